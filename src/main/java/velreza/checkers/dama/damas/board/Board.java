package velreza.checkers.dama.damas.board;

import android.graphics.Point;

import velreza.checkers.dama.damas.ai.Player;
import velreza.checkers.dama.damas.entities.Entity;

/**
 * The square board of both players' pieces: x is the column, y the row, black's men start at row
 * 0 and white's at the last row.
 */
public class Board implements Rules
{
	private final int size;
	private final Player[] players;

	public Board(int size, Player... players)
	{
		this.size = size;
		this.players = players;
	}

	public int getSize()
	{
		return this.size;
	}

	public boolean contains(Point position)
	{
		return position.x >= 0 && position.y >= 0 && position.x < this.size && position.y < this.size;
	}

	public Entity getEntity(Point position)
	{
		for(Player player : this.players)
		{
			for(Entity entity : player.getEntities())
			{
				if(entity.isAt(position))
				{
					return entity;
				}
			}
		}
		return null;
	}

	public boolean isOccupied(Point position)
	{
		return getEntity(position) != null;
	}

	public boolean isOpponent(Entity entity, Point position)
	{
		final Entity other = getEntity(position);
		return other != null && !other.hasColor(entity.getColor());
	}

	@Override
	public boolean isPromotionSquare(Point position, boolean black)
	{
		return position.y == (black ? this.size - 1 : 0);
	}
}
