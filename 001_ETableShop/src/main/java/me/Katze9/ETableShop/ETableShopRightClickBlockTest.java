/*
 * Opens a 27-slot-max admin shop window when a player right-clicks an enchantment table whose
 * location is stored under shops.<i> in the custom config, and sells one item of a clicked item's
 * type for 1 unit of the plugin's economy. The inv map is the shared state: openinv marks a player
 * by name, onClick buys only for marked players, and closeinv clears the mark on close, kick or
 * quit. The constructor registers the listener itself, so creating the object is all that is
 * needed to receive events.
 */
package me.Katze9.ETableShop;

import java.util.HashMap;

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

public class ETableShopRightClickBlockTest implements Listener
{
    /**
     * Maps a player name to the marker AdminShopInv while that player's shop window is open;
     * onClick checks for this exact value before buying.
     */
    private HashMap<String, String> inv = new HashMap<String, String>();
    private ETableShop plugin;
    
    public ETableShopRightClickBlockTest(ETableShop plugin)
    {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler
    public void onClose(InventoryCloseEvent e)
    {
        // The event supplies a HumanEntity, and the cast assumes it is a Player.
        closeinv((Player) e.getPlayer());
    }
    @EventHandler
    public void onKick(PlayerKickEvent e)
    {
        closeinv(e.getPlayer());
    }
    @EventHandler
    public void onQuit(PlayerQuitEvent e)
    {
        closeinv(e.getPlayer());
    }
    @EventHandler
    public void onClick(InventoryClickEvent e)
    {
        // Raw slots below the view's size are the top (shop) inventory. This keeps clicks in the
        // player's own inventory from buying.
        if(e.getRawSlot() < e.getInventory().getSize())
        {
            Player p = (Player) e.getWhoClicked();
            if(inv.containsKey(p.getName()))
            {
                if(inv.get(p.getName()).equals("AdminShopInv"))
                {
                    // Cancelling keeps the clicked item in the shop window, and updateInventory
                    // resyncs the client so it does not show the item as taken.
                    e.setCancelled(true);
                    p.updateInventory();
                    ItemStack item = e.getCurrentItem();
                    if(item != null)
                    {
                        // Type id 0 is air, so clicking an empty slot buys nothing.
                        if(item.getData().getItemTypeId() != 0)
                        {
                            PlayerInventory pi = p.getInventory();
                            // firstEmpty returns -1 when no slot is free, and this check runs
                            // before any money is withdrawn.
                            if(pi.firstEmpty() == -1)
                            {
                                p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "Dein Inventar ist voll!");
                                return;
                            }
                            else
                            {
                                // The price is fixed at 1. Checking has before withdrawPlayer
                                // keeps the balance from being charged when it is too low.
                                if(ETableShop.economy.has(p.getName(), 1))
                                {
                                    ETableShop.economy.withdrawPlayer(p.getName(), 1);
                                    Integer itemid = item.getData().getItemTypeId();
                                    // The new stack is built from the type id and amount only, so
                                    // it gets no other data from the clicked item.
                                    pi.addItem(new ItemStack(itemid, 1));
                                    p.sendMessage("erfolgreich");
                                }
                                else
                                {
                                    p.sendMessage(ChatColor.BLUE + "[ETShop] " + ChatColor.RED + "Du hast nicht genug!");
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    @EventHandler
    private void onPlayerInteractEvent(PlayerInteractEvent event)
    {
        
        // This scans shop indices 0 to maxShops inclusive and reads the config on every interact
        // event. Indices without a stored or loaded world, and those whose location is not an
        // enchantment table, are skipped, so later shops are still reached.
        for(int i = 0; i <= plugin.maxShops(); i++)
        {
            // getInt yields 0 for a missing key, so an unset coordinate compares as 0.
            Integer loc_x = plugin.getCustomConfig().getInt("shops."+i+".x");
            Integer loc_y = plugin.getCustomConfig().getInt("shops."+i+".y");
            Integer loc_z = plugin.getCustomConfig().getInt("shops."+i+".z");
            String loc_w = plugin.getCustomConfig().getString("shops."+i+".w");
            
            if(loc_w == null || plugin.getServer().getWorld(loc_w) == null) continue;
            Block shopBlock = plugin.getServer().getWorld(loc_w).getBlockAt(loc_x, loc_y, loc_z);
            if(shopBlock.getType() == Material.ENCHANTMENT_TABLE)
            {
                if (event.getAction() == Action.RIGHT_CLICK_BLOCK)
                {
                    // The integer values compare by value, so a table stored at 10, 64, -5 matches
                    // only a click on block 10, 64, -5 in the stored world.
                    if(event.getClickedBlock().getLocation().getBlockX() == loc_x)
                    {
                        if(event.getClickedBlock().getLocation().getBlockY() == loc_y)
                        {
                            if(event.getClickedBlock().getLocation().getBlockZ() == loc_z && event.getClickedBlock().getLocation().getWorld().getName().equals(loc_w))
                            {
                                // Cancelling stops the normal enchanting screen from opening, and
                                // break ends the scan at the first matching shop.
                                event.setCancelled(true);
                                openinv(event.getPlayer());
                                break;
                            }
                        }
                    }
                }
            }
            else 
            {
                continue;
            }
        }
    }
    public void openinv(Player p)
    {
        Integer lines = plugin.getConfig().getInt("Config.lines");
        // The row count is capped at 3, so a config value of 5 gives 27 slots and a value of 2
        // gives 18.
        if(lines >= 3) lines = 3;
        Inventory inv = Bukkit.createInventory(null, lines*9, "§4§lAdmin Shop");
        p.openInventory(inv);
        // Recording the player here is what enables buying in onClick.
        this.inv.put(p.getName(), "AdminShopInv");
    }
    public void closeinv(Player p)
    {
        // Removing the entry before closeInventory means a re-entrant close event finds no entry
        // and stops.
        if(inv.containsKey(p.getName()))
        {
            inv.remove(p.getName());
            p.closeInventory();
        }
    }
}
