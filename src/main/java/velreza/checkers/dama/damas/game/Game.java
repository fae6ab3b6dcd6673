package velreza.checkers.dama.damas.game;

import android.graphics.Point;

import velreza.checkers.dama.damas.ai.Player;
import velreza.checkers.dama.damas.board.Board;
import velreza.checkers.dama.damas.d.steps.CaptureStep;
import velreza.checkers.dama.damas.d.steps.PromotionStep;
import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.entities.EntityFactory;
import velreza.checkers.dama.damas.rules.BoardRules;

import java.util.LinkedList;
import java.util.List;

/**
 * One game: the board with both players' pieces, the side to move, and the move search that runs
 * through the d.steps classes.
 */
public class Game
{
	private final BoardRules rules;
	private final Board board;
	private final Player white;
	private final Player black;
	private Player current;
	private List<Path> found;

	/**
	 * Sets both sides' men on the dark squares of their first rows, black's from row 0, white's
	 * from the last row.
	 */
	public Game(BoardRules rules, Player first, Player second)
	{
		this.rules = rules;
		this.white = first.isWhite() ? first : second;
		this.black = first.isWhite() ? second : first;
		final int size = rules.getSize();
		final int rows = rules.getRowsPerSide();
		this.board = new Board(size, this.white, this.black);
		for(int row = 0; row < size; row++)
		{
			for(int column = 0; column < size; column++)
			{
				if(!rules.isDarkSquare(row, column))
				{
					continue;
				}
				if(row < rows)
				{
					this.black.addEntity(EntityFactory.createDraught(Player.Side.BLACK, new Point(column, row), size, true));
				}
				else if(row >= size - rows)
				{
					this.white.addEntity(EntityFactory.createDraught(Player.Side.WHITE, new Point(column, row), size, false));
				}
			}
		}
		this.current = rules.isStartBlack() ? this.black : this.white;
	}

	public Board getBoard()
	{
		return this.board;
	}

	public BoardRules getRules()
	{
		return this.rules;
	}

	public Player getCurrent()
	{
		return this.current;
	}

	public Player getOpponent(Player player)
	{
		return player == this.white ? this.black : this.white;
	}

	public Path.Direction[] getDirections(Entity entity, Path.Direction direction)
	{
		return this.rules.getNextDirections(entity, direction);
	}

	public Point next(Point position, Path.Direction direction)
	{
		return new Point(position.x + direction.dx, position.y + direction.dy);
	}

	public void addPath(Path path)
	{
		this.found.add(path);
	}

	/**
	 * Finds every move of the player's pieces, keeps those that the capture rules allow and hands
	 * them to the player.
	 */
	public List<Path> findMoves(Player player)
	{
		this.found = new LinkedList<>();
		for(Entity entity : player.getEntities())
		{
			final Point position = entity.getBoardPosition();
			for(Path.Direction direction : this.rules.getMoveDirections(entity))
			{
				PromotionStep.getInstance().start(this, entity, new Path(entity), next(position, direction), direction);
			}
			for(Path.Direction direction : this.rules.getCaptureDirections(entity))
			{
				CaptureStep.getInstance().start(this, entity, new Path(entity), position, direction);
			}
		}
		final List<Path> moves = this.rules.filterMoves(this.found);
		player.setPossibleMoves(moves);
		return moves;
	}

	/**
	 * Plays the move on the board: the captured pieces leave, the piece lands on the end cell, a
	 * man on the far row is promoted, and the other side is to move.
	 */
	public void apply(Player player, Path path)
	{
		final Player opponent = getOpponent(player);
		for(Entity captured : path.getCaptured())
		{
			opponent.removeEntity(captured);
		}
		final Entity entity = path.getEntity();
		final boolean promoted = this.rules.getPromotionSquare(path, this.board) != null;
		player.removeEntity(entity);
		entity.setBoardPosition(new Point(path.getEndPoint()));
		player.addEntity(promoted ? EntityFactory.promote(entity) : EntityFactory.move(entity, this.board.getSize()));
		this.current = opponent;
	}
}
