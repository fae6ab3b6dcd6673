/*
 * Shared single step that accepts the landing cell after a capture. If the cell is on the board
 * and empty, it passes to FinishStep.onSimpleMove; otherwise the branch ends.
 */
package velreza.checkers.dama.damas.d.steps;

import velreza.checkers.dama.damas.game.Path;

public class SimpleMoveStep extends Step
{
	private static final SimpleMoveStep INSTANCE = new SimpleMoveStep();

	private SimpleMoveStep()
	{

	}

	public static SimpleMoveStep getInstance()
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

		if(this.game.getBoard().contains(this.position) && !this.game.getBoard().isOccupied(this.position))
		{
			FinishStep.getInstance().onSimpleMove(this);
		}
	}

	/**
	 * Advancing is disabled so the landing cell set by CaptureStep is kept unchanged.
	 */
	@Override
	protected void advance(Path.Direction direction)
	{

	}

	public void resumeFromCapture(CaptureStep previous)
	{
		super.resumeFrom(previous);
	}
}
