// Stand-in for the game server's API (not the real thing): fired when a player clicks a slot of
// the open view. Raw slots count the top inventory first, then the player's own slots.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player player;
	private final Inventory top;
	private final int rawSlot;
	private final ItemStack cursor;

	public InventoryClickEvent(Player player, Inventory top, int rawSlot, ItemStack cursor) {
		this.player = player;
		this.top = top;
		this.rawSlot = rawSlot;
		this.cursor = cursor == null ? new ItemStack(Material.AIR) : cursor;
	}

	public Player getWhoClicked() {
		return player;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/** In the top inventory the raw slot; past it the player's own slot: 9 to 35, then the hotbar 0 to 8. */
	public int getSlot() {
		int own = rawSlot - top.getSize();
		return own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
	}

	public ItemStack getCurrentItem() {
		return rawSlot < top.getSize() ? top.getItem(rawSlot) : player.getInventory().getItem(getSlot());
	}

	public ItemStack getCursor() {
		return cursor;
	}

	public Inventory getInventory() {
		return top;
	}

	/** The stand-in moves no items on a click, so there is nothing to cancel. */
	public void setCancelled(boolean cancelled) {
	}
}
