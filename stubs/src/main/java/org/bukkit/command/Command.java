// Stand-in for the game server's API (not the real thing): a command a plug-in declares in plugin.yml.
package org.bukkit.command;

public class Command {
	private final String name;
	private final String usage;
	private TabCompleter tabCompleter;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public TabCompleter getTabCompleter() {
		return tabCompleter;
	}

	public void setTabCompleter(TabCompleter tabCompleter) {
		this.tabCompleter = tabCompleter;
	}
}
