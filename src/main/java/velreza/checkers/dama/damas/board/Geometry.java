package velreza.checkers.dama.damas.board;

import android.graphics.Point;
import android.graphics.PointF;

public class Geometry
{
	/**
	 * The centre of the cell as a fraction of the board's side, so the view scales it to its size.
	 */
	public static PointF toWorldPosition(Point position, int rows)
	{
		return new PointF((position.x + 0.5f) / rows, (position.y + 0.5f) / rows);
	}
}
