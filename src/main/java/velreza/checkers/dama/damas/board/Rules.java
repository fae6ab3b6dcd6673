package velreza.checkers.dama.damas.board;

import android.graphics.Point;

public interface Rules
{
	/**
	 * True when the cell is on the far row for the given side, where a man is promoted.
	 */
	boolean isCaptureSquare(Point position, boolean black);
}
