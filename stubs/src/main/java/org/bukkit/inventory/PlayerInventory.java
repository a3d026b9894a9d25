// Stand-in for the game server's API (not the real thing): a player's own 36 slots.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	private static final int MAX_STACK = 64;

	public PlayerInventory(String owner) {
		super(36, owner);
	}

	/** -1 when every slot holds something. */
	public int firstEmpty() {
		for (int slot = 0; slot < getSize(); slot++) {
			if (getItem(slot) == null) {
				return slot;
			}
		}
		return -1;
	}

	/** Fills similar stacks up to 64 first, then empty slots; what finds no room is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int slot = 0; slot < getSize() && left > 0; slot++) {
				ItemStack stack = getItem(slot);
				if (stack != null && stack.isSimilar(item) && stack.getAmount() < MAX_STACK) {
					int moved = Math.min(left, MAX_STACK - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					left -= moved;
				}
			}
			for (int slot = firstEmpty(); slot != -1 && left > 0; slot = firstEmpty()) {
				ItemStack stack = item.clone();
				stack.setAmount(Math.min(left, MAX_STACK));
				setItem(slot, stack);
				left -= stack.getAmount();
			}
		}
	}
}
