package velreza.checkers.dama.damas.rules;

import android.graphics.Point;
import android.text.TextUtils;

import velreza.checkers.dama.damas.board.Rules;
import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.game.Path;

import java.util.LinkedList;
import java.util.List;

public class BoardRules {
    /**
     * These arrays are shared and returned directly by the getters, so callers must not modify
     * them.
     */
    private static final Path.Direction[] UP_LEFT_UP_RIGHT_DOWN_LEFT = new Path.Direction[]
            {Path.Direction.UP_LEFT, Path.Direction.UP_RIGHT, Path.Direction.DOWN_LEFT};
    private static final Path.Direction[] UP_LEFT_UP_RIGHT_DOWN_RIGHT = new Path.Direction[]
            {Path.Direction.UP_LEFT, Path.Direction.UP_RIGHT, Path.Direction.DOWN_RIGHT};
    private static final Path.Direction[] UP_LEFT_DOWN_LEFT_DOWN_RIGHT = new Path.Direction[]
            {Path.Direction.UP_LEFT, Path.Direction.DOWN_LEFT, Path.Direction.DOWN_RIGHT};
    private static final Path.Direction[] UP_RIGHT_DOWN_LEFT_DOWN_RIGHT = new Path.Direction[]
            {Path.Direction.UP_RIGHT, Path.Direction.DOWN_LEFT, Path.Direction.DOWN_RIGHT};
    private static final Path.Direction[] UP_RIGHT_LEFT = new Path.Direction[]
            {Path.Direction.UP, Path.Direction.RIGHT, Path.Direction.LEFT};
    private static final Path.Direction[] DOWN_LEFT_RIGHT_STEPS = new Path.Direction[]
            {Path.Direction.DOWN, Path.Direction.LEFT, Path.Direction.RIGHT};
    private static final Path.Direction[] LEFT_UP_DOWN = new Path.Direction[]
            {Path.Direction.LEFT, Path.Direction.UP, Path.Direction.DOWN};
    private static final Path.Direction[] RIGHT_DOWN_UP = new Path.Direction[]
            {Path.Direction.RIGHT, Path.Direction.DOWN, Path.Direction.UP};
    private static final Path.Direction[] UP_DIAGONALS = new Path.Direction[]
            {Path.Direction.UP_LEFT, Path.Direction.UP_RIGHT};
    private static final Path.Direction[] DOWN_DIAGONALS = new Path.Direction[]
            {Path.Direction.DOWN_LEFT, Path.Direction.DOWN_RIGHT};
    private static final Path.Direction[] UP_LEFT_RIGHT = new Path.Direction[]
            {Path.Direction.UP, Path.Direction.LEFT, Path.Direction.RIGHT};
    /**
     * Same directions in the same order as DOWN_LEFT_RIGHT_STEPS, but a separate array.
     */
    private static final Path.Direction[] DOWN_LEFT_RIGHT_CAPTURES = new Path.Direction[]
            {Path.Direction.DOWN, Path.Direction.LEFT, Path.Direction.RIGHT};
    private static final Path.Direction[] LEFT_UP = new Path.Direction[]
            {Path.Direction.LEFT, Path.Direction.UP};
    private static final Path.Direction[] RIGHT_UP = new Path.Direction[]
            {Path.Direction.RIGHT, Path.Direction.UP};
    private static final Path.Direction[] UP_ONLY = new Path.Direction[]{Path.Direction.UP};
    private static final Path.Direction[] DOWN_ONLY = new Path.Direction[]{Path.Direction.DOWN};
    private static final Path.Direction[] LEFT_DOWN = new Path.Direction[]
            {Path.Direction.LEFT, Path.Direction.DOWN};
    private static final Path.Direction[] RIGHT_DOWN = new Path.Direction[]
            {Path.Direction.RIGHT, Path.Direction.DOWN};
    private static final Path.Direction[] DIAGONALS = new Path.Direction[]
            {Path.Direction.UP_LEFT, Path.Direction.UP_RIGHT, Path.Direction.DOWN_LEFT, Path.Direction.DOWN_RIGHT};
    private static final Path.Direction[] ORTHOGONAL = new Path.Direction[]
            {Path.Direction.UP, Path.Direction.LEFT, Path.Direction.RIGHT, Path.Direction.DOWN};
    private static final Path.Direction[] NO_DIRECTIONS = new Path.Direction[]{};


