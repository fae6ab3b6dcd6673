/*
 * Holds one piece's board square, drawn position, side, kind and per-turn state: selection, jump
 * count and a cached move list. Subclasses supply only the texture, and EntityFactory builds and
 * replaces pieces. The drawn position is copied into a PointF the piece owns, so later changes to
 * a caller's point do not move the piece.
 */
package velreza.checkers.dama.damas.entities;

import android.graphics.Point;
import android.graphics.PointF;

import velreza.checkers.dama.damas.prefs.GameSettings;
import velreza.checkers.dama.damas.game.Path;
import velreza.checkers.dama.damas.ai.Player.Side;

import java.util.List;

/**
 * Class holding information about a piece on the board.
 */
public abstract class Entity {

    private Point boardPosition;
    /**
     * Created once and never replaced; setWorldPosition writes into it, so a reference from
     * getWorldPosition stays valid and shows later updates.
     */
    private PointF worldPosition = new PointF();
    private final Side color;
    private final Kind kind;
    private final int angle;
    private final boolean black;
    private boolean enabled = true;
    private boolean selected;
    private int jumpCount;
    /**
     * Null until setPossibleMoves is called, and null again after clearMoves or refresh.
     */
    private List<Path> possibleMoves;

    /**
     * Depends only on colour, not on kind: white pieces get 3 and every other side gets 2.
     */
    public int getMoveRange() {
        return isWhite() ? 3 : 2;
    }

    Entity(final Kind kind, final Side color, final int angle, final boolean black) {
        this.kind = kind;
        this.color = color;
        this.angle = angle;
        this.black = black;
        jumpCount = 0;
    }

    /**
     * The black flag is true only when color is Side.BLACK; Queen uses this path, so a queen's
     * flag follows its side even if the source draught was built with another flag.
     */
    Entity(final Kind kind, final Side color, final Point boardPosition, final PointF worldPosition, final int angle) {
        this(kind, color, boardPosition, worldPosition, angle, Side.BLACK.equals(color));
    }

    Entity(final Kind kind, final Side color, final Point boardPosition, final PointF worldPosition, final int angle, boolean black) {
        this(kind, color, angle, black);
        setBoardPosition(boardPosition);
        setWorldPosition(worldPosition);
    }

    public void setBoardPosition(final Point boardPosition) {
        this.boardPosition = boardPosition;
    }

    public Point getBoardPosition() {
        return boardPosition;
    }

    /**
     * A piece with no board position never matches; otherwise Point.equals compares x and y.
     */
    public boolean isAt(final Point position) {
        return boardPosition != null && boardPosition.equals(position);
    }

    public int getAngle() {
        return angle;
    }

    public void clearMoves() {
        possibleMoves = null;
    }

    public boolean isWhite() {
        return Side.WHITE.equals(color);
    }

    public boolean isDraught() {
        return Kind.DRAUGHT.equals(kind);
    }

    public boolean isQueen() {
        return Kind.QUEEN.equals(kind);
    }

    public boolean hasColor(final Side color) {
        return this.color.equals(color);
    }

    public Side getColor() {
        return color;
    }

    @android.support.annotation.Keep
    public void setWorldPosition(final PointF worldPosition) {
        // Copies the coordinates instead of keeping the reference; a null argument throws
        // NullPointerException here.
        this.worldPosition.x = worldPosition.x;
        this.worldPosition.y = worldPosition.y;
    }

    @android.support.annotation.Keep
    public PointF getWorldPosition() {
        return worldPosition;
    }

    public abstract long getTextureId();

    public List<Path> getPossibleMoves() {
        return possibleMoves;
    }

    public void setPossibleMoves(final List<Path> possibleMoves) {
        this.possibleMoves = possibleMoves;
    }

    public boolean isBlack() {
        return black;
    }

    @Override
    public String toString() {
        return "Entity{" +
                "mPlayerColor=" + color +
                ", mBoardPosition=" + boardPosition +
                '}';
    }

    public int getJumpCount() {
        return jumpCount;
    }

    public void incrementJumpCount() {
        jumpCount++;
    }

    public void resetJumpCount() {
        jumpCount = 0;
    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Clears the selection, the jump count and the moves before a new turn.
     */
    public void refresh() {
        deselect();
        resetJumpCount();
        clearMoves();
    }

    public void setEnabled(boolean doEnable) {
        enabled = doEnable;
    }

    /**
     * Both this piece's flag and the global GameSettings.animationsEnabled must be true, so
     * turning that setting off reports every piece as disabled whatever setEnabled was given.
     */
    public boolean isEnabled() {
        return enabled && GameSettings.animationsEnabled;
    }

    public enum Kind {
        DRAUGHT,
        QUEEN
    }
}
