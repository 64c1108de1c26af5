// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDeathEvent extends EntityEvent {
	public EntityDeathEvent(Entity entity) {
		super(Type.ENTITY_DEATH, entity);
	}
}
