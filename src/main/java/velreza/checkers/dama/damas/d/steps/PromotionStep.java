/*
 * Shared single step that tests the cell at its position: a free cell is passed to
 * FinishStep.onPromotion, an occupied one to CaptureStep, and an off-board cell ends the branch.
 * For a king outside checkers rules, onPromotion advances one cell and returns here, so free cells
 * bounce between the two steps until a piece or the edge is reached.
 */
package velreza.checkers.dama.damas.d.steps;

import android.graphics.Point;

import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.game.Game;
import velreza.checkers.dama.damas.game.Path;

public class PromotionStep extends Step
{
	private static final PromotionStep INSTANCE = new PromotionStep();

	private PromotionStep()
	{

	}

	public static PromotionStep getInstance()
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

		if(this.game.getBoard().contains(this.position))
		{
			if(!this.game.getBoard().isOccupied(this.position))
			{
				FinishStep.getInstance().onPromotion(this);
			}
			else // occupied by another entity
			{
				CaptureStep.getInstance().resumeFromPromotion(this);
			}
		}
	}

	public void start(Game game, Entity piece, Path path, Point position, Path.Direction jump)
	{
		this.game = game;
		this.piece = piece;
		this.path = path;
		this.position = position;
		this.jump = jump;
		// A capture left over from an earlier run is cleared before testing.
		this.captured = null;

		runStep();
	}

	/**
	 * Advancing is disabled here, so the position and direction stay exactly as received from the
	 * previous step.
	 */
	@Override
	protected void advance(Path.Direction direction)
	{

	}

	public void resumeFromFinish(FinishStep previous)
	{
		super.resumeFrom(previous);
	}
}
