/*
 * Shared single step that checks whether the cell reached along a direction holds an opponent
 * piece not yet captured on this path. If so, it jumps one cell beyond and hands the landing cell
 * to SimpleMoveStep. Because there is one instance, each start or resume overwrites its fields,
 * and the chain runs as nested synchronous calls.
 */
package velreza.checkers.dama.damas.d.steps;

import android.graphics.Point;

import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.game.Game;
import velreza.checkers.dama.damas.game.Path;

public class CaptureStep extends Step
{
	private static final CaptureStep INSTANCE = new CaptureStep();

	private CaptureStep()
	{

	}

	public static CaptureStep getInstance()
	{
		return INSTANCE;
	}

	@Override
	protected void runStep()
	{
		if(Thread.currentThread().isInterrupted())
		{
			return;
		}

		// Capture needs all three conditions: the cell is on the board, it is occupied, and the
		// occupant is an opponent of the moving piece.
		if(this.game.getBoard().contains(this.position) && this.game.getBoard().isOccupied(this.position) && this.game.getBoard().isOpponent(this.piece, this.position))
		{
			// If the jumped entity is already captured - don't capture it again.
			this.captured = this.game.getBoard().getEntity(this.position);
			if(this.path.getCaptured().contains(this.captured))
			{
				return;
			}

			// A man may not capture a king when the rules forbid it.
			if(this.captured.isQueen() && this.piece.isDraught() && this.game.getRules().isItalian())
			{
				return;
			}

			// The step moves past the taken piece while captured stays set, so the later finish
			// records which piece fell on that step.
			advance(this.jump);

			SimpleMoveStep.getInstance().resumeFromCapture(this);
		}
	}

	public void start(Game game, Entity piece, Path path, Point position, Path.Direction jump)
	{
		this.game = game;
		this.piece = piece;
		// The caller's Point is copied so this shared step does not hold that object.
		this.position = new Point(position);
		this.path = path;
		this.jump = jump;
		// A capture left over from an earlier run is cleared so it cannot leak into this search.
		this.captured = null;

		// start first moves one cell from the origin, so the neighbour in the given direction is
		// the cell tested for an opponent.
		advance(this.jump);

		runStep();
	}

	public void resumeFromContinue(ContinueStep previous)
	{
		super.resumeFrom(previous);
	}

	public void resumeFromChain(ChainStep previous)
	{
		super.resumeFrom(previous);
	}

	public void resumeFromPromotion(PromotionStep previous)
	{
		super.resumeFrom(previous);
	}
}
