/*
 * Runs a shop inside an inventory grid tied to enchanting tables whose coordinates are stored in
 * the plugin's custom config under "shops.<id>". Right-clicking such a table opens a grid of
 * lines()*9 slots. The grid is filled from that shop's stored items and each one is labelled with
 * its price; filler and error items mark empty or unpriced slots. Clicks in the grid are
 * cancelled. They either buy the item through the economy or, for players in the plugin's invedit
 * map, put the cursor item into the slot and write the whole grid back to the custom config. Two
 * maps keyed by player name track who has a shop open and which shop id they opened, and closing,
 * kicking or quitting clears the open marker and the edit flag.
 */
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

public class ETableShopRightClickBlock implements Listener {
	/**
	 * Player name to a view marker; the shown code only ever stores "AdminShopInv", set by openinv
	 * and removed by closeinv.
	 */
	private HashMap<String,String> inv = new HashMap<String,String>();
	/**
	 * Player name to the id of the shop that player last opened, read by onClick to pick the
	 * config entry an edit is saved into.
	 */
	private HashMap<String,Integer> shopids = new HashMap<String,Integer>();
	private ETableShop plugin;
	public ETableShopRightClickBlock(ETableShop plugin){
		this.plugin=plugin;
		// Registers itself, so constructing one instance is enough to start receiving the events
		// below.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	//Invintory close.
	@EventHandler
	public void onClose(InventoryCloseEvent e){
		closeinv((Player) e.getPlayer());
	}
	//player kick
	@EventHandler
	public void onKick(PlayerKickEvent e){
		closeinv(e.getPlayer());
	}
	//Player quit
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		closeinv(e.getPlayer());
	}
	//Inventar
	@EventHandler
	public void onClick(InventoryClickEvent e){
		final Player p = (Player) e.getWhoClicked();
		// Raw slots below the view's size are the top inventory, so only clicks in the shop's own
		// grid are handled, and only while this player is marked as viewing a shop.
		if(e.getRawSlot()<e.getInventory().getSize()&&inv.containsKey(p.getName())&&inv.get(p.getName()).equals("AdminShopInv")){
			// Cancelling stops the grid item from being taken, and updateInventory resends the
			// view so the client does not show it as moved.
			e.setCancelled(true);
			p.updateInventory();
			ItemStack item = e.getCurrentItem();
			if(item!=null){
				// Edit mode comes before buying: the cursor item's type, data value, meta and
				// enchantments are copied into the clicked slot instead of a purchase.
				if(plugin.invedit.containsKey(p.getName())){
					int iteminhand = e.getCursor().getTypeId();
					final short itemsubinhand = e.getCursor().getDurability();
					final ItemMeta itemmeta = e.getCursor().getItemMeta();
					final Map<Enchantment, Integer> itemenchants = e.getCursor().getEnchantments();
					int slot = e.getSlot();
					final Inventory inventory = e.getInventory();
					editmode(iteminhand,slot,inventory,itemsubinhand,itemenchants,itemmeta,shopids.get(p.getName()));
					return;
				}
				// Type id 0 is air, and filler and error items are rejected next, so only real
				// shop items can be bought.
				if(item.getData().getItemTypeId()!=0){
					PlayerInventory pi = p.getInventory();
					if(item.getData().getItemTypeId()==nullitemid()){
						return;
					}
					if(item.getData().getItemTypeId()==erroritemid()){
						return;
					}
					// firstEmpty returns -1 when no slot is free, so a buy needs a fully empty
					// slot even if the item could stack with one already held.
					if(pi.firstEmpty()!=-1){
						Integer itemid = item.getData().getItemTypeId();
						String itemname = Material.getMaterial(itemid).toString();
						// Uses the same material name and durability as Lader, so the charge
						// matches the price shown in the lore.
						double preis =preis(itemname,item.getDurability());
						if(ETableShop.economy.has(p.getName(), preis)){
							ETableShop.economy.withdrawPlayer(p.getName(), preis);
							//Give the item without the shop lore.
							ItemMeta meta = item.getItemMeta();
							meta.setLore(null);
							item.setItemMeta(meta);
							
							pi.addItem(item);
							p.sendMessage(ChatColor.BLUE+"[ETShop] "+ChatColor.GREEN+plugin.Language.getString("Buy.Buy"));
						}else{
							p.sendMessage(ChatColor.BLUE+"[ETShop] "+ChatColor.RED+plugin.Language.getString("Buy.NoMoney").replace("%moneyname%",ETableShop.economy.currencyNamePlural()));
						}
					}else{
							p.sendMessage(ChatColor.BLUE+"[ETShop] "+ChatColor.RED+plugin.Language.getString("Buy.Invfull"));
					}
				}
			}
		}
	}
	/**
	 * A non-air cursor item becomes a one-item copy with its meta and enchantments, plus a lore
	 * whose price line shows the local preis of 0; air puts the filler item in the slot instead.
	 */
	private void editmode(int iteminhand,int slot, Inventory inventory,short itemsubinhand,Map<Enchantment, Integer> itemenchants,ItemMeta itemmeta,int shopId){
		double preis=0;
		if(iteminhand!=0){
			itemmeta.setLore(null);
			ItemStack itemh = new ItemStack(iteminhand, 1,itemsubinhand);
			itemh.setItemMeta(itemmeta);
			itemh.addEnchantments(itemenchants);
			ItemMeta meta = itemh.getItemMeta();
			List<String> messages = Arrays.asList(plugin.Language.get("Inv.Preis")+": §2"+preis, String.valueOf(plugin.Language.get("Inv.UsageLine1")),String.valueOf(plugin.Language.get("Inv.UsageLine2")));
			meta.setLore(messages);
			itemh.setItemMeta(meta);
			inventory.setItem(slot, itemh);
		}else{
			ItemStack nullitem = new ItemStack(Material.getMaterial(nullitemid()));
			ItemMeta meta = nullitem.getItemMeta();
			meta.setDisplayName(" ");
			nullitem.setItemMeta(meta);
			inventory.setItem(slot, nullitem);
		}
		// Every slot is saved under shops.<id>.inv.<i> with its lore stripped, and filler items
		// are stored as air, so the next openinv rebuilds the labels and shows empty slots as
		// filler again.
		int islots=lines()*9;
		for(int i=0; i<islots;i++){
			ItemStack itemininv = inventory.getItem(i);
			ItemStack itemnull = new ItemStack(Material.AIR);
			ItemMeta meta = itemininv.getItemMeta();
			meta.setLore(null);
			itemininv.setItemMeta(meta);
			Integer itemininvid = itemininv.getTypeId();
			if(itemininvid==nullitemid()){
				plugin.getCustomConfig().set("shops."+shopId+".inv."+i, itemnull);
			}else{
				plugin.getCustomConfig().set("shops."+shopId+".inv."+i, itemininv);
			}
		}
		// Written to disk only after all slots are set, so one save covers the whole grid.
		plugin.saveCustomConfig();	
	}
	//Klick block event.
		@SuppressWarnings("deprecation")
		@EventHandler
		private void onPlayerInteractEvent(final PlayerInteractEvent event) {
			// Shop ids run from 0 to maxShops inclusive; ids without a stored or loaded world are
			// skipped.
			for(int i=0;i<=plugin.maxShops();i++){
				// getInt gives 0 for a missing key, so an id without coordinates reads as 0,0,0;
				// the world check below skips ids with no world.
				Integer loc_x=plugin.getCustomConfig().getInt("shops."+i+".x");
				Integer loc_y=plugin.getCustomConfig().getInt("shops."+i+".y");
				Integer loc_z=plugin.getCustomConfig().getInt("shops."+i+".z");
				String loc_w=plugin.getCustomConfig().getString("shops."+i+".w");
				if (loc_w!=null&&plugin.getServer().getWorld(loc_w)!=null){
						Block shopBlock = plugin.getServer().getWorld(loc_w).getBlockAt(loc_x,loc_y,loc_z);
						// The stored block must still be an enchanting table, and the click must
						// hit exactly its x, y, z in the same world.
						if (shopBlock.getType() == Material.ENCHANTMENT_TABLE
						&& event.getAction() == Action.RIGHT_CLICK_BLOCK
						&& event.getClickedBlock().getLocation().getBlockX() == loc_x
						&& event.getClickedBlock().getLocation().getBlockY() == loc_y
						&& event.getClickedBlock().getLocation().getBlockZ() == loc_z
						&& event.getClickedBlock().getLocation().getWorld().getName().equals(loc_w)) {
						//If the block clicked by the player is the same location of the shopBlock variable, cancel the event.
						event.setCancelled(true);
						
						//Inventar
						openinv(event.getPlayer(), i);
						// Remembered for this player so a later edit saves into this shop's entry.
						shopids.put(event.getPlayer().getName(), i);
						// Stops at the first match, so if two ids share a location the lower id is
						// opened.
						break;
					}
				}
				}
			}
	
