// Stand-in for the game server (not the real thing): two worlds, one plug-in loaded as the server
// loads it, its commands and its events.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world = new World("world");
	private final World nether = new World("world_nether");
	private final Map<String, Command> commands = new HashMap<>();
	private JavaPlugin plugin;

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** Null for any world but "world" and "world_nether". */
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : nether.getName().equals(name) ? nether : null;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Reads plugin.yml from the jar or classes folder, creates the main class, gives it its
	 * description and its data folder plugins/NAME, registers its commands and enables it.
	 */
	public void load(File pluginFile) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File("plugins", description.getName()));
		description.getCommands().forEach((name, keys) -> commands.put(name, new Command(name, (String) keys.get("usage"))));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	/** A typed command without its slash. When the plug-in returns false, the usage is sent. */
	public void dispatchCommand(CommandSender sender, String typed) {
		String[] words = typed.split(" ");
		Command command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	/** The completions of a typed command; a trailing space gives an empty last argument. */
	public List<String> tabComplete(CommandSender sender, String typed) {
		String[] words = typed.split(" ", -1);
		Command command = getPluginCommand(words[0]);
		if (command == null || command.getTabCompleter() == null) {
			return List.of();
		}
		return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
