package velreza.checkers.dama.damas.board;

import android.graphics.Point;

import velreza.checkers.dama.damas.entities.Entity;

/**
 * A tapped cell of the board, with the piece that stands on it.
 */
public class Point2
{
	private final Point position;
	private final Board board;

	public Point2(Point position, Board board)
	{
		this.position = position;
		this.board = board;
	}

	public boolean isValid()
	{
		return this.board.contains(this.position);
	}

	public Point getPosition()
	{
		return this.position;
	}

	public boolean hasEntity()
	{
		return this.board.isOccupied(this.position);
	}

	public Entity getEntity()
	{
		return this.board.getEntity(this.position);
	}
}