    private final int captureType;
    private final boolean backwardCapture;
    private final int size;
    private final String variant;
    private final boolean queenCapturePriority;
    private final String darkSquareName;
    private final boolean promotionOnFirstRow;
    private final boolean blackStart;
    private final String playerType;
    private final boolean diagonalMoves;
    private final String variantName;

    /**
     * The builder's blackName becomes darkSquareName; every other field keeps its name.
     */
    public BoardRules(Builder builder) {
        this.captureType = builder.captureType;
        this.size = builder.size;
        this.backwardCapture = builder.backwardCapture;
        this.variant = builder.variant;
        this.queenCapturePriority = builder.queenCapturePriority;
        this.playerType = builder.playerType;
        this.promotionOnFirstRow = builder.promotionOnFirstRow;
        this.blackStart = builder.blackStart;
        this.darkSquareName = builder.blackName;
        this.diagonalMoves = builder.diagonalMoves;
        this.variantName = builder.variantName;
    }

    /**
     * Filters the given moves by the capture rules of this variant.
     *
     * @param moves
     * @return Filtered list with the same move objects, or the given list.
     */
    public List<Path> filterMoves(List<Path> moves) {
        // Non-captures are skipped. Without queen capture priority the first capture sets the flag
        // and stops the scan. With it, draught captures set the flag and the scan goes on; the first
        // queen capture also marks a moving queen and stops.
        boolean isMultiCapture = false;
        boolean isQueenMoving = false;
        for (Path move : moves) {
            if (!move.isCapture()) {
                continue;
            }
            if (hasQueenCapturePriority()) {
                if (!move.getEntity().isQueen()) {
                    isMultiCapture = true;
                    continue;
                }
                isQueenMoving = true;
            }
            // the first queen capture, or any capture without queen capture priority, ends the scan
            isMultiCapture = true;
            break;
        }
        // Capture type 1 keeps only the longest captures, type 2 every capture, and any other type
        // the list unchanged. Queen captures outrank draught captures only with queen capture
        // priority on. Example: captures of length 1 and 3 plus a step give only the length-3
        // capture under type 1, and both captures under type 2. A list without captures comes back as the
        // same instance.
        switch (captureType) {
            case 1:
                if (isQueenMoving && hasQueenCapturePriority()) {
                    moves = keepQueenMoves(moves);
                }
                return isMultiCapture ? keepLongestMoves(moves) : moves;
            case 2:
                if (isQueenMoving && hasQueenCapturePriority()) {
                    moves = keepQueenMoves(moves);
                }
                return isMultiCapture ? keepPlayableMoves(moves) : moves;
        }
        return moves;
    }

    private List<Path> keepQueenMoves(List<Path> moves) {
        final List<Path> filteredMoves = new LinkedList<>();
        for (Path move : moves) {
            if (move.isCapture() && move.getEntity().isQueen()) {
                filteredMoves.add(move);
            }
        }
        return filteredMoves;
    }

    private List<Path> keepPlayableMoves(List<Path> moves) {
        final List<Path> filteredMoves = new LinkedList<>();
        for (Path move : moves) {
            if (move.isCapture()) {
                filteredMoves.add(move);
            }
        }
        return filteredMoves;
    }

    /**
     * A longer capture clears everything kept so far, and ties keep input order. Example: lengths
     * 2, 3, 1, 3 keep both length-3 captures.
     */
    private List<Path> keepLongestMoves(List<Path> moves) {
        final List<Path> filteredMoves = new LinkedList<>();
        int maxJumpCount = 0;
        for (Path move : moves) {
            if (move.isCapture()) {
                if (move.getLength() > maxJumpCount) {
                    filteredMoves.clear();
                    maxJumpCount = move.getLength();
                }
                if (move.getLength() == maxJumpCount) {
                    filteredMoves.add(move);
                }
            }
        }
        return filteredMoves;
    }

    /**
     * Every size, unknown ones included through default, compares the row count against the
     * same value.
     */
    public boolean isPromotionRow(final int boardRowsCount) {
        switch (size) {
            default:
            case 6:
                return boardRowsCount == 25;
            case 8:
                return boardRowsCount == 25;
            case 10:
                return boardRowsCount == 25;
        }
    }

    public int getSize() {
        return size;
    }

    /**
     * Size 6 gives 2, size 10 gives 4, and any other value, including the default 8, gives 3.
     */
    public int getRowsPerSide() {
        switch (size) {
            case 6:
                return 2;
            case 10:
                return 4;
            default:
                return 3;
        }
    }

