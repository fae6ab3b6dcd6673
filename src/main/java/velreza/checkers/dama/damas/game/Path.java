package velreza.checkers.dama.damas.game;

import android.graphics.Point;

import velreza.checkers.dama.damas.entities.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One move of a piece: the cells it steps on in order, each with the piece captured on the way to
 * it or null.
 */
public class Path
{
	private final Entity entity;
	private final List<Point> steps;
	private final List<Entity> captured;
	private boolean complete;
	private Validity validity = Validity.CORRECT;

	public Path(Entity entity)
	{
		this.entity = entity;
		this.steps = new ArrayList<>();
		this.captured = new ArrayList<>();
	}

	public Path(Path path)
	{
		this.entity = path.entity;
		this.steps = new ArrayList<>(path.steps);
		this.captured = new ArrayList<>(path.captured);
		this.complete = path.complete;
		this.validity = path.validity;
	}

	public void addStep(Point position)
	{
		this.steps.add(new Point(position));
	}

	public void addStep(Point position, Entity captured)
	{
		addStep(position);
		if(captured != null)
		{
			addCaptured(captured);
		}
	}

	public void addCaptured(Entity entity)
	{
		this.captured.add(entity);
	}

	public List<Point> getSteps()
	{
		return this.steps;
	}

	public List<Entity> getCaptured()
	{
		return this.captured;
	}

	public boolean contains(Point position)
	{
		return this.steps.contains(position);
	}

	public boolean isLast(Point position)
	{
		return position.equals(getEndPoint());
	}

	/**
	 * A capturing piece may cross a cell again; a plain move may not.
	 */
	public boolean canRevisit(Point position)
	{
		return isCapture();
	}

	/**
	 * The last cell, or the piece's own cell while the path has no step.
	 */
	public Point getEndPoint()
	{
		return this.steps.isEmpty() ? this.entity.getBoardPosition() : this.steps.get(this.steps.size() - 1);
	}

	public boolean isCapture()
	{
		return !this.captured.isEmpty();
	}

	/**
	 * The number of pieces captured.
	 */
	public int getLength()
	{
		return this.captured.size();
	}

	public Entity getEntity()
	{
		return this.entity;
	}

	public void complete()
	{
		this.complete = true;
	}

	public boolean isComplete()
	{
		return this.complete;
	}

	public void setValidity(Validity validity)
	{
		this.validity = validity;
	}

	public enum Validity
	{
		CORRECT, INCORRECT
	}

	/**
	 * Rows grow downward and columns to the right: UP is toward row 0.
	 */
	public enum Direction
	{
		UP(0, -1), DOWN(0, 1), LEFT(-1, 0), RIGHT(1, 0),
		UP_LEFT(-1, -1), UP_RIGHT(1, -1), DOWN_LEFT(-1, 1), DOWN_RIGHT(1, 1);

		final int dx;
		final int dy;

		Direction(int dx, int dy)
		{
			this.dx = dx;
			this.dy = dy;
		}
	}
}
