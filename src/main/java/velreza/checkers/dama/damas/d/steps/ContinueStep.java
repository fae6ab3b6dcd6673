package velreza.checkers.dama.damas.d.steps;

import android.graphics.Point;

import velreza.checkers.dama.damas.game.Path;

public class ContinueStep extends Step
{
	private static final ContinueStep INSTANCE = new ContinueStep();

	private ContinueStep()
	{

	}

	public static ContinueStep getInstance()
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

		if(this.game.getBoard().contains(this.position)) // Position is on the board.
		{
			if(!this.game.getBoard().isOccupied(this.position)) // Destination cell is free for movement.
			{
				// A free cell means nothing was captured on this step.
				this.captured = null;

				FinishStep.getInstance().onContinue(this);
			}
			else // Jumped over another entity.
			{
				CaptureStep.getInstance().resumeFromContinue(this);
			}
		}
	}

	/**
	 * This is the sliding expansion: it continues straight on under velreza rules, then starts a
	 * separate ChainStep in each other direction from the same starting cell.
	 */
	public void expand(FinishStep previous)
	{
		// Stop piece processing in case the parent task was cancelled.
		if(Thread.currentThread().isInterrupted())
		{
			return;
		}

		// Take over the state without running this step yet.
		this.piece = previous.piece;
		this.path = previous.path;
		this.position = previous.position;
		this.game = previous.game;
		this.jump = previous.jump;
		this.captured = previous.captured;

		// Create a copy of path since new tasks may alter the current state.
		final Path savedPath = new Path(this.path);

		// All subsequent tasks will start from the position of the current one.
		final Point nextPosition = new Point(this.position);
		final Path.Direction initialDirection = this.jump;

		// This moves one cell ahead so the straight continuation examines the next cell.
		advance(this.jump);

		final boolean restrictDirection = this.game.getRules().isVariant("velreza");

		// Under velreza rules keep moving in the current direction.
		if(restrictDirection)
		{
			// This recurses along the line. On return, this instance's fields hold whatever the
			// deeper calls left, which is why the start cell, direction and path were saved above.
			getInstance().resumeFromContinue(this);
		}

		// Start separate chains in all other possible directions.
		for(Path.Direction direction : this.game.getDirections(this.piece, initialDirection))
		{
			if(Thread.currentThread().isInterrupted())
			{
				break;
			}

			if(restrictDirection) // velreza
			{
				// The straight direction was already covered by the recursion above.
				if(direction == initialDirection)
				{
					continue;
				}
			}

			// Next cell in a current direction.
			final Point nextStep = this.game.next(nextPosition, direction);

			// Each branch gets its own path copy, so steps recorded in one branch do not appear in
			// another.
			ChainStep.getInstance().start(this.game, this.piece, new Path(savedPath), nextStep, direction);
		}
	}

	void resumeFromContinue(ContinueStep previous)
	{
		super.resumeFrom(previous);
	}
}
