// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/** A player; the server's players are CraftPlayers. A new player stands at 0 64 0 with 20 health. */
public abstract class Player extends LivingEntity {
	/** How high above its feet a player looks from. */
	public static final double EYE_HEIGHT = 1.62;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean sneaking;

	protected Player(World world, String name) {
		super(world, new Location(world, 0, 64, 0));
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		// Colour codes are stripped for the console; Bukkit sends them on.
		getServer().print("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}

	public boolean isOp() {
		return getServer().isOp(name);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The item in the held slot, slot 0. */
	public ItemStack getItemInHand() {
		// Always slot 0; Bukkit uses the player's selected hotbar slot.
		return inventory.getItem(0);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	/** The first block that is not AIR along the player's view within the distance, else the last one at it. */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Location eye = getLocation();
		Vector view = eye.getDirection();
		Block block = null;
		for (double t = 0; t <= maxDistance; t += 0.05) {
			block = new Location(getWorld(), eye.getX() + view.getX() * t, eye.getY() + EYE_HEIGHT + view.getY() * t,
					eye.getZ() + view.getZ() * t).getBlock();
			if (block.getType() != Material.AIR) {
				break;
			}
		}
		return block;
	}

	/** The arrow lands at once on the block the player looks at, with zero velocity. */
	public Arrow shootArrow() {
		Arrow arrow = new Arrow(getWorld(), getTargetBlock(null, 100).getLocation());
		getServer().print(this + " shoots " + arrow + ", it lands at " + arrow.getLocation());
		return arrow;
	}

	@Override
	public String toString() {
		return name;
	}
}
