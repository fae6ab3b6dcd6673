/*
 * Lists the board themes the picker can choose from; each theme pairs a board drawable with a
 * draught drawable and carries an integer index. fromIndex maps a stored index back to its theme,
 * falling back to the theme with index 0, BOARD_CLASSIC, when no theme has that index. sameIndex
 * compares two themes by index and returns false when either one is null.
 */
package velreza.checkers.dama.damas.ui.settings.picker;

import velreza.checkers.dama.damas.R;

public enum BoardTheme {
    BOARD_CLASSIC(0) {
        @Override
        public int boardDrawable() {
            return R.drawable.board_classic;
        }

        @Override
        public int draughtDrawable() {
            return R.drawable.draught_brown;
        }
    },

    BOARD_GREEN(1) {
        @Override
        public int boardDrawable() {
            return R.drawable.board_green;
        }

        @Override
        public int draughtDrawable() {
            return R.drawable.draught_red;
        }
    },

    BOARD_RED(2) {
        @Override
        public int boardDrawable() {
            return R.drawable.board_red;
        }

        @Override
        public int draughtDrawable() {
            return R.drawable.draught_gray;
        }
    },

    BOARD_BLACK(3) {
        @Override
        public int boardDrawable() {
            return R.drawable.board_black;
        }

        @Override
        public int draughtDrawable() {
            return R.drawable.draught_red;
        }
    },

    BOARD_STONE(4) {
        @Override
        public int boardDrawable() {
            return R.drawable.board_stone;
        }

        @Override
        public int draughtDrawable() {
            return R.drawable.draught_gray;
        }
    };

    /**
     * The indices run from 0 to 4 in declaration order, but lookups and comparisons use this
     * field, not the ordinal.
     */
    private int index;

    private BoardTheme(int index) {
        this.index = index;
    }

    public abstract int boardDrawable();
    public abstract int draughtDrawable();

    public static BoardTheme fromIndex(int index) {
        for (BoardTheme theme : BoardTheme.values()) {
            if (theme.index == index) {
                return theme;
            }
        }
        // For example, fromIndex(7) finds no match and returns fromIndex(0), which is
        // BOARD_CLASSIC.
        return BoardTheme.fromIndex(0);
    }

    public static boolean sameIndex(BoardTheme a, BoardTheme b) {
        if (a == null || b == null) {
            return false;
        }
        return a.index == b.index;
    }
}
