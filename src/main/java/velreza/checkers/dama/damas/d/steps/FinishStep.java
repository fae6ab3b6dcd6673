package velreza.checkers.dama.damas.d.steps;

import android.graphics.Point;

import velreza.checkers.dama.damas.game.Path;

/**
 * This step records completed paths and decides whether the piece may keep moving.
 */
public class FinishStep extends Step
{
	private static final FinishStep INSTANCE = new FinishStep();

	private FinishStep()
	{

	}

	public static FinishStep getInstance()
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

		// This records the cell together with the piece captured on the way to it. For a plain
		// free cell, that piece is null.
		this.path.addStep(this.position, this.captured);

		// The game receives a new Path built from this one, because this.path keeps being used by
		// the running chain.
		this.game.addPath(new Path(this.path));
	}

	/**
	 * This runs after a capture lands on a free cell. Through resumeFrom, the landing is first
	 * stored as a finished path, and further searches then extend copies of it.
	 */
	public void onSimpleMove(SimpleMoveStep previous)
	{
		if(Thread.currentThread().isInterrupted())
		{
			return;
		}

		super.resumeFrom(previous);

		// This is a snapshot taken before branching, since the shared instances called below
		// overwrite this state.
		final Point finish = new Point(this.position);
		final Path finishPath = new Path(this.path);

		// A king outside checkers rules keeps sliding; otherwise look for further captures.
		if(!this.piece.isDraught() && !this.game.getRules().isVariant("checkers"))
		{
			ContinueStep.getInstance().expand(this);
		}
		else
		{
			// Look for further captures in every available direction.
			for(Path.Direction direction : this.game.getDirections(this.piece, this.jump))
			{
				CaptureStep.getInstance().start(this.game, this.piece, new Path(finishPath), finish, direction);
			}
		}
	}

	public void onPromotion(PromotionStep previous)
	{
		super.resumeFrom(previous);

		// Only flying kings keep sliding past this cell. Other pieces stop here.
		if(this.piece.isQueen() && this.game.getRules().isNotCheckers())
		{
			advance(this.jump);

			PromotionStep.getInstance().resumeFromFinish(this);
		}
	}

	public void onContinue(ContinueStep previous)
	{
		// Through resumeFrom, the free cell is stored as a finished path before any further
		// expansion.
		super.resumeFrom(previous);

		if(this.piece.isQueen() && this.game.getRules().isVariant("velreza")) // If piece is a king and velreza game - continue to a full step.
		{
			ContinueStep.getInstance().expand(this);
		}
	}
}
