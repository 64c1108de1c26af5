// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Arrow extends Entity {
	public Arrow(World world, Location location) {
		super(world, location);
	}
}
