package velreza.checkers.dama.damas.events;

import velreza.checkers.dama.damas.entities.Entity;

public class EntitySelectedEvent
{
	public final Entity entity;

	public EntitySelectedEvent(Entity entity)
	{
		this.entity = entity;
	}
}