    /**
     * Only draughts under backward capture get capture directions; queens and rules without it
     * get an empty array. Black draughts capture upward and others downward, the reverse of their
     * move directions in getDraughtDirections.
     */
    public Path.Direction[] getCaptureDirections(Entity entity) {
        if (backwardCapture && entity.isDraught()) {
            if (diagonalMoves) {
                if (entity.isBlack()) {
                    return UP_DIAGONALS;
                } else {
                    return DOWN_DIAGONALS;
                }
            } else {
                if (entity.isBlack()) {
                    return UP_ONLY;
                } else {
                    return DOWN_ONLY;
                }
            }
        } else {
            return NO_DIRECTIONS;
        }
    }


    /**
     * Without backward capture a draught continues by getCaptureDirectionsFor; with it, a draught
     * or a queen uses step directions.
     */
    public Path.Direction[] getNextDirections(Entity entity, Path.Direction lastDirection) {
        if (!backwardCapture && !entity.isQueen()) {
            return getCaptureDirectionsFor(lastDirection, entity.isBlack());
        } else {
            return getStepDirections(lastDirection);
        }
    }

    /**
     * Each set omits the opposite of the last direction, so a path never steps straight back. DOWN
     * and any unlisted direction fall to the default.
     */
    private Path.Direction[] getStepDirections(Path.Direction lastDirection) {
        switch (lastDirection) {
            case UP_LEFT:
                return UP_LEFT_UP_RIGHT_DOWN_LEFT;
            case UP_RIGHT:
                return UP_LEFT_UP_RIGHT_DOWN_RIGHT;
            case DOWN_LEFT:
                return UP_LEFT_DOWN_LEFT_DOWN_RIGHT;
            case DOWN_RIGHT:
                return UP_RIGHT_DOWN_LEFT_DOWN_RIGHT;
            case UP:
                return UP_RIGHT_LEFT;
            case RIGHT:
                return RIGHT_DOWN_UP;
            case LEFT:
                return LEFT_UP_DOWN;
            default:
                return DOWN_LEFT_RIGHT_STEPS;
        }
    }

    public Path.Direction[] getMoveDirections(final Entity lastMoved) {
        if (lastMoved.isDraught()) {
            return getDraughtDirections(lastMoved.isBlack());
        } else {
            return getQueenDirections();
        }
    }


    private Path.Direction[] getDraughtDirections(final boolean isBlack) {
        if (diagonalMoves) {
            if (isBlack) {
                return DOWN_DIAGONALS;
            } else {
                return UP_DIAGONALS;
            }
        } else {
            if (isBlack) {
                return DOWN_LEFT_RIGHT_CAPTURES;
            } else {
                return UP_LEFT_RIGHT;
            }
        }
    }


    private Path.Direction[] getQueenDirections() {
        if (diagonalMoves) {
            return DIAGONALS;
        } else {
            return ORTHOGONAL;
        }
    }

    /**
     * Returns the directions a draught may continue in after moving in the given direction.
     */
    private Path.Direction[] getCaptureDirectionsFor(final Path.Direction movedIn, final boolean isBlack) {
        switch (movedIn) {
            case UP_LEFT:
            case UP_RIGHT: {
                return UP_DIAGONALS;
            }
            case DOWN_LEFT:
            case DOWN_RIGHT: {
                return DOWN_DIAGONALS;
            }
            case UP: {
                return UP_LEFT_RIGHT;
            }
            case LEFT: {
                return (isBlack ? LEFT_DOWN : LEFT_UP);
            }
            case DOWN: {
                return DOWN_LEFT_RIGHT_CAPTURES;
            }
            default:
            case RIGHT: {
                return (isBlack ? RIGHT_DOWN : RIGHT_UP);
            }
        }
    }

    /**
     * Compares a different set of fields than isSameAs, so the two are not inverses: rules
     * differing only in size are both the same and different.
     */
    public boolean differsFrom(final BoardRules previousRules) {
        return blackStart != previousRules.blackStart ||
                diagonalMoves != previousRules.diagonalMoves ||
                size != previousRules.getSize();
    }

    public boolean isSameAs(final BoardRules localRules) {
        return captureType == localRules.captureType &&
                blackStart == localRules.blackStart &&
                backwardCapture == localRules.backwardCapture &&
                TextUtils.equals(variant, localRules.variant) &&
                diagonalMoves == localRules.diagonalMoves;
    }

