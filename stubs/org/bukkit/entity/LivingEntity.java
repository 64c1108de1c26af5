// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDeathEvent;

public class LivingEntity extends Entity {
	private int health = 20;

	public LivingEntity(World world, Location location) {
		super(world, location);
	}

	public int getHealth() {
		return health;
	}

	/** Sets the health; at 0 the entity dies (EntityDeathEvent), above it lives again. */
	public void setHealth(int health) {
		boolean dies = !dead && health <= 0;
		getServer().print(this + " health " + this.health + " -> " + health);
		this.health = health;
		dead = health <= 0;
		if (dies) {
			getServer().print(this + " died");
			getServer().getPluginManager().callEvent(new EntityDeathEvent(this));
		}
	}

	public void damage(int amount) {
		setHealth(Math.max(0, health - amount));
	}
}
