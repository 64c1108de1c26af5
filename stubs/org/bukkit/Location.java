// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	private final World world;
	private final double x, y, z;
	private final Vector direction;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, new Vector(0, 0, 1));
	}

	public Location(World world, double x, double y, double z, Vector direction) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.direction = direction;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/** The unit vector the location looks along. */
	public Vector getDirection() {
		// Kept as given; Bukkit's Location derives it from yaw and pitch.
		return direction.clone();
	}

	@Override
	public String toString() {
		return Vector.format(x) + " " + Vector.format(y) + " " + Vector.format(z);
	}
}
