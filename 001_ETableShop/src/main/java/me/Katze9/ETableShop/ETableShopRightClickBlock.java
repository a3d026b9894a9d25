/*
 * Turns registered enchanting tables into chest-style shop menus and handles clicks in them. A
 * right-click on a block whose world and position match a stored shop opens a menu built by
 * openinv from that shop's id list, the prices in config.yml and the Language.yml texts, and
 * records the player in inv and shopids. onClick cancels every click in the menu's top part. It
 * then either buys one item through Vault or, for players in the plugin's invedit set, places the
 * cursor item and saves the new id list. Inventory close, kick and quit clear the player's marks
 * through closeinv.
 */
package me.Katze9.ETableShop;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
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

public class ETableShopRightClickBlock implements Listener {
	/**
	 * Maps a player name to "AdminShopInv" once openinv has shown that player a shop menu; onClick
	 * ignores players without an entry.
	 */
	private HashMap<String, String> inv =  new HashMap<String, String>();
	/**
	 * Maps a player name to the id of the shop that player opened last. editmode saves into this
	 * shop.
	 */
	private HashMap<String, Integer> shopids = new HashMap<String, Integer>();
	private ETableShop plugin;
	public ETableShopRightClickBlock(ETableShop plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onClose(InventoryCloseEvent e){
		closeinv((Player) e.getPlayer());
	}
	@EventHandler
	public void onKick(PlayerKickEvent e){
		closeinv(e.getPlayer());
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		closeinv(e.getPlayer());
	}
	@EventHandler
	public void onClick(InventoryClickEvent e){
		  Player p = (Player) e.getWhoClicked();
		  // Raw slots below the view's size are the top inventory, so clicks in the player's own
		  // inventory pass through.
		  if((e.getRawSlot() < e.getInventory().getSize()) && inv.containsKey(p.getName())){
			  if(inv.get(p.getName()).equals("AdminShopInv")){
				  e.setCancelled(true);
				  p.updateInventory();
				  ItemStack item = e.getCurrentItem();
				  // Edit mode is checked before buying, so an editor is never charged for clicks.
				  if(item != null){
					  
					  if(plugin.invedit.containsKey(p.getName())){
						  // Type id of the item on the cursor; 0 means an empty cursor, which
						  // editmode turns into a placeholder slot.
						  int iteminhand = e.getCursor().getTypeId();
						  int slot = e.getSlot();
						  Inventory inventory = e.getInventory();
						  editmode(iteminhand, slot, inventory, shopids.get(p.getName()));
						  return;
					  }
					  // Air, placeholder and error items are not for sale, so clicks on them do
					  // nothing.
					  if(item.getData().getItemTypeId() != 0){
						  PlayerInventory pi = p.getInventory();
						  if(item.getData().getItemTypeId() == nullitemid()){
							  return;
						  }
						  else if(item.getData().getItemTypeId() == erroritemid()){
							  return;
						  }
						  else{
							  // firstEmpty is -1 when no slot is free; the check comes before any
							  // money is taken.
							  if(pi.firstEmpty() == -1){
								  p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + plugin.Language.getString("Buy.Infful"));
								  return;
							  }
							  else{
								  Integer itemid = item.getData().getItemTypeId();
								  String itemname = Material.getMaterial(itemid).toString();
								  // The price key is the material name, e.g. preis.DIAMOND; a
								  // missing key reads as 0.0.
								  double preis = plugin.getConfig().getDouble("preis." + itemname);
								  if(ETableShop.economy.has(p.getName(), preis)){
									  ETableShop.economy.withdrawPlayer(p.getName(), preis);
									  // Exactly one item of the clicked type is given, without the
									  // lore shown in the menu.
									  pi.addItem(new ItemStack(itemid,1));
									  p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.GREEN + plugin.Language.getString("Buy.Buy"));
								  }
								  else{
									  p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "Du hast nicht genug " + ETableShop.economy.currencyNamePlural() + "!");
								  }
								  
							  }
						  }
					  }			  
				  }	
				  
			  }
		  }
	}
	/**
	 * Shows the change in the open menu, then writes the whole menu back as the shop's id list. A
	 * newly placed item's lore always shows price 0, since preis stays 0 here; openinv shows the
	 * configured price the next time it builds the menu.
	 */
	@SuppressWarnings("unchecked")
	private void editmode(int iteminhand, int slot, Inventory inventory, int shopId) {
		double preis = 0;
		if(iteminhand != 0){
			ItemStack itemh = new ItemStack(Material.getMaterial(iteminhand));
			ItemMeta meta = itemh.getItemMeta();
			List<String> messages = Arrays.asList((plugin.Language.get("Inv.Preis") + ": " + "§2" + preis), String.valueOf(plugin.Language.get("Inv.UsageLine1")), String.valueOf(plugin.Language.get("Inv.UsageLine2")));
			meta.setLore(messages);
			itemh.setItemMeta(meta);
			inventory.setItem(slot, itemh);
		}
		else{
			ItemStack nullitem = new ItemStack(Material.getMaterial(nullitemid()));
			ItemMeta meta = nullitem.getItemMeta();
			meta.setDisplayName(" ");
			nullitem.setItemMeta(meta);
			inventory.setItem(slot, nullitem);
		}
		// Rebuild the stored item ids of the shop from the edited inventory
		List<Integer> configList = (List<Integer>) plugin.getCustomConfig().getList("shops." + shopId + ".inv");
		configList.clear();
		// Every slot is read, so the saved list has exactly lines()*9 entries, e.g. 27 for 3
		// lines, with placeholders stored as 0. getTypeId is called on each slot, which relies on
		// openinv having filled all of them.
		int islots = lines()*9;
		for(int i=0;i < islots;i++){
			ItemStack itemininv = inventory.getItem(i);
			Integer id = itemininv.getTypeId();
			if(id != nullitemid()){
				configList.add(id);
			}
			else{
				configList.add(0);
			}
			 configList = (List<Integer>) plugin.getCustomConfig().getList("shops." + shopId + ".inv");
		}
		plugin.getCustomConfig().set("shops." + shopId + ".inv", configList);
		plugin.saveCustomConfig();				
	}

	@EventHandler
	private void onPlayerInteractEvent(PlayerInteractEvent event){
		// Ids run from 0 to MaxShops inclusive. Unused ids have no w key and are skipped, as are
		// shops whose world is not loaded.
		for(int i=0; i<=plugin.maxShops();i++){
			// Missing x, y and z keys read as 0; they are only used once w names a loaded world.
			Integer loc_x = plugin.getCustomConfig().getInt("shops." + i + ".x");
			Integer loc_y = plugin.getCustomConfig().getInt("shops." + i + ".y");
			Integer loc_z = plugin.getCustomConfig().getInt("shops." + i + ".z");
			String loc_w = plugin.getCustomConfig().getString("shops." + i + ".w");
			Block shopBlock;
			if(loc_w != null && plugin.getServer().getWorld(loc_w) != null){
				shopBlock = plugin.getServer().getWorld(loc_w).getBlockAt(loc_x, loc_y, loc_z);
				// A removed table disables its shop without deleting the stored entry.
				if (shopBlock.getType() == Material.ENCHANTMENT_TABLE) {
	            	if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
	            		if(event.getClickedBlock().getLocation().getBlockX() == (loc_x)){
	            			if(event.getClickedBlock().getLocation().getBlockY() == (loc_y)){
	            				if(event.getClickedBlock().getLocation().getBlockZ() == (loc_z) && event.getClickedBlock().getLocation().getWorld().getName().equals(loc_w)){
	            					// Cancelling keeps the normal enchanting screen from opening.
	            					// The first matching id wins, and shopids records it so
	            					// editmode knows which entry to save.
	            					event.setCancelled(true);
	            					openinv(event.getPlayer(), i);	
	            					shopids.put(event.getPlayer().getName(), i);
	            					return;
	            				}
	            			}
	            		}
	            	}
				}
			}
		}
	}

	/**
	 * Builds a menu of lines()*9 slots titled by the shop's t key, with each stored id filling the
	 * next slot. A priced non-zero id becomes that item with price and usage lore. An unpriced
	 * non-zero id sends the error messages and shows either the real item with error lore (edit
	 * mode) or the error item named after the material. Id 0 becomes a placeholder.
	 */
	public void openinv(Player p, int shopId){
        String shopname = plugin.getCustomConfig().getString("shops." + shopId + ".t");
		Inventory inv = Bukkit.createInventory(null, lines()*9, shopname);
	    int slot = 0;
	    // With 0 lines the menu has no slots, and nothing is opened.
	    if(lines()*9 == slot){
	   		return;
	   	}
	    // Reloaded from disk so that id lists saved by editmode show up.
	    plugin.reloadCustomConfig();
	    for (Integer itemc : plugin.getCustomConfig().getIntegerList("shops." + shopId + ".inv")) {
	    	// Ids saved while the shop had more lines than it has now are not shown.
	    	if(slot == lines()*9) break;
	    	ItemStack item=new ItemStack(Material.getMaterial(itemc));
	    	String itemname = item.getType().toString();
	    	if(plugin.getConfig().contains("preis." + itemname)){
	    	double preis = plugin.getConfig().getDouble("preis." + itemname);
	    	if(itemc != 0){
	    		ItemMeta meta = item.getItemMeta();
				List<String> messages = Arrays.asList((plugin.Language.get("Inv.Preis") + ": " + "§2" + preis), String.valueOf(plugin.Language.get("Inv.UsageLine1")), String.valueOf(plugin.Language.get("Inv.UsageLine2")));
				meta.setLore(messages);
	    		item.setItemMeta(meta);
	    		inv.setItem(slot, item);
	    		}
	    	}
	    	else{
	    		if(itemc != 0){
	    			p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + plugin.Language.getString("msg.Errormsg").replace("%errorname%",itemname));
	    			p.sendMessage(ChatColor.GREEN + "Solution:" + ChatColor.RED + plugin.Language.getString("msg.Solution").replace("%errorname%",itemname));
	    			if(plugin.invedit.containsKey(p.getName())){
	    				ItemMeta meta = item.getItemMeta();
	    				List<String> messages = Arrays.asList(plugin.Language.getString("Inv.TitelbyError").replace("%itemname%",itemname), plugin.Language.getString("Inv.Line1").replace("%itemname%",itemname), plugin.Language.getString("Inv.Line2").replace("%itemname%",itemname));
	    				meta.setLore(messages);
	    				item.setItemMeta(meta);
	    				inv.setItem(slot, item);
	    			}
	    			else{
						ItemStack erroritem = new ItemStack(Material.getMaterial(erroritemid()));
						ItemMeta meta = erroritem.getItemMeta();
						meta.setDisplayName(ChatColor.RED + "§l" + itemname);
						erroritem.setItemMeta(meta);
						inv.setItem(slot, erroritem);
	    			}    			
	    		}
	    		else{
					ItemStack nullitem = new ItemStack(Material.getMaterial(nullitemid()));
					ItemMeta meta = nullitem.getItemMeta();
					meta.setDisplayName(" ");
					nullitem.setItemMeta(meta);
					inv.setItem(slot, nullitem);
	    		}
	    	}
	    	slot++;
	    }
	    // Fill the remaining slots with placeholder items
	    Integer laufnochslot = slot;
	    Integer laufnoch = lines()*9 -slot + 1;	    
		for(int i=1;i != laufnoch;i++){
			if(i < laufnoch){
				ItemStack nullitem = new ItemStack(Material.getMaterial(nullitemid()));
				ItemMeta meta = nullitem.getItemMeta();
				meta.setDisplayName(" ");
				nullitem.setItemMeta(meta);
				inv.setItem(laufnochslot, nullitem);
				laufnochslot ++;
			}
			else{
				break;
			}
		}
				     
	    p.openInventory(inv);
	    // onClick acts only while this mark exists, and closeinv removes it.
	    this.inv.put(p.getName(), "AdminShopInv");
	}
	/**
	 * Closing any inventory, a kick or a quit ends edit mode even when no shop menu was open;
	 * closeInventory is only called when a shop mark was present.
	 */
	public void closeinv(Player p){
		if(plugin.invedit.containsKey(p.getName())){
			plugin.invedit.remove(p.getName());
		}
		if(inv.containsKey(p.getName())){
			inv.remove(p.getName());
			p.closeInventory();
		}
	}
	/**
	 * Type id used for empty shop slots; clicks on it do nothing, and editmode saves it as 0.
	 */
	public int nullitemid(){
		return plugin.getConfig().getInt("Config.nullitem");
	}
	public int erroritemid(){
		return plugin.getConfig().getInt("Config.erroritem");
	}
	/**
	 * Capped at 6 rows, the largest chest-style view, so a configured 8 gives 54 slots; the
	 * loadConfig default of 3 gives 27.
	 */
	public int lines(){
		Integer lines = plugin.getConfig().getInt("Config.lines");
		if(lines >= 6){
			lines = 6;
		}
		return lines;
	}
}
