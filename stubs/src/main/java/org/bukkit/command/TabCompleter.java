// Stand-in for the game server's API (not the real thing): suggests arguments of a command.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
