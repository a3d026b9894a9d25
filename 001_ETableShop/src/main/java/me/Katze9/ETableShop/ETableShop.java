/*
 * Runs a Bukkit plugin that turns enchanting tables into shops. onEnable fills config.yml and
 * Language.yml with default keys, looks up a Vault Economy provider into the static economy field,
 * and creates the listener, which registers itself. The /etshop command has two subcommands.
 * create places a table in the player's block and records its world, position, title and item id
 * list under shops.<id> in ETShopsSave.yml. edit puts the player into edit mode through invedit.
 * The listener reads the shop file through getCustomConfig, and reads invedit, economy and
 * Language directly from this class.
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
	 * Static so the listener can reach it as ETableShop.economy; it stays null when no Vault
	 * Economy provider is registered at the time setupEconomy runs.
	 */
	public static Economy economy = null;
	@Override
	public void onEnable() {
		System.out.println("+---------------------------------");
		System.out.println("|    EnchantmentTableShop");
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("|    Version: " +  pdfFile.getVersion());
		System.out.println("|    By " +  pdfFile.getAuthors());
		System.out.println("|    " + "Load Configs...");
		loadConfig();
		System.out.println("|    " + "Load complied!");
		System.out.println("|    " + "Load Vault...");
		setupEconomy();
		System.out.println("|    " + "Load complied!");
		System.out.println("|    " + "Load events...");
		registerEvent();
		this.getCommand("etshop").setTabCompleter(new Completer());
		System.out.println("|    " + "Load complied!");
		System.out.println("+---------------------------------");
	}

	@Override
	public void onDisable() {
		System.out.println("Your plugin has been disabled.");

	}
	/**
	 * Holds the names of players in edit mode. /etshop edit adds a name, the listener checks it on
	 * each shop click, and closeinv removes it, so edit mode ends at the player's next inventory
	 * close, kick or quit.
	 */
	public HashMap<String, String> invedit = new HashMap<String, String>();
	/**
	 * Returns true for every etshop call, including console calls and unknown subcommands. It
	 * returns false only when the player lacks etshop.create or etshop.edit, and Bukkit then shows
	 * the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		if(cmd.getName().equalsIgnoreCase("etshop")){
			if(player == null){
				sender.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "this command can only be run by a player");
			}
			else{
			if(args.length == 0){
				player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "/ETShop <create|edit> <args>");
				return true;
			}
			else if(args[0].equalsIgnoreCase("create")){
				if(!player.hasPermission("etshop.create")){
						return false;
				}
				// The shop goes into the block the player stands in. If that block already is an
				// enchanting table, the command stops there.
				int x = player.getLocation().getBlockX();
				int y = player.getLocation().getBlockY();
				int z = player.getLocation().getBlockZ();
				String w = player.getWorld().getName();
				Block standBlock = player.getWorld().getBlockAt(x, y, z);
				Block shopBlock;
				if(standBlock.getType() == Material.ENCHANTMENT_TABLE){
					player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "Shop existiert bereits");
					return true;
				}
				else{
					// Ids are tried from 0 upward, and the first new or stale one is taken;
					// reaching i == MaxShops reports that all are used, so the +1 bound is never
					// hit. With MaxShops 50, ids 0 to 49 can be filled; with MaxShops 0 the full
					// message comes at once.
					for(int i=0;i<=maxShops()+1;i++){
						if(i ==maxShops()){
							player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "Es sind alle " +maxShops()+" Shops gesetzt!");
							return true;
						}
						else{
							// A present x key means the id was used before; otherwise the id is
							// new, and the else branch writes the same fields.
							if(getCustomConfig().contains("shops." + i + ".x")){
								Integer loc_x = getCustomConfig().getInt("shops." + i + ".x");
								Integer loc_y = getCustomConfig().getInt("shops." + i + ".y");
								Integer loc_z = getCustomConfig().getInt("shops." + i + ".z");
								World loc_w = getServer().getWorld(getCustomConfig().getString("shops." + i + ".w"));
								shopBlock = loc_w == null ? null : loc_w.getBlockAt(loc_x, loc_y, loc_z);
								// An existing slot is only reused when its table, or the world that
								// held it, is gone
								if(shopBlock != null && shopBlock.getType() == Material.ENCHANTMENT_TABLE){
									continue;
								}
								getCustomConfig().set("shops." + i + ".x", x);
								getCustomConfig().set("shops." + i + ".y", y);
								getCustomConfig().set("shops." + i + ".z", z);
								getCustomConfig().set("shops." + i + ".w", w);
								// Only exactly one word after create becomes the title; with none
								// or with more words the default colored title is stored.
								if(args.length == 2){
									getCustomConfig().set("shops." + i + ".t", args[1]);
								}
								else{
									getCustomConfig().set("shops." + i + ".t", "§4§lAdmin Shop");
								}
								saveCustomConfig();
								// The new shop starts with this five-id item list, in which the
								// zero is shown as a placeholder by openinv. A second save follows
								// so the file holds the list too.
								getCustomConfig().set("shops." + i + ".inv",new Integer[]{1,12,2,0,3});
								getCustomConfig().options().copyDefaults(true);
								saveCustomConfig();
								Block newBlock = player.getWorld().getBlockAt(x, y, z);
								// The listener only opens shops whose stored position still holds
								// an enchanting table, so placing it is what makes the shop
								// usable.
								newBlock.setType(Material.ENCHANTMENT_TABLE);
								player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.GREEN + "Set Shop " + ChatColor.RED + "x: " + ChatColor.GRAY + x + ChatColor.RED + " y: " + ChatColor.GRAY + y + ChatColor.RED + " z: " + ChatColor.GRAY + z + ChatColor.RED +" w: " + ChatColor.GRAY + w + ChatColor.RED+ " ShopId: " + ChatColor.GRAY + i);
								player.sendMessage(ChatColor.GREEN + "Shop Createt "  );
								return true;
							}
							else{
								getCustomConfig().set("shops." + i + ".x", x);
								getCustomConfig().set("shops." + i + ".y", y);
								getCustomConfig().set("shops." + i + ".z", z);
								getCustomConfig().set("shops." + i + ".w", w);
								if(args.length == 2){
									getCustomConfig().set("shops." + i + ".t", args[1]);
								}
								else{
									getCustomConfig().set("shops." + i + ".t", "§4§lAdmin Shop");
								}
								saveCustomConfig();
								getCustomConfig().set("shops." + i + ".inv",new Integer[]{1,12,2,0,3});
								getCustomConfig().options().copyDefaults(true);
								saveCustomConfig();
								Block newBlock = player.getWorld().getBlockAt(x, y, z);
								newBlock.setType(Material.ENCHANTMENT_TABLE);
								player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.GREEN + "Set Shop " + ChatColor.RED + "x: " + ChatColor.GRAY + x + ChatColor.RED + " y: " + ChatColor.GRAY + y + ChatColor.RED + " z: " + ChatColor.GRAY + z + ChatColor.RED +" w: " + ChatColor.GRAY + w + ChatColor.RED+ " ShopId: " + ChatColor.GRAY + i);
								player.sendMessage(ChatColor.GREEN + "Shop Createt "  );
								return true;
							}
						}
					}

				}
				
			}
			else if(args[0].equalsIgnoreCase("edit")){
				if(!player.hasPermission("etshop.edit")){
					return false;
				}
				// Edit mode applies to the shop the player opens next: clicks in that menu place
				// the cursor item instead of buying.
				invedit.put(player.getName(), "EditShop");
				player.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.GREEN + "Offne den zu edidtierenden Shop");
					
				
				
			}
			}
			return true;
		}
		return false;
		
	}
public Integer maxShops(){
	// Reads the key that loadConfig defaults to 50; getInt gives 0 if the key is absent.
	return getConfig().getInt("Config.MaxShops");
}

/**
 * Loaded lazily by getCustomConfig; both stay null until the first load, and saveCustomConfig does
 * nothing before that.
 */
