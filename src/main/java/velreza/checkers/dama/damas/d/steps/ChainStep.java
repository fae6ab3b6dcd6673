/*
 * Slides a piece along one fixed direction. Each empty on-board cell is added to the path, and the
 * step repeats one cell further on. The first occupied cell is handed to CaptureStep, and leaving
 * the board ends the branch. Every repetition is a nested call, so call depth grows with the
 * distance slid.
 */
package velreza.checkers.dama.damas.d.steps;

import android.graphics.Point;

import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.game.Game;
import velreza.checkers.dama.damas.game.Path;

public class ChainStep extends Step
{
	private static final ChainStep INSTANCE = new ChainStep();

	private ChainStep()
	{

	}

	public static ChainStep getInstance()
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
				// Free cell: record it and keep moving in the same direction.
				this.path.addStep(this.position, null);

				advance(this.jump);

				// The step re-enters its own runStep through resumeFromChain on the same shared
				// instance, moved one cell along.
				getInstance().resumeFromChain(this);
			}
			else // Another piece is detected on the (position + direction) cell.
			{
				CaptureStep.getInstance().resumeFromChain(this);
			}
		}


	}

	public void start(Game game, Entity piece, Path path, Point position, Path.Direction jump)
	{
		this.game = game;
		this.piece = piece;
		this.path = path;
		// The position is used as given and is not advanced first, so the starting cell itself is
		// the first one tested.
		this.position = position;
		this.jump = jump;
		this.captured = null;

		runStep();
	}

	void resumeFromChain(ChainStep previous)
	{
		super.resumeFrom(previous);
	}
}
