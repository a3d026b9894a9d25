// Stand-in for the game server's API (not the real thing): how a player clicked a block.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