private FileConfiguration customConfig = null;
private File customConfigFile = null;

/**
 * Reads ETShopsSave.yml from the data folder and replaces the in-memory copy, so unsaved changes
 * are dropped. A bundled customConfig.yml, if present, supplies defaults. openinv calls this each
 * time a shop opens.
 */
public void reloadCustomConfig() {
    if (customConfigFile == null) {
    customConfigFile = new File(getDataFolder(), "ETShopsSave.yml");
    }
    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
        InputStream defConfigStream = this.getResource("customConfig.yml");
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            customConfig.setDefaults(defConfig);
        } 
}
    
public FileConfiguration getCustomConfig() {
    if (customConfig == null) {
        reloadCustomConfig();
    }
    return customConfig;
}

/**
 * Write failures are logged as SEVERE and swallowed, so callers carry on as if the save worked.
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
	 * Loaded when the plugin object is built, before onEnable, from a path relative to the
	 * server's working directory rather than getDataFolder(). A missing file yields an empty
	 * configuration, which loadConfig then fills.
	 */
	File file = new File("plugins/ETableShop", "Language.yml");
	FileConfiguration Language = YamlConfiguration.loadConfiguration(file);
	private ETableShopRightClickBlock etsrcb;
	private jojoking jjk;
	private void registerEvent() {
		etsrcb = new ETableShopRightClickBlock(this);
		
	}
	/**
	 * addDefault only supplies keys the files lack, and copyDefaults(true) writes them out, so
	 * values an admin changed survive restarts. Language.yml write errors are printed, not
	 * rethrown.
	 */
	private void loadConfig(){
		getConfig().addDefault("Config.MaxShops", 50);
		getConfig().addDefault("Config.lines", 3);
		getConfig().addDefault("Config.nullitem", 118);
		getConfig().addDefault("Config.erroritem", 119);
		Language.addDefault("Buy.Buy", "You have successfully purchased");
		Language.addDefault("Buy.NoMoney", "You do not have enough %moneyname%");
		Language.addDefault("Buy.Infful", "Your inventory is full!");
		Language.addDefault("Inv.Preis", "§r§7price");
		Language.addDefault("Inv.UsageLine1", "click on the item");
		Language.addDefault("Inv.UsageLine2", "to buy it!");
		Language.addDefault("Inv.TitelbyError", "§r§4§l§nError");
		Language.addDefault("Inv.Line1", "§r§4Item was not found");
		Language.addDefault("Inv.Line2", "§r§4%itemname%");
		Language.addDefault("msg.Errormsg", "In config.yml the section could %errorname% not found!");
		Language.addDefault("msg.Solution", "Update the plugin it!");
		Language.options().copyDefaults(true);
		try {
			Language.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}		
		jjk = new jojoking(this);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	/**
	 * Uses the Economy service that Vault registers with Bukkit's services manager and returns
	 * whether one was found; onEnable continues either way.
	 */
	private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
	}
}
