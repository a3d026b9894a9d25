// Stand-in for the game server's API (not the real thing): a titled grid of item slots.
package org.bukkit.inventory;

public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	/** The stored stack itself, or null for an empty slot. */
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/** Stores a copy, as the server does. */
	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? null : item.clone();
	}
}
