// Stand-in for the game server's API (not the real thing): a player in the world. What the player
// is told, and each view opened for the player, is printed as "[NAME] text".
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;

public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final PluginManager events;
	private final PlayerInventory inventory;
	private Location location;
	private Inventory view;

	public Player(String name, boolean op, PluginManager events, Location location) {
		this.name = name;
		this.op = op;
		this.events = events;
		this.location = location;
		this.inventory = new PlayerInventory(name);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/** An op holds every permission; others hold none. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The top inventory of the open view, or null. */
	public Inventory getOpenInventory() {
		return view;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		view = inventory;
		sendMessage("view \"" + inventory.getTitle() + "\":");
		printSlots(inventory);
	}

	public void closeInventory() {
		if (view != null) {
			view = null;
			events.callEvent(new InventoryCloseEvent(this));
		}
	}

	/** The client needs no resync: the stand-in moves no items on a click. */
	public void updateInventory() {
	}

	public void printSlots(Inventory inventory) {
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				System.out.println("  " + slot + ": " + inventory.getItem(slot));
			}
		}
	}
}
