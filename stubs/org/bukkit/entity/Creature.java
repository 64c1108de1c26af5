// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Creature extends LivingEntity {
	private final CreatureType type;
	private LivingEntity target;

	public Creature(World world, Location location, CreatureType type) {
		super(world, location);
		this.type = type;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
		getServer().print(this + " targets " + target);
	}

	@Override
	public String toString() {
		return type.name().toLowerCase() + " " + getEntityId();
	}
}
