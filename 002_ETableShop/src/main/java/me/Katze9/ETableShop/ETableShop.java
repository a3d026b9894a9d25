/*
 * Plugin main class that, on enable, writes config and language defaults, looks up a Vault economy
 * provider, builds the right-click handler and attaches the etshop tab completer. The etshop
 * command either places an enchantment table at the player's feet and records it in a numbered
 * slot of a separate YAML save file, or marks the player as editing in a name-keyed map. Each slot
 * lives under shops.<id> with x, y, z, world name, title and an inv list, and the number of slot
 * ids is capped by Config.MaxShops. The save file is loaded lazily on first access and written
 * after each change.
 */
package me.Katze9.ETableShop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ETableShop extends JavaPlugin{
	/**
	 * Static and set only by setupEconomy; stays null when no Economy provider is registered.
	 */
	public static Economy economy = null;
	
    /**
     * loadConfig runs first, so config.yml and both language files are on disk before the economy
     * lookup and the handler are set up.
     */
    public void onEnable() {
    	System.out.println("+---------------------------------");
		System.out.println("|    EnchantmentTableShop");
    	PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("|    Version: " + pdfFile.getVersion());
    	System.out.println("|    By " + pdfFile.getAuthors());
		System.out.println("|    Load Configs...");
	    loadConfig();
		System.out.println("|    Load complied!");
		System.out.println("|    Load Vault...");
	    setupEconomy();
		System.out.println("|    Load complied!");
		System.out.println("|    Load events...");
	    registerEvent();
	    getCommand("etshop").setTabCompleter(new Completer());
		System.out.println("|    Load complied!");
		System.out.println("+---------------------------------");
	}

	public void onDisable() {
		System.out.println("Your plugin has been disabled.");
	}
	
	/**
	 * Maps player name to a mode string; the edit subcommand stores "EditShop", replacing any
	 * earlier entry for that name. Nothing in this class removes entries.
	 */
	public HashMap<String, String> invedit = new HashMap<String, String>();
	
	/**
	 * Returns false on a missing permission, which makes Bukkit print the command's usage; every
	 * other handled path returns true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player)sender;
		}
	    if (cmd.getName().equalsIgnoreCase("etshop")) {
    		// A console sender gets the error message and then falls through to return true.
    		if (player == null) {
    			 sender.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "this command can only be run by a player");
    		}
    		else {
    	    	if (args.length == 0) {
		    		 player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "/ETShop <create|edit> <args>");
		             return true;
    	    	}
    	    	else {
		    		if (args[0].equalsIgnoreCase("create")) {
	    	    		if (!player.hasPermission("etshop.create")) return false;
	    	    		// Block coordinates floor the player's position, so the table goes into
	    	    		// the block the player's feet occupy.
	    	    		int x = player.getLocation().getBlockX();
	    	    		int y = player.getLocation().getBlockY();
	    	    		int z = player.getLocation().getBlockZ();
	    	    		String w = player.getWorld().getName();
	    	    		Block standBlock = player.getWorld().getBlockAt(x, y, z);
	    	    		// If that block is already an enchantment table, no slot is touched and
	    	    		// the player is told the shop exists.
	    	    		if (standBlock.getType() != Material.ENCHANTMENT_TABLE) {
	    	    			// Slot ids are scanned from 0, and reaching i == maxShops() stops
	    	    			// before an id at or above the cap is used; with MaxShops 50 and ids 0
	    	    			// to 49 all holding live tables, i reaches 50 and the player is told
	    	    			// all 50 are set.
	    	    			for (int i = 0; i <= maxShops() + 1; i++) {
	    	    				if (i == maxShops()) {
        	    	    			 player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "Es sind alle " + maxShops() + " Shops gesetzt!");
	    		    		    	 return true;
	    	    				}
	    	    				// A slot without an x key is free; the lowest free id wins, so
	    	    				// gaps are filled before higher ids.
	    	    				if (!getCustomConfig().contains("shops." + i + ".x")) {
	    	    					getCustomConfig().set("shops." + i + ".x", x);
	    	    					getCustomConfig().set("shops." + i + ".y", y);
	    	    					getCustomConfig().set("shops." + i + ".z", z);
	    	    					getCustomConfig().set("shops." + i + ".w", w);
	    	    					// Exactly two arguments make the second the shop title; one
	    	    					// argument, or three or more, gives the bold dark-red default
	    	    					// title.
	    	    					if (args.length == 2) {
				        	    		getCustomConfig().set("shops." + i + ".t", args[1]);
	    	    					}
	    	    					else {
				        	    		getCustomConfig().set("shops." + i + ".t", ChatColor.DARK_RED + "" + ChatColor.BOLD + "Admin Shop");
	    	    					}
	    	    	 				// Coordinates and title are saved before the fixed starting
	    	    	 				// inv list is set; the second save persists that list.
	    	    	 				saveCustomConfig();
	    	    					getCustomConfig().set("shops." + i + ".inv", new Integer[]{1, 12, 2, 0, 3});
	    	    	    			// Copies any defaults loaded from the jar's customConfig.yml
	    	    	    			// into the file on the next save.
	    	    	    			getCustomConfig().options().copyDefaults(true);
	    	    	 				saveCustomConfig();
	    							// The table is placed only after the slot has been written, in
	    							// the player's current world.
	    							Block newBlock = player.getWorld().getBlockAt(x, y, z);
	    					        newBlock.setType(Material.ENCHANTMENT_TABLE);
	    	    	    			player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.GREEN + "Set Shop " + ChatColor.RED + "x: " + ChatColor.GRAY + x + ChatColor.RED + " y: " + ChatColor.GRAY + y + ChatColor.RED + " z: " + ChatColor.GRAY + z + ChatColor.RED + " w: " + ChatColor.GRAY + w + ChatColor.RED + " ShopId: " +  ChatColor.GRAY + i);
	    	    	    			player.sendMessage(ChatColor.GREEN + "Shop Createt ");
	    				            return true;
	    	    				}
	    	    				else {
	    	    					// An occupied slot is reused once its stored coordinates, in
	    	    					// the stored world w, no longer hold an enchantment table, or
	    	    					// that world is gone.
	    	    					Integer loc_x = getCustomConfig().getInt("shops." + i + ".x");
	    	    					Integer loc_y = getCustomConfig().getInt("shops." + i + ".y");
	    	    					Integer loc_z = getCustomConfig().getInt("shops." + i + ".z");
	    	    					// getWorld yields null for a world name the server does not
	    	    					// have, and that null marks the slot as reusable instead of
	    	    					// being dereferenced.
	    	    					World loc_w = getServer().getWorld(getCustomConfig().getString("shops." + i + ".w"));
	    	    					Block shopBlock = loc_w == null ? null : loc_w.getBlockAt(loc_x, loc_y, loc_z);
	    	    					// When the stored block still holds a table, the slot is kept
	    	    					// and the loop moves on to the next id.
	    	    					if (shopBlock == null || shopBlock.getType() != Material.ENCHANTMENT_TABLE) {
	    	    						getCustomConfig().set("shops." + i + ".x", x);
		    	    					getCustomConfig().set("shops." + i + ".y", y);
		    	    					getCustomConfig().set("shops." + i + ".z", z);
		    	    					getCustomConfig().set("shops." + i + ".w", w);
		    	    					if (args.length == 2) {
					        	    		getCustomConfig().set("shops." + i + ".t", args[1]);
		    	    					}
		    	    					else {
					        	    		getCustomConfig().set("shops." + i + ".t", ChatColor.DARK_RED + "" + ChatColor.BOLD + "Admin Shop");
		    	    					}
	    	    						saveCustomConfig();
		    	    					getCustomConfig().set("shops." + i + ".inv", new Integer[]{1, 12, 2, 0, 3});
		    	    					getCustomConfig().options().copyDefaults(true);
	    	    	 					saveCustomConfig();
		    							Block newBlock = player.getWorld().getBlockAt(x, y, z);
		    					        newBlock.setType(Material.ENCHANTMENT_TABLE);
		    	    					player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.GREEN + "Set Shop " + ChatColor.RED + "x: " + ChatColor.GRAY + x + ChatColor.RED + " y: " + ChatColor.GRAY + y + ChatColor.RED + " z: " + ChatColor.GRAY + z + ChatColor.RED + " w: " + ChatColor.GRAY + w + ChatColor.RED + " ShopId: " +  ChatColor.GRAY + i);
		    	    					player.sendMessage(ChatColor.GREEN + "Shop Createt ");
		    				            return true;
	    	    					}
	    	    				}
	    	    			}
	    	    		}
	    	    		else {
	    	    			 player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "Shop existiert bereits");
	    	    		}
	    	    	}
	    	    	else {
	    	    		// Any first argument other than create or edit falls through to return
	    	    		// true with no message.
	    	    		if (args[0].equalsIgnoreCase("edit")) {
	    	    	    	if (!player.hasPermission("etshop.edit")) return false;
	    	    			invedit.put(player.getName(), "EditShop");
		    	    		// Reads the English Language field; LanguageDEde is not consulted
		    	    		// here.
		    	    		player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.GREEN + Language.getString("msg.Edit"));
	    	    		}
	    	    	}
    			}
            }
	    }
    	    else {
    		    return false;
    	    }
    		return true;
    	}

	/**
	 * Reads Config.MaxShops from config.yml, where loadConfig sets a default of 50.
	 */
	public Integer maxShops() {
		return getConfig().getInt("Config.MaxShops");
	}
	
	private FileConfiguration customConfig = null;
    private File customConfigFile = null;
    

    
    /**
     * The save-file path is fixed to ETShopsSave.yml in the data folder on the first call;
     * defaults come from a jar resource with a different name, customConfig.yml.
     */
    public void reloadCustomConfig() {
        if (customConfigFile == null) {
        customConfigFile = new File(getDataFolder(), "ETShopsSave.yml");
        }
        customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

        // Look for defaults in the jar
        InputStream defConfigStream = this.getResource("customConfig.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            customConfig.setDefaults(defConfig);
        }
    }
    
    /**
     * Loads the save file on first use, so callers never see a null configuration.
     */
    public FileConfiguration getCustomConfig() {
    	if (customConfig == null) {
    	    reloadCustomConfig();
    	}
    	return customConfig;
    }
    
    /**
     * Does nothing if the file was never loaded; an IOException is only logged, so onCommand still
     * reports the shop as created when the write fails.
     */
    public void saveCustomConfig() {
    	if (customConfig == null || customConfigFile == null) {
    	    return;
    	}
    	try {
    	    getCustomConfig().save(customConfigFile);
    	} catch (IOException ex) {
    	    getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
    	}
    }
	

	
	/**
	 * These field initializers run when the plugin object is constructed, before onEnable, and the
	 * path is relative to the server's working directory rather than getDataFolder.
	 */
	File file = new File("plugins/ETableShop", "Language.yml");
	FileConfiguration Language = YamlConfiguration.loadConfiguration(file);
	File fileDEde = new File("plugins/ETableShop", "Language_DEde.yml");
	FileConfiguration LanguageDEde = YamlConfiguration.loadConfiguration(fileDEde);
	

	   private ETableShopRightClickBlock etsrcb;
	   private jojoking jjk;
    /**
     * Only constructs and keeps the right-click handler, passing this plugin to it.
     */
    private void registerEvent() {
        etsrcb = new ETableShopRightClickBlock(this);
    }
	   
	private void loadConfig() {
		// Defaults take effect on disk only through copyDefaults and saveConfig at the end of this
		// method.
		getConfig().addDefault("Config.MaxShops", 50);

		getConfig().addDefault("Config.lines", 3);

		getConfig().addDefault("Config.nullitem", 118);

		getConfig().addDefault("Config.erroritem", 119);

		getConfig().addDefault("Config.multiplier", 1);
		
		Language.addDefault("Buy.Buy", "You have successfully purchased");
		Language.addDefault("Buy.NoMoney", "You do not have enough %moneyname%!");
		Language.addDefault("Buy.Invfull", "Your inventory is full!");
		Language.addDefault("Inv.Preis", "§r§7price");
		Language.addDefault("Inv.UsageLine1", "click on the item");
		Language.addDefault("Inv.UsageLine2", "to buy it!");
		Language.addDefault("Inv.TitelbyError", "§r§4§l§nError");
		Language.addDefault("Inv.Line1", "§r§4Item was not found");
		Language.addDefault("Inv.Line2", "§r§4%itemname%");
		Language.addDefault("msg.Errormsg", "In config.yml the section could %errorname% not found!");
		Language.addDefault("msg.Solution", "Update the plugin it!");
		Language.addDefault("msg.Edit", "Right click the shop you wish to edit.");

		LanguageDEde.addDefault("Buy.Buy", "Du hast erfolgreich eingekauft");
		LanguageDEde.addDefault("Buy.NoMoney", "Du hast nicht genug %moneyname%!");
		LanguageDEde.addDefault("Buy.Invfull", "Dein Inventar ist voll!");
		LanguageDEde.addDefault("Inv.Preis", "§r§7Preis");
		LanguageDEde.addDefault("Inv.UsageLine1", "Klick auf das Item");
		LanguageDEde.addDefault("Inv.UsageLine2", "um es zu kaufen!");
		LanguageDEde.addDefault("Inv.TitelbyError", "§r§4§l§nError");
		LanguageDEde.addDefault("Inv.Line1", "§r§4Item wurde nicht gefunden");
		LanguageDEde.addDefault("Inv.Line2", "§r§4%itemname%");
		LanguageDEde.addDefault("msg.Errormsg", "In der Config.yml konnte der Abschnitt %errorname% nicht gefunden werden!");
		LanguageDEde.addDefault("msg.Solution", "Aktualisieren sie das Plugin!");
		LanguageDEde.addDefault("msg.Edit", "Öffne den zu edidtierenden Shop");
		
		// copyDefaults followed by save writes missing keys while keeping values already present
		// in the file.
		Language.options().copyDefaults(true);
		
        try {
        	Language.save(file);
        }catch(IOException e) {
            e.printStackTrace();
        }
        
        LanguageDEde.options().copyDefaults(true);
        
        try {
        	LanguageDEde.save(fileDEde);
        }catch(IOException e) {
            e.printStackTrace();
        }
        
        // Built after both language files are saved but before config.yml is written.
        jjk = new jojoking(this);
        
        getConfig().options().copyDefaults(true);
        saveConfig();
	}
	
	/**
	 * Returns whether a provider was found, but onEnable ignores the result, so the plugin keeps
	 * running with economy null when Vault offers none.
	 */
	private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        
        return (economy != null);
    }
}
