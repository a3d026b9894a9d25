// Stand-in for the game server's console (not the real thing): starts the server with one plug-in
// and takes one typed action a line, as players and the console would act.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Starts a Server with its economy registered before the plug-in loads, then reads standard input
 * one line at a time until end of input or a line "stop", after which handle("stop") disables the
 * plug-in. A line's first word is either a console action (join, money, block, stop, console) or
 * an online player's name followed by a verb that dispatches or tab-completes a command,
 * teleports, clicks a block or a slot, gives items, lists the inventory, or leaves. The command
 * text is whatever follows the line's first slash. Clicks and leaving go to the listeners as
 * events. A RuntimeException inside one line is printed and the loop goes on.
 */
public class Console {
	private final Server server = new Server();
	private final World world = server.getWorld("world");
	private final MemoryEconomy economy = new MemoryEconomy();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "console";
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}
	};

	/** The economy is registered first, as an economy plug-in would be, then the plug-in is enabled. */
	public Console(File plugin) throws Exception {
		server.getServicesManager().register(Economy.class, economy);
		server.load(plugin);
	}

	/** java -jar server.jar PLUGIN.jar, in the folder that is to be the server's folder. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Console console = new Console(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			console.handle(line);
		}
		console.handle("stop");
	}

	/** One action; what goes wrong in it is printed and the server goes on. */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		String typed = line.substring(line.indexOf('/') + 1);
		try {
			switch (words[0]) {
			case "join":
				players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"),
						server.getPluginManager(), new Location(world, 0, 64, 0)));
				System.out.println(words[1] + " joined world " + world.getName() + " at 0 64 0");
				break;
			case "money":
				if (words.length > 2) {
					economy.setBalance(words[1], Double.parseDouble(words[2]));
				}
				System.out.println(words[1] + " has " + economy.getBalance(words[1]) + " " + economy.currencyNamePlural());
				break;
			case "block":
				Block block = world.getBlockAt(number(words[1]), number(words[2]), number(words[3]));
				if (words.length > 4) {
					block.setType(Material.valueOf(words[4].toUpperCase()));
				}
				System.out.println("block " + words[1] + " " + words[2] + " " + words[3] + ": " + block.getType());
				break;
			case "stop":
				server.disable();
				break;
			case "console":
				server.dispatchCommand(console, typed);
				break;
			case "":
				break;
			default:
				act(players.get(words[0]), words, typed);
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
		}
	}

	private void act(Player player, String[] words, String typed) {
		String verb = words.length > 1 ? words[1] : "";
		if (player == null) {
			System.out.println("no player " + words[0] + " is online");
		} else if (verb.startsWith("/")) {
			// As the game client does, a typed command or a block click first closes the open view.
			player.closeInventory();
			server.dispatchCommand(player, typed);
		} else if (verb.equals("tab")) {
			System.out.println("completions: " + String.join(" ", server.tabComplete(player, typed)));
		} else if (verb.equals("tp")) {
			World to = words.length > 5 ? server.getWorld(words[5]) : player.getWorld();
			player.teleport(new Location(to, number(words[2]), number(words[3]), number(words[4])));
		} else if (verb.equals("rightclick") || verb.equals("leftclick")) {
			player.closeInventory();
			Block block = player.getWorld().getBlockAt(number(words[2]), number(words[3]), number(words[4]));
			Action action = verb.equals("rightclick") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
			server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, block));
		} else if (verb.equals("click")) {
			click(player, words);
		} else if (verb.equals("close")) {
			player.closeInventory();
		} else if (verb.equals("kick") || verb.equals("quit")) {
			server.getPluginManager().callEvent(verb.equals("kick") ? new PlayerKickEvent(player) : new PlayerQuitEvent(player));
			players.remove(player.getName());
			System.out.println(player.getName() + " left");
		} else if (verb.equals("give")) {
			player.getInventory().addItem(item(words[2], number(words[3])));
		} else if (verb.equals("inventory")) {
			System.out.println(player.getName() + "'s inventory:");
			player.printSlots(player.getInventory());
		} else {
			System.out.println("unknown action: " + String.join(" ", words));
		}
	}

	/** NAME click SLOT [ITEM[:DATA] [ENCHANT=LEVEL]...]: the raw slot, with that item on the cursor. */
	private void click(Player player, String[] words) {
		if (player.getOpenInventory() == null) {
			System.out.println(player.getName() + " has no view open");
			return;
		}
		ItemStack cursor = words.length > 3 ? item(words[3], 1) : null;
		for (int i = 4; i < words.length; i++) {
			String[] enchantment = words[i].split("=");
			cursor.addEnchantments(Map.of(Enchantment.valueOf(enchantment[0].toUpperCase()), number(enchantment[1])));
		}
		server.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), number(words[2]), cursor));
	}

	/** ITEM[:DATA], by name. */
	private static ItemStack item(String text, int amount) {
		String[] parts = text.split(":");
		short data = parts.length > 1 ? Short.parseShort(parts[1]) : 0;
		return new ItemStack(Material.valueOf(parts[0].toUpperCase()).getId(), amount, data);
	}

	private static int number(String text) {
		return Integer.parseInt(text);
	}
}
