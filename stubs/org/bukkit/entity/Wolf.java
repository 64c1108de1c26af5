// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Only prints; Bukkit records the owner.
 */
public class Wolf extends Creature {
	public Wolf(World world, Location location) {
		super(world, location, CreatureType.WOLF);
	}

	public void setOwner(Player owner) {
		getServer().print(this + " is tamed by " + owner);
	}
}
