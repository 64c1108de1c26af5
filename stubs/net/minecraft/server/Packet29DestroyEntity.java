// Stand-in for the Minecraft server internals (net.minecraft.server), which no registry serves: only what xLevel calls.
package net.minecraft.server;

/** Tells a player that an entity is gone from its view. */
public class Packet29DestroyEntity extends Packet {
	private final int entityId;

	public Packet29DestroyEntity(int entityId) {
		this.entityId = entityId;
	}

	@Override
	public String toString() {
		return "destroy entity " + entityId;
	}
}
