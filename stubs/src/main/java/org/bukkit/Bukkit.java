// Stand-in for the game server's API (not the real thing): the static entry point the plug-ins call.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {
	private Bukkit() {
	}

	/** The owner is not kept: the stand-in has no holders of inventories. */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
