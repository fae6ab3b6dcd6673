/*
 * Holds one side's pieces, its legal paths, the selected piece and the path being built.
 * Turn-state queries such as hasMove, isDone and canAct are answered by a swappable GameState,
 * which starts as IdleState and is replaced through setStrategy. A move is built in order: select
 * finds the piece at a point, deselects any other piece, starts a fresh Path and posts an
 * EntitySelectedEvent. tryMove then appends cells to that path and records occupied cells as
 * captures. getMovesFor and getFinishedMove filter the legal paths supplied through
 * setPossibleMoves.
 */
package velreza.checkers.dama.damas.ai;

import android.animation.ValueAnimator;
import android.graphics.Point;

import org.greenrobot.eventbus.EventBus;

import velreza.checkers.dama.damas.AnimationListener;
import velreza.checkers.dama.damas.state.animation.GameState;
import velreza.checkers.dama.damas.state.animation.IdleState;
import velreza.checkers.dama.damas.board.Point2;
import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.events.EntitySelectedEvent;
import velreza.checkers.dama.damas.game.Path;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Player
{
	private Side side;
	private final String name;
	private final String type;
	final List<Entity> entities;
	/**
	 * Volatile, so a list assigned by setPossibleMoves on one thread is seen by readers on
	 * another; setPossibleMoves replaces the list instead of merging into it.
	 */
	private volatile List<Path> possibleMoves;
	private Entity selected;
	private Path currentMove;
	final Random random;

	private GameState strategy;

	public Player(Player player)
	{
		// Only type, side and name are carried over; the new player starts with no pieces, no
		// moves, no selection and an IdleState.
		this(player.getType(), player.getSide(), player.getName());
	}

	public Player(String type, String name)
	{
		// The type string also picks the side: "black" gives BLACK, "random" gives a coin flip,
		// and any other string gives WHITE.
		this(type, parseSide(type), name);
	}

	public Player(String type, Side side, String name)
	{
		this.side = side;
		this.name = name;
		this.entities = new LinkedList<>();
		this.possibleMoves = new LinkedList<>();
		this.strategy = new IdleState(this);
		this.random = new Random();
		this.type = type;
	}

	/**
	 * Check if player can start making the move.
	 *
	 * @return True if the player has an active turn.
	 */
	public boolean hasMove()
	{
		return this.strategy.isInteractive();
	}

	public Player.Side getSide()
	{
		return this.side;
	}

	public boolean isWhite()
	{
		return Player.Side.WHITE.equals(this.side);
	}

	public boolean hasSelected()
	{
		return this.selected != null;
	}

	/**
	 * Unsets currently selected entity.
	 */
	public void clearSelected()
	{
		this.selected = null;
	}

	/**
	 * Refreshes all entities that belong to the player.
	 */
	void refreshEntities()
	{
		for(Entity entity : this.entities)
		{
			entity.refresh();
		}
	}

	public String getName()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return this.name;
	}

	public Entity getSelected()
	{
		return this.selected;
	}

	public boolean allowsMove(Point2 cell)
	{
		return this.strategy.canJumpTo(cell);
	}

	/**
	 * True when a possible move of the selected piece ends at the position.
	 */
	public boolean allowsMove(Point position)
	{
		// Only the selected piece's legal paths are checked, and a point matches when it is the
		// last cell of one of them.
		for(Path path : getMovesFor(this.selected))
		{
			if(path.isLast(position))
			{
				return true;
			}
		}
		return false;
	}

	public boolean allowsJump(Point2 cell)
	{
		return this.strategy.canMoveFrom(cell);
	}

	public boolean isBlocked()
	{
		return this.strategy.canEndTurn();
	}

	public void animateMove(ValueAnimator animation, AnimationListener listener)
	{
		this.strategy.onAnimationEnd(animation, listener);
	}

	public void animate(ValueAnimator animation)
	{
		this.strategy.onAnimationFrame(animation);
	}

	/**
	 * Check if the player finished making a move.
	 *
	 * @return True if the move is over.
	 */
	public boolean isDone()
	{
		return this.strategy.canUndo();
	}

	public boolean select(Point position)
	{
		for(Entity entity : this.entities)
		{
			if(entity.isAt(position))
			{
				// Selecting the same piece again skips deselect, but its move still restarts with
				// a fresh Path and the event is posted again.
				if(this.selected != null && !entity.equals(this.selected))
				{
					this.selected.deselect();
				}
				this.selected = entity;
				this.selected.select();
				this.startMove(entity);
				EventBus.getDefault().post(new EntitySelectedEvent(entity));
				return true;
			}
		}
		return false;
	}

	public void addEntity(Entity entity)
	{
		this.entities.add(entity);
	}

	public void removeEntity(Entity entity)
	{
		this.entities.remove(entity);
	}

	public List<Entity> getEntities()
	{
		return this.entities;
	}

	public void setPossibleMoves(List<Path> paths)
	{
		this.possibleMoves = paths;
	}

	public Path getFinishedMove(Entity entity)
	{
		// Returns the first complete path among this piece's legal moves, in list order, or null
		// when none is complete.
		for(Path path : getMovesFor(entity))
		{
			if(path.isComplete())
			{
				return path;
			}
		}
		return null;
	}

	public List<Path> getPossibleMoves()
	{
		return this.possibleMoves;
	}

	public List<Path> getMovesFor(Entity entity)
	{
		// A new list is built on each call, so callers may change it without touching
		// possibleMoves.
		List<Path> paths = new LinkedList<>();
		for(Path path : this.possibleMoves)
		{
			if(path.getEntity().equals(entity))
			{
				paths.add(path);
			}
		}
		return paths;
	}

	public void reset()
	{
		// Pieces are refreshed first, then the path being built and the selection are dropped; the
		// strategy and the legal moves are left unchanged.
		this.refreshEntities();
		this.clearMove();
		this.clearSelected();
	}

	public Path getCurrentMove()
	{
		return this.currentMove;
	}

	public void setCurrentMove(Path path)
	{
		this.currentMove = path;
	}

	public boolean isHuman()
	{
		return !this.isComputer();
	}

	public Side getOpposite()
	{
		if(Player.Side.WHITE.equals(this.side))
		{
			return Player.Side.BLACK;
		}
		else
		{
			return Player.Side.WHITE;
		}
	}

	public String getType()
	{
		return this.type;
	}

	public void clearMove()
	{
		this.currentMove = null;
	}

	public boolean canAct()
	{
		return this.strategy.canSelect();
	}

	public void startMove(Entity entity)
	{
		this.currentMove = new Path(entity);
	}

	public void setStrategy(GameState strategy)
	{
		this.strategy = strategy;
	}

	public boolean isComputer()
	{
		return false;
	}

	private static Side parseSide(String side)
	{
		switch(side)
		{
		case "black":
			return Side.BLACK;
		default:
		case "white":
			return Side.WHITE;
		case "random":
			return new Random().nextInt(2) == 0 ? Side.WHITE : Side.BLACK;
		}
	}

	private boolean isAllowedStep(Point step)
	{
		// A cell not yet on the path is always accepted; a cell already on it is accepted only
		// when the path allows revisiting it.
		return !this.currentMove.contains(step) || this.currentMove.canRevisit(step);
	}

	public boolean tryMove(Point2 cell, boolean silent)
	{
		// A path exists only after select has run, so a click made before selecting, or on an
		// invalid cell, is refused with false.
		if(this.currentMove == null || !cell.isValid())
		{
			return false;
		}

		final Point position = cell.getPosition();

		if(this.currentMove.isLast(position)) // The player is trying to select the same cell twice.
		{
			return false;
		}
		else if(isAllowedStep(position))
		{
			// An occupied cell is recorded as captured before it is added as a step of the path.
			if(cell.hasEntity())
			{
				final Entity entity = cell.getEntity();
				this.currentMove.addCaptured(entity);
			}
			this.currentMove.addStep(position);
		}
		else if(!silent)
		{
			this.currentMove.setValidity(Path.Validity.INCORRECT);
		}

		return true;
	}

	public enum Side
	{
		WHITE, BLACK
	}
}
