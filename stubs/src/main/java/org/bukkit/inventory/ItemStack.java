// Stand-in for the game server's API (not the real thing): a stack of items with durability,
// display name, lore and enchantments, saved to and read from YAML by its fields.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short durability;
	private ItemMeta meta;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this(type.getId(), 1);
	}

	public ItemStack(int type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(int type, int amount, short durability) {
		this.type = Material.getMaterial(type);
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public MaterialData getData() {
		return new MaterialData(type.getId());
	}

	public short getDurability() {
		return durability;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return new LinkedHashMap<>(enchantments);
	}

	/**
	 * Takes any enchantment at any level, where the server's version throws
	 * IllegalArgumentException for a level out of range or an enchantment the item cannot take.
	 */
	public void addEnchantments(Map<Enchantment, Integer> enchantments) {
		this.enchantments.putAll(enchantments);
	}

	/** A copy, which takes effect through setItemMeta; AIR has none, as on the server. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? new ItemMeta() : new ItemMeta(meta);
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : new ItemMeta(meta);
	}

	/** Same type, durability, meta and enchantments: such stacks join in an inventory. */
	public boolean isSimilar(ItemStack other) {
		// A null other throws NullPointerException here, where the server's isSimilar returns
		// false.
		return type == other.type && durability == other.durability
				&& Objects.equals(getItemMeta(), other.getItemMeta()) && enchantments.equals(other.enchantments);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type.getId(), amount, durability);
		copy.setItemMeta(meta);
		copy.addEnchantments(enchantments);
		return copy;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		map.put("damage", durability);
		map.put("amount", amount);
		if (meta != null && meta.getDisplayName() != null) {
			map.put("name", meta.getDisplayName());
		}
		if (meta != null && meta.getLore() != null) {
			map.put("lore", meta.getLore());
		}
		if (!enchantments.isEmpty()) {
			Map<String, Object> levels = new LinkedHashMap<>();
			enchantments.forEach((enchantment, level) -> levels.put(enchantment.name(), level));
			map.put("enchantments", levels);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		// Needs the "amount" and "damage" keys, but the server's serialize leaves them out for
		// amount 1 and damage 0, so maps it writes fail here.
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")).getId(),
				((Number) map.get("amount")).intValue(), ((Number) map.get("damage")).shortValue());
		if (map.containsKey("name") || map.containsKey("lore")) {
			item.meta = new ItemMeta();
			item.meta.setDisplayName((String) map.get("name"));
			item.meta.setLore((List<String>) map.get("lore"));
		}
		Map<String, Object> levels = (Map<String, Object>) map.getOrDefault("enchantments", Map.of());
		levels.forEach((name, level) -> item.enchantments.put(Enchantment.valueOf(name), ((Number) level).intValue()));
		return item;
	}

	/** How the stand-in server prints a slot. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(type + ":" + durability + " x" + amount);
		if (meta != null && meta.getDisplayName() != null) {
			text.append(" name=\"").append(meta.getDisplayName()).append('"');
		}
		if (meta != null && meta.getLore() != null) {
			text.append(" lore=").append(meta.getLore());
		}
		if (!enchantments.isEmpty()) {
			text.append(" enchantments=").append(enchantments);
		}
		return text.toString();
	}
}
