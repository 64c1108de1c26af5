// Stand-in for the Minecraft server internals (net.minecraft.server), which no registry serves: only what xLevel calls.
package net.minecraft.server;

/** Shows a player to another player. */
public class Packet20NamedEntitySpawn extends Packet {
	private final EntityPlayer entity;

	public Packet20NamedEntitySpawn(EntityPlayer entity) {
		this.entity = entity;
	}

	@Override
	public String toString() {
		return "spawn named entity " + entity.player.getEntityId() + " " + entity.player;
	}
}
