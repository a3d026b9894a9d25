// Stand-in for the game server's API (not the real thing): the chat colours the plug-ins use.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), RED('c'), GREEN('a'), GRAY('7'), DARK_RED('4'), DARK_GREEN('2'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