    public boolean isVariant(final String requestedVariant) {
        return TextUtils.equals(variant, requestedVariant);
    }

    /**
     * Case-sensitive; a null key counts as not checkers.
     */
    public boolean isNotCheckers() {
        return !TextUtils.equals(variant, "checkers");
    }

    public boolean hasQueenCapturePriority() {
        return queenCapturePriority;
    }

    public int getCaptureType() {
        return captureType;
    }

    public boolean isCaptureCompulsory() {
        return captureType == 1 || captureType == 2;
    }

    public boolean hasBackwardCapture() {
        return backwardCapture;
    }

    public String getVariantKey() {
        return variant;
    }

    public String getPlayerType() {
        return playerType;
    }

    public boolean isPromotionOnFirstRow() {
        return promotionOnFirstRow;
    }

    public boolean isStartBlack() {
        return blackStart;
    }

    public String getDarkSquareName() {
        return darkSquareName;
    }

    public String getVariantName() {
        return variantName;
    }

    /**
     * Defaults: capture type 1, size 8, backward capture, variant "velreza", diagonal moves, black
     * starts. variantName stays null, so isItalian and isTurkish are false until it is set.
     */
    public static class Builder {
        private int captureType = 1;
        private int size = 8;
        private boolean backwardCapture = true;
        private String variant = "velreza";
        private boolean queenCapturePriority = false;
        private String playerType = "white";
        private boolean promotionOnFirstRow = true;
        private boolean blackStart = true;
        private boolean diagonalMoves = true;
        private String variantName;
        private String blackName = "black";

        public Builder setCaptureType(int captureType) {
            this.captureType = captureType;
            return this;
        }

        public Builder setPlayerType(String playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder setPromotionOnFirstRow(boolean promotionOnFirstRow) {
            this.promotionOnFirstRow = promotionOnFirstRow;
            return this;
        }

        public Builder setVariant(String variant) {
            this.variant = variant;
            return this;
        }

        public Builder setQueenCapturePriority(boolean queenCapturePriority) {
            this.queenCapturePriority = queenCapturePriority;
            return this;
        }

        public Builder setBackwardCapture(boolean backwardCapture) {
            this.backwardCapture = backwardCapture;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setBlackStart(boolean blackStart) {
            this.blackStart = blackStart;
            return this;
        }

        public BoardRules build() {
            return new BoardRules(this);
        }

        public Builder setBlackName(String blackName) {
            this.blackName = blackName;
            return this;
        }

        public Builder setVariantName(String variantName) {
            this.variantName = variantName;
            return this;
        }

        public Builder setDiagonalMoves(boolean diagonalMoves) {
            this.diagonalMoves = diagonalMoves;
            return this;
        }
    }

    /**
     * Queens always yield null; a draught yields the move's end point only when
     * rules.isPromotionSquare accepts it.
     */
    public Point getPromotionSquare(final Path move, final Rules rules) {
        final Entity entity = move.getEntity();
        if (entity.isQueen()) {
            return null;
        } else {
            final Point promotionPoint = move.getEndPoint();
            if (rules.isPromotionSquare(promotionPoint, entity.isBlack())) {
                return promotionPoint;
            }
        }
        return null;
    }

    /**
     * Parity test. With black starting, squares with an even row plus column match, so (0, 0)
     * matches and (0, 1) does not; otherwise odd sums match.
     */
    public boolean isStartSquare(int row, int column) {
        final int intSquare = (row + column) % 2;
        final int blackSquare = !blackStart ? 1 : 0;
        return intSquare == blackSquare;
    }

    /**
     * isTurkish checks variantName, not the diagonalMoves flag; when it holds, every square is
     * dark. Otherwise a start square is named "white" and any other "black". Example with
     * defaults: (0, 0) is "white", which differs from "black", so it is not dark; (0, 1) is.
     */
    public boolean isDarkSquare(int row, int column) {
        if (isTurkish()) {
            return true;
        }
        final boolean startSquare = isStartSquare(row, column);
        final String colorName = startSquare ? "white" : "black";
        return colorName.equals(darkSquareName);
    }

    public boolean isItalian() {
        return "italian".equals(variantName);
    }

    public boolean isTurkish() {
        return "turkish".equals(variantName);
    }

    public boolean hasDiagonalMoves() {
        return diagonalMoves;
    }
}
