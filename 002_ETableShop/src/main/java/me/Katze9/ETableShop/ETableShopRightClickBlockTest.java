package me.Katze9.ETableShop;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class ETableShopRightClickBlockTest implements Listener {
	// Fields - Objects
	private HashMap<String, String> inv = new HashMap<String, String>();
	private HashMap<String, Integer> shopids = new HashMap<String, Integer>();
	private ETableShop plugin;
	
	public ETableShopRightClickBlockTest(ETableShop plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler 
    	public void onClose(InventoryCloseEvent e) {
			closeinv((Player)e.getPlayer());
	}
	@EventHandler 
		public void onKick(PlayerKickEvent e) {
			closeinv(e.getPlayer());
	}
	@EventHandler 
    	public void onQuit(PlayerQuitEvent e) {
			closeinv(e.getPlayer());
	}
	@EventHandler
    	public void onClick (InventoryClickEvent e) {
		Player p = (Player)e.getWhoClicked();			
		// Raw slots below the view's size are the top inventory, so clicks in the player's own
		// inventory are never intercepted.
		if(e.getRawSlot() < e.getInventory().getSize()){
			if(inv.containsKey(p.getName())){
				if(inv.get(p.getName()).equals("AdminShopInv")){
					// Cancelled so shop items cannot be taken out. updateInventory resyncs the
					// client's view.
					e.setCancelled(true);
					p.updateInventory();
					ItemStack item = e.getCurrentItem();
					if (item != null){
							if(plugin.invedit.containsKey(p.getName())){
								int iteminhand = e.getCursor().getTypeId();
								short itemsubinhand = e.getCursor().getDurability();
								Map<Enchantment, Integer> itemenchants =  e.getCursor().getEnchantments();
								int slot = e.getSlot();
								Inventory inventory = e.getInventory();
								editmode(iteminhand, slot, inventory, itemsubinhand, itemenchants, shopids.get(p.getName()));
							}else{
								if(item.getData().getItemTypeId() != 0){
									PlayerInventory pi = p.getInventory();
									// Placeholder and error items fill slots but are never for
									// sale.
									if(item.getData().getItemTypeId() == nullitemid()){
										return;
									}
									if(item.getData().getItemTypeId() == erroritemid()){
										return;
									}
									// Checked before charging so a paid item is not lost when the
									// inventory is full.
									if(pi.firstEmpty() == -1){
										p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + plugin.Language.getString("Buy.Invfull"));
										return;
									}
									Integer itemid = item.getData().getItemTypeId();
									short itemsubid = item.getDurability();
									// Get Name
									String itemname = Material.getMaterial(itemid).toString();
									// Read Config Preis
									double preisconfig = plugin.getConfig().getDouble("preis."+itemname);
									// Get Multiplier
									double multiplier = plugin.getConfig().getDouble("Config.multiplier");
									// Calc Preis
									double preis = preisconfig * multiplier;
									System.out.println(preisconfig+"+"+multiplier+"="+preis);
									if(ETableShop.economy.has(p.getName(), preis)){
										ETableShop.economy.withdrawPlayer(p.getName(), preis);
										pi.addItem(new ItemStack(itemid, 1, itemsubid));
										p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.GREEN + plugin.Language.getString("Buy.Buy"));	
									}else{
										p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + plugin.Language.getString("Buy.NoMoney").replace("%moneyname%", ETableShop.economy.currencyNamePlural()));
									}
									
								}
							}
						}
					}
				}
			}
	}
	// Editor Mode
	/**
	 * This Method is for the Editor Menu
	 * 
	 * @param iteminhand
	 * @param slot
	 * @param inventory
	 * @param itemsubinhand
	 * @param itemenchants
	 * @param shopId the shop the player opened
	 */
	@SuppressWarnings("unchecked")
	private void editmode(int iteminhand, int slot, Inventory inventory,
			short itemsubinhand, Map<Enchantment, Integer> itemenchants, int shopId) {
		// Vars:
		double preis = 0;
		
		// An empty cursor (id 0) clears the slot by placing the placeholder.
		if(iteminhand != 0){
			// Replace with the item edit in a item with the price.
			ItemStack itemh = new ItemStack(iteminhand,1,itemsubinhand);
			itemh.addEnchantments(itemenchants);
			ItemMeta meta = itemh.getItemMeta();
            // Lore with price and usage lines.
			List<String> messages = Arrays.asList(plugin.Language.get("Inv.Preis") + ": " + ChatColor.DARK_GREEN + preis, plugin.Language.get("Inv.UsageLine1") + "", plugin.Language.get("Inv.UsageLine2") + "");
            meta.setLore(messages);
            itemh.setItemMeta(meta);
			inventory.setItem(slot, itemh);
		}else{
			// Write in a "nullitem" on the place.
			ItemStack nullitem = new ItemStack(Material.getMaterial(nullitemid()));
			ItemMeta meta = nullitem.getItemMeta();
            meta.setDisplayName(" ");
            nullitem.setItemMeta(meta);
			inventory.setItem(slot,nullitem);
		}
		// List for the config
		List<String> configList = (List<String>) plugin.getCustomConfig().getList("shops." + shopId + ".inv");
		configList.clear();
		// The stored list gets exactly one entry per slot, in slot order, because openinv places
		// entries by position.
		int islots = lines()*9;
		for(int i=0;i<islots;i++) {
			ItemStack itemininv = inventory.getItem(i);
			Integer id = itemininv.getTypeId();
			Integer subid = (int) itemininv.getDurability();
			Map<Enchantment, Integer> enchanten = itemininv.getEnchantments();
			// Placeholder slots are stored as "0" rather than the placeholder's id. They load back
			// as id 0 and Lader turns them into placeholders again.
			if(id != nullitemid()){
				configList.add(id+"-"+subid+"-"+enchanten);
	         }else{
	        	 configList.add("0");
	         }
			configList = (List<String>) plugin.getCustomConfig().getList("shops." + shopId + ".inv");
		}
		// List for the config. + save the config
		plugin.getCustomConfig().set("shops." + shopId + ".inv", configList);
		plugin.saveCustomConfig();
	}
    // Open the AdminShop inventory.
	@EventHandler 
	private void onPlayerInteractEvent(PlayerInteractEvent event) {
		// Checks shop ids 0 to maxShops inclusive. Ids without a stored or loaded world are skipped.
		for(int i=0;i<=plugin.maxShops();i++){
		    Integer loc_x = plugin.getCustomConfig().getInt("shops." + i + ".x");
		    Integer loc_y = plugin.getCustomConfig().getInt("shops." + i + ".y");
		    Integer loc_z = plugin.getCustomConfig().getInt("shops." + i + ".z");
		    String loc_w = plugin.getCustomConfig().getString("shops." + i + ".w");
		    if(loc_w != null && plugin.getServer().getWorld(loc_w) != null){
			    Block shopBlock = plugin.getServer().getWorld(loc_w).getBlockAt(loc_x, loc_y, loc_z);
			    // Opens only when the stored block is still an enchantment table and it is the one
			    // right-clicked.
			    if (shopBlock.getType() == Material.ENCHANTMENT_TABLE)
			    if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			      if (event.getClickedBlock().getLocation().getBlockX() == loc_x && event.getClickedBlock().getLocation().getBlockY() == loc_y && event.getClickedBlock().getLocation().getBlockZ() == loc_z && event.getClickedBlock().getLocation().getWorld().getName().equals(loc_w)) {
			        event.setCancelled(true);
			        openinv(event.getPlayer(), i);
			        // Remembers the shop this player opened; editmode writes its list under this id.
			        shopids.put(event.getPlayer().getName(), i);
			        return;
			      }
			    }
		    }
		}
	}
	/**
	 * Open AdminShop Inventory
	 * 
	 * @param p Player
	 * @param shopId Shopid
	 */
	public void openinv(Player p, int shopId) {
		String shopname = plugin.getCustomConfig().getString("shops." + shopId + ".t");
		Inventory inv = Bukkit.createInventory(null, lines()*9, shopname);
		int slot = 0;
		// With 0 lines the shop has no slots, so nothing is opened.
		if(lines()*9 == slot) return;
		// Reloaded before reading so lists saved by editmode are shown.
		plugin.reloadCustomConfig();
		for(String itemc : plugin.getCustomConfig().getStringList("shops." + shopId + ".inv")){
         	// Entries saved while the shop had more lines than it has now are not shown.
         	if(slot == lines()*9) break;
         	// Entries are "id-subid-enchantments" or just "id". A missing or unparsable subid
         	// falls through to the catch and loads the item without one.
         	String[] parts = itemc.split("-");
         	int itemci = Integer.parseInt(parts[0]);
         	// Aufteilen wenn mit hilfe von Seperator (-) Subid und Enchantments gespeichert wurde.
         	try{
         		short subid = (short)Integer.parseInt(parts[1]);
        		ItemStack item = new ItemStack(itemci, 1, subid);
        		// Item Config Stuff
        		Lader(item, itemci, slot, inv, p);
         	// Wenn nur die ID enthalten ist dann wird subid und enchantments geskipped.
         	}catch(Exception e){
         		ItemStack item = new ItemStack(itemci, 1);
        		// Item Config Stuff
        		Lader(item, itemci, slot, inv, p);
         	}
        	slot+=1;
		}
		Integer laufnochslot = slot;
    	Integer laufnoch = lines()*9-slot+1;
        // Runs lines()*9 - slot times and fills every slot after the last stored entry with the
        // placeholder. With 3 lines and 20 entries, laufnoch is 8, so slots 20 to 26 are filled.
        for(int i=1;i!=laufnoch && i<laufnoch;i++){
        		ItemStack nullitem = new ItemStack(Material.getMaterial(nullitemid()));
    			ItemMeta meta = nullitem.getItemMeta();
                meta.setDisplayName(" ");
                nullitem.setItemMeta(meta);
    			inv.setItem(laufnochslot, nullitem);
    			laufnochslot+=1;
        }
        p.openInventory(inv);
        this.inv.put(p.getName(), "AdminShopInv");
		return;
	}
	/**
	 * Item Loader for the AdminShop
	 * 
	 * @param item
	 * @param itemc
	 * @param slot
	 * @param inv
	 * @param p
	 */
	private void Lader(ItemStack item, Integer itemc, int slot, Inventory inv, Player p) {
		String itemname = item.getType().toString();
		if(plugin.getConfig().contains("preis." + itemname)){
			double preisconfig = plugin.getConfig().getDouble("preis." + itemname);
			// Get Multiplier
			double multiplier = plugin.getConfig().getDouble("Config.multiplier");
			// For potions, preis.POTIONS.<durability> overrides the price when present. Otherwise
			// the plain POTION price stays.
			if(itemname == "POTION"){
				System.out.println("Potion!");
				if(plugin.getConfig().contains("preis.POTIONS." + item.getDurability())){
					preisconfig = plugin.getConfig().getDouble("preis.POTIONS." + item.getDurability());
					System.out.println("IF");
				}else{
					System.out.println("Else  " + item.getDurability());
				}
			}
			// Calc Preis
			double preis = preisconfig * multiplier;
			if(itemc != 0){	
				ItemMeta meta = item.getItemMeta();
	            // Lore with price and usage lines.
				List<String> messages = Arrays.asList(plugin.Language.get("Inv.Preis") + ": " + ChatColor.DARK_GREEN + preis, plugin.Language.get("Inv.UsageLine1") + "", plugin.Language.get("Inv.UsageLine2") + "");
	            meta.setLore(messages);
	            item.setItemMeta(meta);
				inv.setItem(slot, item);
			}
		}else{
			if(itemc != 0){
				p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + plugin.Language.getString("msg.Errormsg").replace("%errorname%", itemname));
				p.sendMessage(ChatColor.GREEN + "Solution:" + ChatColor.RED + plugin.Language.getString("msg.Solution").replace("%errorname%", itemname));
				if(plugin.invedit.containsKey(p.getName())){
					ItemMeta meta = item.getItemMeta();
		            // Lore describing the missing price.
					List<String> messages = Arrays.asList(plugin.Language.getString("Inv.TitelbyError").replace("%itemname%", itemname), plugin.Language.getString("Inv.Line1").replace("%itemname%", itemname), plugin.Language.getString("Inv.Line2").replace("%itemname%", itemname));
		            meta.setLore(messages);
		            item.setItemMeta(meta);
					inv.setItem(slot, item);
				}else{
					ItemStack erroritem = new ItemStack(Material.getMaterial(erroritemid()));
					ItemMeta meta = erroritem.getItemMeta();
	                meta.setDisplayName(ChatColor.RED + "§l" + itemname);
	                erroritem.setItemMeta(meta);
					inv.setItem(slot, erroritem);
				}
			}else{
				ItemStack nullitem = new ItemStack(Material.getMaterial(nullitemid()));
				ItemMeta meta = nullitem.getItemMeta();
                meta.setDisplayName(" ");
                nullitem.setItemMeta(meta);
				inv.setItem(slot, nullitem);
			}
		}
	}
	/**
	 * Clears edit mode and the shop marker on close, kick or quit. Otherwise later clicks in other
	 * inventories would still be treated as shop clicks.
	 */
	public void closeinv(Player p){
		if(plugin.invedit.containsKey(p.getName())) plugin.invedit.remove(p.getName());
		if(inv.containsKey(p.getName())){
	    	inv.remove(p.getName());
	    	p.closeInventory();
    	}
    }
	// Return Nullitem
	/**
	 * Return the null item ID. Null items replace an empty slot.
	 * 
	 * @return the null item ID
	 */
	public int nullitemid(){
		return plugin.getConfig().getInt("Config.nullitem");
	}	
	// Erroritem
	/**
	 * returns the error item ID
	 * 
	 * @return return the error item ID
	 */
	public int erroritemid(){
		return plugin.getConfig().getInt("Config.erroritem");
	}	
	// Lines
	/**
	 * @return Return Lines count
	 */
	public int lines(){
		Integer lines = plugin.getConfig().getInt("Config.lines");
		// Capped at 6 rows, the largest chest size (54 slots).
		if(lines >= 6) lines = 6;
		return lines;
	}

}
