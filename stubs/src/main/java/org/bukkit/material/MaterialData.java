// Stand-in for the game server's API (not the real thing): the type part of an item's data.
package org.bukkit.material;

public class MaterialData {
	private final int type;

	public MaterialData(int type) {
		this.type = type;
	}

	public int getItemTypeId() {
		return type;
	}
}
