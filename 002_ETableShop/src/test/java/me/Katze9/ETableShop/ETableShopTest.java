/*
 * Runs the shop plug-in end to end by feeding typed lines to a Console that loads the compiled
 * classes, then checks captured standard output and the YAML files under plugins/ETableShop. Setup
 * wipes the plugins folder, builds a fresh Console and joins an op player; restart() rebuilds the
 * Console while files persist, so tests can rewrite config, language or save files and restart to
 * have them read. run() resets the buffer first, so each returned string holds only its batch's
 * output. Beyond commands and buying, tests cover id-subid entries, shops in unknown worlds, a
 * price multiplier and potions priced by durability.
 */
package me.Katze9.ETableShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Console;

/** Starts the stand-in server with this part in target/server, from an empty plugins folder. */
class ETableShopTest {
	/**
	 * Where Server.load puts the plug-in's data, plugins/NAME relative to the working directory.
	 */
	private static final Path FOLDER = Path.of("plugins/ETableShop");
	/**
	 * Everything printed while System.out is redirected; cleared by restart() and run().
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Taken when JUnit builds the per-test instance, so restoreOut puts back the stream this test
	 * found.
	 */
	private final PrintStream stdout = System.out;
	private Console server;

	@BeforeEach
	void startFromAnEmptyFolder() throws Exception {
		if (Files.exists(Path.of("plugins"))) {
			// The walk lists a folder before its entries; File.delete does not remove a folder
			// that still has entries.
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				// Reverse order removes entries first, so every folder is empty when its turn
				// comes.
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		// Autoflush sends each line to the buffer at once; UTF-8 matches the decoding, keeping §
		// codes intact.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		restart();
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	/** A new server with this part, as after a restart: the world is empty again, the files stay. */
	private void restart() throws Exception {
		// Cleared before the Console exists, so the startup output remains readable by the first
		// test.
		out.reset();
		// The folder is resolved from the working directory, and plugin.yml is read from it.
		server = new Console(new File("../classes"));
		// Each start leaves exactly this op player joined.
		server.handle("join Steve op");
	}

	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		// Same charset as the PrintStream, so the text decodes as printed.
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void assertShows(String text, String... parts) {
		for (String part : parts) {
			// Substring check only; order and repeats are not checked, and the message is built
			// only on failure.
			assertTrue(text.contains(part), () -> "no \"" + part + "\" in:\n" + text);
		}
	}

	@Test
	void startWritesTheFilesAndStopPrintsTheDisableLine() throws Exception {
		// Enable lines kept in the buffer by restart().
		assertShows(out.toString(StandardCharsets.UTF_8), "EnchantmentTableShop", "Version: 2.0", "By [Katze9]");
		assertShows(Files.readString(FOLDER.resolve("config.yml")), "MaxShops: 50", "lines: 3", "nullitem: 118",
				"erroritem: 119", "multiplier: 1", "STONE: 1.0", "'8193': 3.0");
		assertShows(Files.readString(FOLDER.resolve("Language.yml")), "Buy: You have successfully purchased");
		// A second language file is written beside Language.yml.
		assertShows(Files.readString(FOLDER.resolve("Language_DEde.yml")), "Buy: Du hast erfolgreich eingekauft");
		assertShows(run("stop"), "Your plugin has been disabled.");
	}

	@Test
	void valuesAlreadyInTheFilesAreKeptOnTheNextStart() throws Exception {
		Files.writeString(FOLDER.resolve("config.yml"), "Config:\n  MaxShops: 7\npreis:\n  STONE: 4.0\n");
		Files.writeString(FOLDER.resolve("Language_DEde.yml"), "Buy:\n  Buy: Gekauft\n");
		// The copyDefaults merge keeps present values and adds absent keys, recursing into
		// sections: 7, 4.0 and Gekauft survive, lines, DIRT and NoMoney are filled in.
		restart();
		assertShows(Files.readString(FOLDER.resolve("config.yml")), "MaxShops: 7", "STONE: 4.0", "lines: 3", "DIRT: 0.25");
		assertShows(Files.readString(FOLDER.resolve("Language_DEde.yml")), "Buy: Gekauft", "NoMoney:");
	}

	@Test
	void etshopWithoutArgumentsShowsUsageAndTheConsoleIsRefused() {
		assertShows(run("Steve /etshop"), "[Steve] §9[ETShop] §c/ETShop <create|edit> <args>");
		assertShows(run("console /etshop create"), "[console] §9[ETShop] §cthis command can only be run by a player");
	}

	@Test
	void createSavesTheShopPlacesATableAndReportsItsId() throws Exception {
		// Ids start at 0; the reply gives the player's block coordinates and world.
		assertShows(run("Steve tp 3 70 -2", "Steve /etshop create Shop"), "§cx: §73§c y: §770§c z: §7-2§c w: §7world§c ShopId: §70");
		assertShows(Files.readString(FOLDER.resolve("ETShopsSave.yml")), "x: 3\n    y: 70\n    z: -2\n    w: world\n    t: Shop\n",
				"inv:\n    - 1\n    - 12\n    - 2\n    - 0\n    - 3\n");
		assertShows(run("block 3 70 -2"), "ENCHANTMENT_TABLE");
	}

	@Test
	void createIsRefusedInATableWhenAllIdsHoldTablesAndWithoutPermission() throws Exception {
		Files.writeString(FOLDER.resolve("config.yml"), "Config:\n  MaxShops: 1\n");
		restart();
		run("Steve /etshop create");
		// Second create on the occupied block is refused.
		assertShows(run("Steve /etshop create"), "§cShop existiert bereits");
		// Elsewhere, MaxShops 1 leaves no id without a table.
		assertShows(run("Steve tp 5 64 5", "Steve /etshop create"), "§cEs sind alle 1 Shops gesetzt!");
		// Non-op commands return false, so dispatchCommand sends the plugin.yml usage, one line
		// each, and the block stays AIR.
		assertShows(run("join Alex", "Alex tp 9 64 9", "Alex /etshop create", "Alex /etshop edit", "block 9 64 9"),
				"[Alex] /etshop <create|edit> [title]\n[Alex] /etshop <create|edit> [title]\nblock 9 64 9: AIR");
	}

	@Test
	void createReusesAnIdWhoseTableIsGoneAndTakesTheDefaultTitleForSeveralWords() throws Exception {
		// Removing the table at 0 64 0 frees id 0, held by First.
		run("Steve /etshop create First", "Steve tp 5 64 5", "Steve /etshop create Second", "block 0 64 0 AIR");
		// The freed id 0 is taken again; a multi-word title becomes the default title.
		assertShows(run("Steve tp 9 64 9", "Steve /etshop create Two Words"), "ShopId: §70");
		// With tables on 0 and 1, the new shop gets 2 in the second world.
		assertShows(run("Steve tp 9 64 9 world_nether", "Steve /etshop create Nether"), "w: §7world_nether§c ShopId: §72");
		assertShows(Files.readString(FOLDER.resolve("ETShopsSave.yml")), "x: 9", "t: §4§lAdmin Shop", "t: Second");
	}

	@Test
	void rightClickingAShopOpensItsViewWithPricesAndPlaceholders() {
		run("Steve /etshop create Shop", "Steve tp 5 64 5");
		// 27 slots for three lines; the saved 0 at slot 3 and all slots beyond the list show
		// blank-named placeholders.
		assertShows(run("Steve rightclick 0 64 0"), "[Steve] view \"Shop\":\n",
				"  0: STONE:0 x1 lore=[§r§7price: §21.0, click on the item, to buy it!]\n", "  1: SAND:0 x1 lore=[§r§7price: §20.5,",
				"  2: GRASS:0 x1 lore=[§r§7price: §21.0,", "  3: CAULDRON:0 x1 name=\" \"\n", "  4: DIRT:0 x1 lore=[§r§7price: §20.25,",
				"  26: CAULDRON:0 x1 name=\" \"\n");
	}

	@Test
	void unpricedIdsShowErrorItemsIdSubidEntriesKeepTheirDataAndOtherClicksOpenNothing() throws Exception {
		// The quoted '35-14' entry is an id and a subid separated by a dash.
		Files.writeString(FOLDER.resolve("ETShopsSave.yml"), "shops:\n  '0': {x: 0, y: 64, z: 0, w: world, t: Shop, inv: [7, '35-14', 5]}\n");
		// No restart follows, so the save written after startup is read when the shop is used; the
		// second table belongs to no shop.
		run("block 0 64 0 ENCHANTMENT_TABLE", "block 3 64 3 ENCHANTMENT_TABLE");
		// The id-subid entry keeps its data value 14 and its price; the unpriced id adds two chat
		// lines and a named marker.
		assertShows(run("Steve rightclick 0 64 0"), "[Steve] §9[ETShop] §cIn config.yml the section could BEDROCK not found!\n",
				"[Steve] §aSolution:§cUpdate the plugin it!\n", "  0: ENDER_PORTAL:0 x1 name=\"§c§lBEDROCK\"\n",
				"  1: WOOL:14 x1 lore=[§r§7price: §23.0,", "  2: WOOD:0 x1 lore=[§r§7price: §20.5,");
		// Edit mode shows the unpriced item itself with an error lore.
		assertShows(run("Steve close", "Steve /etshop edit", "Steve rightclick 0 64 0"),
				"  0: BEDROCK:0 x1 lore=[§r§4§l§nError, §r§4Item was not found, §r§4BEDROCK]\n");
		// Left-click, a shopless table and an AIR block produce no output.
		assertEquals("", run("Steve close", "Steve leftclick 0 64 0", "Steve rightclick 3 64 3", "Steve rightclick 1 64 1"));
	}

	@Test
	void aShopInAWorldThatIsGoneDoesNotStopTheShopsAfterIt() throws Exception {
		// Server.getWorld returns null for "gone", so shop 0 has no world.
		Files.writeString(FOLDER.resolve("ETShopsSave.yml"),
				"shops:\n  '0': {x: 0, y: 64, z: 0, w: gone, t: Gone, inv: [1]}\n  '1': {x: 0, y: 64, z: 0, w: world, t: Here, inv: [1]}\n");
		// Shop 1 must still open although shop 0 comes first.
		assertShows(run("block 0 64 0 ENCHANTMENT_TABLE", "Steve rightclick 0 64 0"), "[Steve] view \"Here\":");
	}

	@Test
	void aShopHasAtMostSixLinesAndShowsNoMoreSavedItemsThanItsLines() throws Exception {
		Files.writeString(FOLDER.resolve("config.yml"), "Config:\n  lines: 8\n");
		restart();
		run("Steve /etshop create Shop", "Steve tp 5 64 5");
		// Eight lines are capped to six: 54 slots, last index 53.
		assertShows(run("Steve rightclick 0 64 0"), "  53: CAULDRON:0");
		Files.writeString(FOLDER.resolve("config.yml"), "Config:\n  lines: 1\n");
		Files.writeString(FOLDER.resolve("ETShopsSave.yml"), "shops:\n  '0': {x: 0, y: 64, z: 0, w: world, t: Shop, inv: [1, 1, 1, 1, 1, 1, 1, 1, 1, 3]}\n");
		restart();
		// With 9 slots the tenth saved entry is cut and index 8 holds the last stone.
		assertShows(run("block 0 64 0 ENCHANTMENT_TABLE", "Steve rightclick 0 64 0"), "  8: STONE:0");
	}

	@Test
	void clickingAnItemBuysOneForItsPrice() {
		run("money Steve 10", "Steve /etshop create Shop", "Steve tp 5 64 5", "Steve rightclick 0 64 0");
		// DIRT in slot 4 costs 0.25.
		assertShows(run("Steve click 4"), "[Steve] §9[ETShop] §aYou have successfully purchased\n");
		// 10 − 0.25 leaves 9.75; the dirt fills inventory slot 0.
		assertShows(run("money Steve", "Steve inventory"), "Steve has 9.75 Dollars", "  0: DIRT:0 x1\n");
	}

	@Test
	void buyingIsRefusedWithoutMoneyWithAFullInventoryAndForPlaceholdersAndOwnSlots() throws Exception {
		run("Steve /etshop create Shop", "Steve tp 5 64 5", "Steve rightclick 0 64 0");
		String noMoney = "[Steve] §9[ETShop] §cYou do not have enough Dollars!\n";
		// At 0 balance both stone and sand are refused, one line each.
		assertEquals(noMoney + noMoney, run("Steve click 0", "Steve click 1"));
		// Nothing was withdrawn and nothing given.
		assertEquals("Steve has 0.0 Dollars\nSteve's inventory:\n", run("money Steve", "Steve inventory"));
		run("money Steve 10", "Steve give STONE 1");
		// A placeholder slot and slot 54, past the 27-slot view, are ignored silently.
		assertEquals("", run("Steve click 3", "Steve click 54"));
		// 35 stacks of 64, expected to leave no room for the stone.
		run("Steve give COBBLESTONE 2240");
		assertShows(run("Steve click 0"), "[Steve] §9[ETShop] §cYour inventory is full!\n");
		// The full-inventory refusal keeps the balance at 10.0.
		assertShows(run("money Steve"), "Steve has 10.0 Dollars");
		Files.writeString(FOLDER.resolve("config.yml"), "Config:\n  lines: 1\n");
		restart();
		// The world is empty after restart, so the table is set again; 640 is 10 stacks of 64.
		run("money Steve 10", "Steve give COBBLESTONE 640", "block 0 64 0 ENCHANTMENT_TABLE", "Steve tp 5 64 5", "Steve rightclick 0 64 0");
		// Nine slots (0 to 8) put 9 in the player's inventory.
		assertEquals("", run("Steve click 9"));
	}

	@Test
	void editModePutsTheCursorItemInTheSlotAndTheSavedLayoutShowsPricedOnTheNextOpen() {
		run("Steve /etshop create Shop", "Steve tp 5 64 5");
		assertShows(run("Steve /etshop edit"), "[Steve] §9[ETShop] §aRight click the shop you wish to edit.");
		// The cursor item carries durability 5 and DAMAGE_ALL 3; clicking 0 with no cursor item
		// turns it into a placeholder.
		run("Steve rightclick 0 64 0", "Steve click 1 DIAMOND_SWORD:5 DAMAGE_ALL=3", "Steve click 0", "Steve close");
		// Durability and enchantment survive the save and come back with price lore.
		assertShows(run("Steve rightclick 0 64 0"), "  0: CAULDRON:0 x1 name=\" \"\n",
				"  1: DIAMOND_SWORD:5 x1 lore=[§r§7price: §2160.25, click on the item, to buy it!] enchantments={DAMAGE_ALL=3}\n");
	}

	@Test
	void anEditGoesIntoTheShopTheEditorOpenedWhenAnotherPlayerOpensAnother() {
		// Between the editor opening Shop and clicking, a second player opens Other; the click
		// must go to Shop.
		run("Steve /etshop create Shop", "Steve tp 5 64 5", "Steve /etshop create Other", "Steve tp 9 64 9", "Steve /etshop edit",
				"Steve rightclick 0 64 0", "join Alex", "Alex rightclick 5 64 5", "Steve click 2 GOLD_INGOT", "Steve close", "Alex close");
		assertShows(run("Steve rightclick 0 64 0"), "  2: GOLD_INGOT:0 x1 lore=[§r§7price: §2");
		assertShows(run("Steve rightclick 5 64 5"), "  2: GRASS:0 x1 lore=[§r§7price: §2");
	}

	@Test
	void closingQuittingOrBeingKickedEndsTheEditState() {
		run("money Steve 10", "Steve /etshop create Shop", "Steve tp 5 64 5");
		for (String leave : new String[] {"Steve close", "Steve quit", "Steve kick"}) {
			// Rejoining as op after quit or kick gives a player with no edit state.
			run("Steve /etshop edit", "Steve rightclick 0 64 0", leave, "join Steve op", "Steve rightclick 0 64 0");
			// The click buys a 1.0 stone, proving edit mode ended; 10 pays for all three passes.
			assertShows(run("Steve click 0", "Steve close"), "You have successfully purchased");
		}
	}

	@Test
	void tabCompletesTheSubcommands() {
		assertEquals("completions: create", run("Steve tab /etshop c").trim());
		assertEquals("completions: edit", run("Steve tab /etshop ed").trim());
		// The argument already spells a subcommand and has no trailing space; nothing is offered.
		assertEquals("completions:", run("Steve tab /etshop create").trim());
	}

	@Test
	void pricesFollowTheMultiplierAndPotionsArePricedByDurability() throws Exception {
		// Multiplier 2, and the potion price for durability 8193 is set to 7.
		Files.writeString(FOLDER.resolve("config.yml"), "Config:\n  multiplier: 2\npreis:\n  POTIONS:\n    '8193': 7\n");
		restart();
		run("money Steve 20", "Steve /etshop create Shop", "Steve tp 5 64 5", "Steve /etshop edit", "Steve rightclick 0 64 0",
				"Steve click 5 POTION:8193", "Steve click 6 POTION:16", "Steve close");
		// 1.0 × 2 = 2.0 for stone and 7 × 2 = 14.0 for durability 8193; durability 16 shows 6.0.
		assertShows(run("Steve rightclick 0 64 0"), "  0: STONE:0 x1 lore=[§r§7price: §22.0,", "  5: POTION:8193 x1 lore=[§r§7price: §214.0,",
				"  6: POTION:16 x1 lore=[§r§7price: §26.0,");
		run("Steve click 0", "Steve click 5");
		// 20 − 2.0 − 14.0 = 4.0.
		assertShows(run("money Steve"), "Steve has 4.0 Dollars");
	}
}
