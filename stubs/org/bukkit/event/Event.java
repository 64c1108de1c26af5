// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.event;

public abstract class Event {
	/** What happened; a listener is registered for one type. */
	public enum Type {
		PLAYER_JOIN, PLAYER_QUIT, PLAYER_RESPAWN, PLAYER_MOVE, PLAYER_TELEPORT, PLAYER_INTERACT, PLAYER_COMMAND_PREPROCESS,
		BLOCK_BREAK, BLOCK_PLACE, ENTITY_DAMAGE, ENTITY_DEATH, ENTITY_TARGET
	}

	/** When a listener hears of an event, beside others. */
	public enum Priority {
		/**
		 * Bukkit also ranks Lowest through Monitor.
		 */
		Normal
	}

	private final Type type;
	private boolean cancelled;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
