/*
 * Seeds the plugin's configuration with a default price for a long list of block and item names
 * and for a set of numeric potion keys, then writes the result to disk. All the work happens in
 * the constructor: each price is registered as a default under the preis section, copying of
 * defaults is switched on, and the config is saved. Values already present in the file are left as
 * they are, so only absent keys gain the listed price. Every default must be added before the
 * save, because the save is what puts them into the file.
 */
package me.Katze9.ETableShop;

/**
 * Creating an instance is its whole effect. The object keeps no price table of its own: the prices
 * live only in the plugin's configuration, so readers must fetch them from there rather than from
 * this class.
 */
public class jojoking {
    /**
     * Plugin whose configuration receives the defaults; set once by the constructor and not
     * reassigned.
     */
    private ETableShop plugin;

    // Registers the default prices and writes any missing ones to the config
    public jojoking(ETableShop plugin) {
        // The field is assigned before any config work, though the calls below reach the
        // configuration through the parameter; both refer to the same plugin.
        this.plugin = plugin;
       //blocks
        plugin.getConfig().addDefault( "preis.STONE" , 1D);
        // addDefault fills only the defaults layer. If the saved file already holds preis.DIRT as
        // 0.4, reading that key yields 0.4; 0.25 is returned only while the key is absent from the
        // file.
        plugin.getConfig().addDefault( "preis.DIRT" , 0.25D);
        plugin.getConfig().addDefault( "preis.GRASS" , 1D);
        plugin.getConfig().addDefault( "preis.COBBLESTONE" , 0.5D);
        plugin.getConfig().addDefault( "preis.WOOD" , 0.5D);
        plugin.getConfig().addDefault( "preis.SAPLING" , 0.25D);
        plugin.getConfig().addDefault( "preis.SAND" , 0.5D);
        plugin.getConfig().addDefault( "preis.GRAVEL" , 1D);
        // GOLD_ORE 45 and IRON_ORE 15 are plain literals, not computed from the ingot prices
        // further down (50 and 20). Changing an ingot price leaves the ore price as it is.
        plugin.getConfig().addDefault( "preis.GOLD_ORE" , 45D);
        plugin.getConfig().addDefault( "preis.IRON_ORE" , 15D);
        plugin.getConfig().addDefault( "preis.LOG" , 2D);
        plugin.getConfig().addDefault( "preis.LEAVES" , 1D);
        plugin.getConfig().addDefault( "preis.SPONGE" , 20D);
        plugin.getConfig().addDefault( "preis.GLASS" , 5.5D);
        plugin.getConfig().addDefault( "preis.LAPIS_BLOCK" , 67.5D);
        plugin.getConfig().addDefault( "preis.DISPENSER" , 6D);
        plugin.getConfig().addDefault( "preis.SANDSTONE" , 4D);
        plugin.getConfig().addDefault( "preis.NOTE_BLOCK" , 6D);
        plugin.getConfig().addDefault( "preis.POWERED_RAIL" , 50D);
        plugin.getConfig().addDefault( "preis.DETECTOR_RAIL" , 20.5D);
        plugin.getConfig().addDefault( "preis.PISTON_STICKY_BASE" , 70D);
        plugin.getConfig().addDefault( "preis.PISTON_BASE" , 45D);
        plugin.getConfig().addDefault( "preis.YELLOW_FLOWER" , 1D);
        plugin.getConfig().addDefault( "preis.RED_ROSE" , 1D);
        plugin.getConfig().addDefault( "preis.BROWN_MUSHROOM" , 2D);
        plugin.getConfig().addDefault( "preis.RED_MUSHROOM" , 2D);
        // GOLD_BLOCK 450 is nine times the GOLD_INGOT price of 50. IRON_BLOCK 180 is likewise nine
        // times IRON_INGOT 20, and DIAMOND_BLOCK 720 nine times DIAMOND 80. These relations exist
        // only in the typed numbers, so editing one price, here or in the file, does not adjust
        // the others.
        plugin.getConfig().addDefault( "preis.GOLD_BLOCK" , 450D);
        plugin.getConfig().addDefault( "preis.IRON_BLOCK" , 180D);
        plugin.getConfig().addDefault( "preis.STEP" , 4.5D);
        plugin.getConfig().addDefault( "preis.BRICK" , 28D);
        plugin.getConfig().addDefault( "preis.TNT" , 102D);
        plugin.getConfig().addDefault( "preis.BOOKSHELF" , 21D);
        plugin.getConfig().addDefault( "preis.MOSSY_COBBLESTONE" , 10D);
        plugin.getConfig().addDefault( "preis.OBSIDIAN" , 40D);
        plugin.getConfig().addDefault( "preis.TORCH" , 1.3D);
        plugin.getConfig().addDefault( "preis.WOOD_STAIRS" , 3D);
        plugin.getConfig().addDefault( "preis.CHEST" , 4D);
        plugin.getConfig().addDefault( "preis.DIAMOND_BLOCK" , 720D);
        plugin.getConfig().addDefault( "preis.WORKBENCH" , 2D);
        plugin.getConfig().addDefault( "preis.FURNACE" , 4D);
        plugin.getConfig().addDefault( "preis.LADDER" , 1.75D);
        plugin.getConfig().addDefault( "preis.RAILS" , 7.5D);
        plugin.getConfig().addDefault( "preis.COBBLESTONE_STAIRS" , 3D);
        plugin.getConfig().addDefault( "preis.LEVER" , 1.25D);
        plugin.getConfig().addDefault( "preis.STONE_PLATE" , 2D);
        plugin.getConfig().addDefault( "preis.WOOD_PLATE" , 1D);
        plugin.getConfig().addDefault( "preis.REDSTONE_TORCH_ON" , 2.25D);
        plugin.getConfig().addDefault( "preis.STONE_BUTTON" , 2D);
        plugin.getConfig().addDefault( "preis.SNOW_BLOCK" , 45D);
        plugin.getConfig().addDefault( "preis.CACTUS" , 5D);
        plugin.getConfig().addDefault( "preis.CLAY" , 8D);
        plugin.getConfig().addDefault( "preis.JUKEBOX" , 84D);
        plugin.getConfig().addDefault( "preis.FENCE" , 1.5D);
        plugin.getConfig().addDefault( "preis.PUMPKIN" , 5D);
        plugin.getConfig().addDefault( "preis.NETHERRACK" , 6D);
        plugin.getConfig().addDefault( "preis.SOUL_SAND" , 10D);
        plugin.getConfig().addDefault( "preis.GLOWSTONE" , 15D);
        plugin.getConfig().addDefault( "preis.JACK_O_LANTERN" , 6.3D);
        plugin.getConfig().addDefault( "preis.TRAP_DOOR" , 3D);

        //items
        plugin.getConfig().addDefault( "preis.IRON_SPADE" , 20.5D);
        plugin.getConfig().addDefault( "preis.IRON_PICKAXE" , 60.5D);
        plugin.getConfig().addDefault( "preis.IRON_AXE" , 60.5D);
        plugin.getConfig().addDefault( "preis.FLINT_AND_STEEL" , 22D);
        plugin.getConfig().addDefault( "preis.APPLE" , 20D);
        plugin.getConfig().addDefault( "preis.BOW" , 24D);
        plugin.getConfig().addDefault( "preis.ARROW" , 9.75D);
        plugin.getConfig().addDefault( "preis.COAL" , 5D);
        plugin.getConfig().addDefault( "preis.DIAMOND" , 80D);
        plugin.getConfig().addDefault( "preis.IRON_INGOT" , 20D);
        plugin.getConfig().addDefault( "preis.GOLD_INGOT" , 50D);
        plugin.getConfig().addDefault( "preis.IRON_SWORD" , 40.25D);
        plugin.getConfig().addDefault( "preis.WOOD_SWORD" , 0.75D);
        plugin.getConfig().addDefault( "preis.WOOD_SPADE" , 1D);
        plugin.getConfig().addDefault( "preis.WOOD_PICKAXE" , 2D);
        plugin.getConfig().addDefault( "preis.WOOD_AXE" , 2D);
        plugin.getConfig().addDefault( "preis.STONE_SWORD" , 1.5D);
        plugin.getConfig().addDefault( "preis.STONE_SPADE" , 2D);
        plugin.getConfig().addDefault( "preis.STONE_PICKAXE" , 4D);
        plugin.getConfig().addDefault( "preis.STONE_AXE" , 4D);
        plugin.getConfig().addDefault( "preis.DIAMOND_SWORD" , 160.25D);
        plugin.getConfig().addDefault( "preis.DIAMOND_SPADE" , 80.5D);
        plugin.getConfig().addDefault( "preis.DIAMOND_PICKAXE" , 240.5D);
        plugin.getConfig().addDefault( "preis.DIAMOND_AXE" , 240.5D);
        plugin.getConfig().addDefault( "preis.STICK" , 0.25D);
        plugin.getConfig().addDefault( "preis.BOWL" , 1.5D);
        plugin.getConfig().addDefault( "preis.MUSHROOM_SOUP" , 5.5D);
        plugin.getConfig().addDefault( "preis.GOLD_SWORD" , 100.25D);
        plugin.getConfig().addDefault( "preis.GOLD_SPADE" , 50.5D);
        plugin.getConfig().addDefault( "preis.GOLD_PICKAXE" , 150.5D);
        plugin.getConfig().addDefault( "preis.GOLD_AXE" , 150.5D);
        plugin.getConfig().addDefault( "preis.STRING" , 7.5D);
        plugin.getConfig().addDefault( "preis.FEATHER" , 7.5D);
        plugin.getConfig().addDefault( "preis.SULPHUR" , 20D);
        plugin.getConfig().addDefault( "preis.WOOD_HOE" , 0.75D);
        plugin.getConfig().addDefault( "preis.STONE_HOE" , 1.5D);
        // The hoes break that pattern. IRON_HOE 40, DIAMOND_HOE 160 and GOLD_HOE 100 are two of
        // their material (2 × 20, 2 × 80, 2 × 50) with no stick share added.
        plugin.getConfig().addDefault( "preis.IRON_HOE" , 40D);
        plugin.getConfig().addDefault( "preis.DIAMOND_HOE" , 160D);
        plugin.getConfig().addDefault( "preis.GOLD_HOE" , 100D);
        plugin.getConfig().addDefault( "preis.SEEDS" , 3D);
        plugin.getConfig().addDefault( "preis.WHEAT" , 5D);
        plugin.getConfig().addDefault( "preis.BREAD" , 15D);
        // Armor prices are 5, 8, 7 and 4 times the material price, for helmet, chestplate,
        // leggings and boots in that order. With LEATHER at 5 that gives 25, 40, 35 and 20. Iron
        // gives 100, 160, 140 and 80 from 20; diamond gives 400, 640, 560 and 320 from 80; gold
        // gives 250, 400, 350 and 200 from 50.
        plugin.getConfig().addDefault( "preis.LEATHER_HELMET" , 25D);
        plugin.getConfig().addDefault( "preis.LEATHER_CHESTPLATE" , 40D);
        plugin.getConfig().addDefault( "preis.LEATHER_LEGGINGS" , 35D);
        plugin.getConfig().addDefault( "preis.LEATHER_BOOTS" , 20D);
        plugin.getConfig().addDefault( "preis.IRON_HELMET" , 100D);
        plugin.getConfig().addDefault( "preis.IRON_CHESTPLATE" , 160D);
        plugin.getConfig().addDefault( "preis.IRON_LEGGINGS" , 140D);
        plugin.getConfig().addDefault( "preis.IRON_BOOTS" , 80D);
        plugin.getConfig().addDefault( "preis.DIAMOND_HELMET" , 400D);
        plugin.getConfig().addDefault( "preis.DIAMOND_CHESTPLATE" , 640D);
        plugin.getConfig().addDefault( "preis.DIAMOND_LEGGINGS" , 560D);
        plugin.getConfig().addDefault( "preis.DIAMOND_BOOTS" , 320D);
        plugin.getConfig().addDefault( "preis.GOLD_HELMET" , 250D);
        plugin.getConfig().addDefault( "preis.GOLD_CHESTPLATE" , 400D);
        plugin.getConfig().addDefault( "preis.GOLD_LEGGINGS" , 350D);
        plugin.getConfig().addDefault( "preis.GOLD_BOOTS" , 200D);
        plugin.getConfig().addDefault( "preis.FLINT" , 2D);
        plugin.getConfig().addDefault( "preis.PORK" , 5D);
        plugin.getConfig().addDefault( "preis.GRILLED_PORK" , 10D);
        plugin.getConfig().addDefault( "preis.PAINTING" , 4D);
        // GOLDEN_APPLE 420 equals eight GOLD_INGOT at 50 (400) plus APPLE at 20.
        plugin.getConfig().addDefault( "preis.GOLDEN_APPLE" , 420D);
        plugin.getConfig().addDefault( "preis.SIGN" , 3.25D);
        plugin.getConfig().addDefault( "preis.WOOD_DOOR" , 3D);
        // BUCKET 60 is three IRON_INGOT at 20. The filled buckets sit above it by 5 (water, 65),
        // 20 (lava, 80) and 10 (milk, 70).
        plugin.getConfig().addDefault( "preis.BUCKET" , 60D);
        plugin.getConfig().addDefault( "preis.WATER_BUCKET" , 65D);
        plugin.getConfig().addDefault( "preis.LAVA_BUCKET" , 80D);
        // MINECART 100 is five iron ingots. STORAGE_MINECART 104 adds CHEST's 4 to that, and
        // POWERED_MINECART 104 adds FURNACE's 4.
        plugin.getConfig().addDefault( "preis.MINECART" , 100D);
        plugin.getConfig().addDefault( "preis.SADDLE" , 80D);
        plugin.getConfig().addDefault( "preis.IRON_DOOR" , 120D);
        plugin.getConfig().addDefault( "preis.REDSTONE" , 2D);
        plugin.getConfig().addDefault( "preis.SNOW_BALL" , 5D);
        plugin.getConfig().addDefault( "preis.BOAT" , 2.5D);
        plugin.getConfig().addDefault( "preis.LEATHER" , 5D);
        plugin.getConfig().addDefault( "preis.MILK_BUCKET" , 70D);
        plugin.getConfig().addDefault( "preis.CLAY_BRICK" , 7D);
        plugin.getConfig().addDefault( "preis.CLAY_BALL" , 2D);
        plugin.getConfig().addDefault( "preis.SUGAR_CANE" , 3D);
        plugin.getConfig().addDefault( "preis.PAPER" , 3D);
        plugin.getConfig().addDefault( "preis.BOOK" , 6D);
        plugin.getConfig().addDefault( "preis.SLIME_BALL" , 25D);
        plugin.getConfig().addDefault( "preis.STORAGE_MINECART" , 104D);
        plugin.getConfig().addDefault( "preis.POWERED_MINECART" , 104D);
        plugin.getConfig().addDefault( "preis.EGG" , 3D);
        // COMPASS 82 is four iron ingots (80) plus REDSTONE 2, and WATCH 202 is four gold ingots
        // (200) plus REDSTONE 2. MAP 106 further down is eight PAPER at 3 (24) plus the compass's
        // 82.
        plugin.getConfig().addDefault( "preis.COMPASS" , 82D);
        plugin.getConfig().addDefault( "preis.FISHING_ROD" , 15.75D);
        plugin.getConfig().addDefault( "preis.WATCH" , 202D);
        // 3.50D is the same double as 3.5, so the trailing zero does not appear in the saved file.
        plugin.getConfig().addDefault( "preis.GLOWSTONE_DUST" , 3.50D);
        plugin.getConfig().addDefault( "preis.RAW_FISH" , 10D);
        plugin.getConfig().addDefault( "preis.COOKED_FISH" , 15D);
        plugin.getConfig().addDefault( "preis.BONE" , 7.5D);
        plugin.getConfig().addDefault( "preis.SUGAR" , 1D);
        plugin.getConfig().addDefault( "preis.CAKE" , 125D);
        plugin.getConfig().addDefault( "preis.BED" , 7.5D);
        plugin.getConfig().addDefault( "preis.DIODE" , 9.5D);
        plugin.getConfig().addDefault( "preis.COOKIE" , 3.75D);
        plugin.getConfig().addDefault( "preis.MAP" , 106D);
        plugin.getConfig().addDefault( "preis.SHEARS" , 40D);
        plugin.getConfig().addDefault( "preis.GOLD_RECORD" , 200D);
        plugin.getConfig().addDefault( "preis.GREEN_RECORD" , 200D);
        // COMMAND at 1000 is the largest default in this list; the next highest is DIAMOND_BLOCK
        // at 720.
        plugin.getConfig().addDefault( "preis.COMMAND" , 1000D);
        // From here to the last potion key, every default is 3.0 and follows none of the
        // ingredient sums above. Each of these keys must be edited on its own, since no price is
        // derived from another.
        plugin.getConfig().addDefault("preis.SMOOTH_BRICK", 3.0D);
        plugin.getConfig().addDefault("preis.ANVIL", 3.0D);
        plugin.getConfig().addDefault("preis.WEB", 3.0D);
        plugin.getConfig().addDefault("preis.TRAPPED_CHEST", 3.0D);
        plugin.getConfig().addDefault("preis.REDSTONE_BLOCK", 3.0D);
        plugin.getConfig().addDefault("preis.HOPPER", 3.0D);
        plugin.getConfig().addDefault("preis.QUARTZ_BLOCK", 3.0D);
        plugin.getConfig().addDefault("preis.QUARTZ_STAIRS", 3.0D);
        plugin.getConfig().addDefault("preis.QUARTZ_ORE", 3.0D);
        plugin.getConfig().addDefault("preis.EMERALD_ORE", 3.0D);
        plugin.getConfig().addDefault("preis.EMERALD_BLOCK", 3.0D);
        plugin.getConfig().addDefault("preis.BEACON", 3.0D);
        plugin.getConfig().addDefault("preis.QUARTZ", 3.0D);

        // Blank lines between groups have no effect; only the key strings matter, and their order
        // does not change which defaults exist.
        plugin.getConfig().addDefault("preis.NETHER_BRICK_ITEM", 3.0D);
        plugin.getConfig().addDefault("preis.NETHER_STAR", 3.0D);
        plugin.getConfig().addDefault("preis.CARROT_STICK", 3.0D);
        plugin.getConfig().addDefault("preis.EXPLOSIVE_MINECART", 3.0D);
        plugin.getConfig().addDefault("preis.REDSTONE_COMPARATOR", 3.0D);
        plugin.getConfig().addDefault("preis.DAYLIGHT_DETECTOR", 3.0D);

        plugin.getConfig().addDefault("preis.ACTIVATOR_RAIL", 3.0D);
        plugin.getConfig().addDefault("preis.HOPPER_MINECART", 3.0D);

        plugin.getConfig().addDefault("preis.FLOWER_POT_ITEM", 3.0D);
        plugin.getConfig().addDefault("preis.COBBLE_WALL", 3.0D);
        plugin.getConfig().addDefault("preis.EXP_BOTTLE", 3.0D);

        plugin.getConfig().addDefault("preis.GOLD_PLATE", 3.0D);
        plugin.getConfig().addDefault("preis.IRON_PLATE", 3.0D);
        plugin.getConfig().addDefault("preis.WOOD_BUTTON", 3.0D);

        plugin.getConfig().addDefault("preis.TRIPWIRE_HOOK", 3.0D);
        plugin.getConfig().addDefault("preis.ENDER_CHEST", 3.0D);
        plugin.getConfig().addDefault("preis.REDSTONE_LAMP_OFF", 3.0D);

        // WOOL gets a single key here, so this list sets one default for it, whatever variants of
        // the item exist.
        plugin.getConfig().addDefault("preis.WOOL", 3.0D);

        // "preis.POTION" holds a number, while "preis.POTIONS" below is a section of numbered
        // entries. They are distinct paths, so neither default replaces the other.
        plugin.getConfig().addDefault("preis.POTION", 3.0D);

        // The digits after POTIONS. are a path segment, so each one becomes a child key inside the
        // POTIONS section rather than a list index. A lookup has to use the same digits in the
        // path, for example "preis.POTIONS.8193".
        plugin.getConfig().addDefault("preis.POTIONS.8193", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8225", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8257", 3.0D);

        // These groups differ only in their numeric keys, and each gets the same 3.0 default.
        // Reordering the lines would not change the result.
        plugin.getConfig().addDefault("preis.POTIONS.16385", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16417", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16449", 3.0D);

        plugin.getConfig().addDefault("preis.POTIONS.8194", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8226", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8258", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16386", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16418", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16450", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8195", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8227", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8259", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16387", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16419", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16451", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8196", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8228", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8260", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16388", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16420", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16452", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8197", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8229", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8261", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16389", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16421", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16453", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8198", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8230", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8262", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16390", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16422", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16454", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8200", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8232", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8264", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16392", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16424", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16456", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8201", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8233", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8265", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16393", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16425", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16457", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8202", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8234", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8266", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16394", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16426", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16458", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8204", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8236", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8268", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16396", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16428", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16460", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8206", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8238", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.8270", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16398", 3.0D);
        plugin.getConfig().addDefault("preis.POTIONS.16430", 3.0D);
        // This is the last default. A key added after the save would still act as a default when
        // read in memory, but it would not be written to the file on this run, so new keys belong
        // above copyDefaults.
        plugin.getConfig().addDefault("preis.POTIONS.16462", 3.0D);





        // With copyDefaults(true), the configuration treats every default not already set as one
        // of its own values. The save that follows therefore writes the missing keys into the
        // file; without it, saveConfig would write back only what the file already held.
        plugin.getConfig().options().copyDefaults(true);
        // saveConfig writes config.yml in the plugin's data folder each time an instance is
        // constructed. Prices already loaded from the file are written back unchanged alongside
        // the newly added defaults. JavaPlugin logs an I/O failure here instead of throwing it, so
        // construction still completes if the write fails.
        plugin.saveConfig();
    }

}
