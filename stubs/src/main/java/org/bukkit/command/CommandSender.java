// Stand-in for the game server's API (not the real thing): who typed a command.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);
}
