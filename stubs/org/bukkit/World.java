// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Creature;
import org.bukkit.entity.CreatureType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;

/** A flat world: blocks at y 63 and below are STONE, above AIR, until set. */
public class World {
	private final Server server;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final Map<Integer, Entity> entities = new HashMap<Integer, Entity>();

	public World(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		Material type = blocks.get(x + " " + y + " " + z);
		return type != null ? type : y <= 63 ? Material.STONE : Material.AIR;
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + " " + y + " " + z, type);
	}

	public void strikeLightning(Location location) {
		server.print("lightning at " + location);
	}

	public LivingEntity spawnCreature(Location location, CreatureType type) {
		Creature creature = type == CreatureType.WOLF ? new Wolf(this, location) : new Creature(this, location, type);
		entities.put(creature.getEntityId(), creature);
		server.print(creature + " spawned at " + location);
		return creature;
	}

	public Entity getEntity(int id) {
		return entities.get(id);
	}
}
