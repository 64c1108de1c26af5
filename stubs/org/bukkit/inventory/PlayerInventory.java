// Stand-in for the Bukkit 1.0 API, which no registry serves: only what xLevel and the stand-in server call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

/** 36 slots, slot 0 held in hand; an empty slot holds AIR. */
public class PlayerInventory {
	private ItemStack[] items = new ItemStack[36];

	public PlayerInventory() {
		for (int i = 0; i < items.length; i++) {
			items[i] = new ItemStack(Material.AIR, 0);
		}
	}

	public int first(Material material) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].getType() == material) {
				return i;
			}
		}
		return -1;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/** Puts the item into the first empty slot after the held one. */
	public void addItem(ItemStack item) {
		// Unlike Bukkit, never merges stacks, and an item with no empty slot is lost.
		for (int i = 1; i < items.length; i++) {
			if (items[i].getType() == Material.AIR) {
				items[i] = item;
				return;
			}
		}
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] items) {
		this.items = items.clone();
	}

	@Override
	public String toString() {
		List<ItemStack> held = new ArrayList<ItemStack>();
		for (ItemStack item : items) {
			if (item.getType() != Material.AIR) {
				held.add(item);
			}
		}
		return held.toString();
	}
}
