package velreza.checkers.dama.damas.board;

import android.graphics.Point;

public interface Rules
{
	/**
	 * True when the cell is on the far row for the given side, where a man is promoted.
	 */
	boolean isPromotionSquare(Point position, boolean black);
}
