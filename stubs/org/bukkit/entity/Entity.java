// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final World world;
	private final int id;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	protected boolean dead;

	public Entity(World world, Location location) {
		this.world = world;
		this.location = location;
		id = world.getServer().nextEntityId();
	}

	public int getEntityId() {
		return id;
	}

	public World getWorld() {
		return world;
	}

	public Server getServer() {
		return world.getServer();
	}

	public Location getLocation() {
		// The same object on every call, unlike Bukkit's fresh copy; moveTo relies on ==.
		return location;
	}

	/** Where the entity stands, for the stand-in server's console. */
	public void setLocation(Location location) {
		this.location = location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		getServer().print(this + " teleported to " + location);
		return true;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
		getServer().print(this + " velocity " + velocity);
	}

	public boolean isDead() {
		return dead;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName().toLowerCase() + " " + id;
	}
}