	/**
	 * The shop's title comes from "shops.<id>.t".
	 */
	public void openinv(Player p,int shopId){
		String shopname = plugin.getCustomConfig().getString("shops."+shopId+".t");
		Inventory inv = Bukkit.createInventory(null, lines()*9,shopname);	
		
		int slot=0;
		// slot is still 0 here, so this returns only when lines() is 0, before any inventory is
		// opened.
		if(lines()*9==slot){
			return;
		}
		// Reloaded so that items saved by an edit are read back from disk.
		plugin.reloadCustomConfig();
		//Stored item stacks
		try{
			// First format, one serialized stack per slot. A slot with no stack gives null and
			// getTypeId throws, which moves to the string-list format below and restarts at slot
			// 0.
			for(int i=0; i<lines()*9;i++){
				ItemStack item=plugin.getCustomConfig().getItemStack("shops."+shopId+".inv."+i);
				int itemci = item.getTypeId();
				Lader(item, itemci, slot, inv, p);
				slot++;
			}
			//Fallback: list of "id-subid" strings
		}catch(Exception exD){
			slot=0;
			for (String itemc : plugin.getCustomConfig().getStringList("shops."+shopId+".inv")){
			    // Entries saved while the shop had more lines than it has now are not shown.
			    if(slot==lines()*9) break;
			    // An entry such as "35-14" gives id 35 with data value 14; without a dash,
			    // parts[1] throws and the item is built from the id alone.
			    String[] parts = itemc.split("-");
	    	    int itemci = Integer.parseInt(parts[0]);
	    	    try{
	    		    short subid=(short) Integer.parseInt(parts[1]);
	    		    ItemStack item = new ItemStack(itemci,1,subid);
	    		    Lader(item, itemci, slot, inv, p);
	    	    }catch(Exception e){
	    		    ItemStack item = new ItemStack(itemci,1);
	    		    Lader(item, itemci, slot, inv, p);
	    	   }
			    slot++;
	    	
    	    }
		}
		Integer laufnochslot=slot;
		// Filler covers the slots left after loading. For example, with 3 lines (27 slots) and 20
		// loaded, laufnoch is 8 and the loop runs 7 times, filling slots 20 to 26.
		Integer laufnoch=(lines()*9)-(slot)+1;
		for(int i1=1;i1!=laufnoch&&i1<laufnoch;i1++){
			ItemStack nullitem = new ItemStack(Material.getMaterial(nullitemid()));
			ItemMeta meta = nullitem.getItemMeta();
			meta.setDisplayName(" ");
			nullitem.setItemMeta(meta);
			inv.setItem(laufnochslot, nullitem);
			laufnochslot++;
		}
		p.openInventory(inv);
		// Set after opening, so onClick recognises later clicks in this grid as shop clicks.
		this.inv.put(p.getName(), "AdminShopInv");
	}
	/**
	 * A priced material gets price lore. An unpriced non-air item sends an error to the player and
	 * shows either the real item with error lore (edit mode, so it can be replaced) or the error
	 * item named after the material. Air becomes filler.
	 */
	private void Lader(ItemStack item,Integer itemc,int slot,Inventory inv, Player p){
		String itemname = item.getType().toString();
		if(plugin.getConfig().contains("preis."+itemname)){
			double preis=preis(itemname,item.getDurability());
			if(itemc!=0){
				ItemMeta meta = item.getItemMeta();
				List<String> messages = Arrays.asList(plugin.Language.get("Inv.Preis")+": §2"+preis, String.valueOf(plugin.Language.get("Inv.UsageLine1")),String.valueOf(plugin.Language.get("Inv.UsageLine2")));
				meta.setLore(messages);
				item.setItemMeta(meta);
				inv.setItem(slot, item);
			}
		}else{
			if(itemc!=0){
			p.sendMessage(ChatColor.BLUE+"[ETShop] "+ChatColor.RED+plugin.Language.getString("msg.Errormsg").replace("%errorname%", itemname));
			p.sendMessage(ChatColor.GREEN+"Solution:"+ChatColor.RED+plugin.Language.getString("msg.Solution").replace("%errorname%",itemname));
			if(plugin.invedit.containsKey(p.getName())){
				ItemMeta meta = item.getItemMeta();
				List<String> messages = Arrays.asList(plugin.Language.getString("Inv.TitelbyError").replace("%itemname%", itemname), plugin.Language.getString("Inv.Line1").replace("%itemname%", itemname),plugin.Language.getString("Inv.Line2").replace("%itemname%", itemname));
				meta.setLore(messages);
				item.setItemMeta(meta);
				inv.setItem(slot, item);
			}else{
				ItemStack erroritem = new ItemStack(Material.getMaterial(erroritemid()));
				ItemMeta meta = erroritem.getItemMeta();
				meta.setDisplayName(ChatColor.RED+"§l"+itemname);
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
	 * Clears the edit flag and the shop marker, and closes the view only if the marker was
	 * present.
	 */
	public void closeinv(Player p){
		if (plugin.invedit.containsKey(p.getName())){
			plugin.invedit.remove(p.getName());
		}
		if (inv.containsKey(p.getName())){
			inv.remove(p.getName());
			p.closeInventory();
		}
	}
	/**
	 * Filler item type id from the main config; getInt gives 0 when the key is unset.
	 */
	public int nullitemid(){
		return plugin.getConfig().getInt("Config.nullitem");
	}
	
	public int erroritemid(){
		return plugin.getConfig().getInt("Config.erroritem");
	}
	/**
	 * Price is "preis.<MATERIAL>", or "preis.POTIONS.<durability>" for a potion where that is set,
	 * times the multiplier, e.g. 10 * 1.5 = 15; a missing key reads as 0.
	 */
	private double preis(String itemname,short durability){
		double preisconfig=plugin.getConfig().getDouble("preis."+itemname);
		if(itemname == "POTION"&&plugin.getConfig().contains("preis.POTIONS."+durability)){
			preisconfig=plugin.getConfig().getDouble("preis.POTIONS."+durability);
		}
		double multiplier = plugin.getConfig().getDouble("Config.multiplier");
		return preisconfig*multiplier;
	}
	/**
	 * A grid has at most 6 rows of 9 slots (54), so larger values are capped at 6; smaller values,
	 * including 0, pass through unchanged.
	 */
	public int lines(){
		Integer lines=plugin.getConfig().getInt("Config.lines");
		if(lines>=6){
			lines=6;
		}
		return(lines);
	}
	

}
