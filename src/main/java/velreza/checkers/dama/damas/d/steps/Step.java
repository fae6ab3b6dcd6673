/*
 * Common state for the move-search steps: position, direction, piece, path, game and the last
 * captured piece. Control moves from step to step as direct calls. Each resumeFrom copies all six
 * fields from the previous step and then runs the new step's test.
 */
package velreza.checkers.dama.damas.d.steps;

import android.graphics.Point;

import velreza.checkers.dama.damas.entities.Entity;
import velreza.checkers.dama.damas.game.Game;
import velreza.checkers.dama.damas.game.Path;

abstract class Step
{
	Point position;
	Path.Direction jump;
	Entity piece;
	Path path;
	Game game;
	Entity captured;

	protected abstract void runStep();

	/**
	 * Records the direction and moves the position to the next cell that game.next returns for it.
	 */
	void advance(Path.Direction direction)
	{
		this.jump = direction;
		this.position = this.game.next(this.position, direction);
	}

	void resumeFrom(Step previous)
	{
		this.piece = previous.piece;
		this.path = previous.path;
		this.position = previous.position;
		this.game = previous.game;
		this.jump = previous.jump;
		this.captured = previous.captured;

		// The interrupt check comes after the state copy, so a cancelled search stops before this
		// step runs its test.
		if(Thread.currentThread().isInterrupted())
		{
			return;
		}

		runStep();
	}
}
