// Stand-in for the game server's API (not the real thing): a tree of values read and written by
// dotted paths, such as "shops.0.x", with defaults that reads fall back to.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public abstract class FileConfiguration {
	protected Map<String, Object> data = new LinkedHashMap<>();
	private Map<String, Object> defaults;
	private final Options options = new Options();

	public static class Options {
		private boolean copyDefaults;

		/** With copyDefaults on, a save also writes the defaults that the values lack. */
		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public abstract void save(File file) throws IOException;

	/** The value at the path, or else its default, or else null. */
	public Object get(String path) {
		Object value = find(data, path);
		return value == null && defaults != null ? find(defaults, path) : value;
	}

	public void set(String path, Object value) {
		put(data, path, value);
	}

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new LinkedHashMap<>();
		}
		put(defaults, path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults.data;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/** The stored list itself, or null. */
	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/** Numbers in the list come as strings. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		for (Object value : listOrEmpty(path)) {
			if (value instanceof String || value instanceof Number || value instanceof Boolean) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	/** Numeric strings in the list come as numbers. */
	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<>();
		for (Object value : listOrEmpty(path)) {
			if (value instanceof Number) {
				list.add(((Number) value).intValue());
			} else if (value instanceof String && ((String) value).matches("-?\\d+")) {
				list.add(Integer.valueOf((String) value));
			}
		}
		return list;
	}

	/** A stack set here, or one read back from its saved fields. */
	@SuppressWarnings("unchecked")
	public ItemStack getItemStack(String path) {
		Object value = get(path);
		if (value instanceof Map) {
			return ItemStack.deserialize((Map<String, Object>) value);
		}
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	/** What a save writes. */
	protected Map<String, Object> values() {
		return options.copyDefaults && defaults != null ? merge(defaults, data) : data;
	}

	private List<?> listOrEmpty(String path) {
		List<?> list = getList(path);
		return list == null ? List.of() : list;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
		Map<String, Object> merged = new LinkedHashMap<>(values);
		defaults.forEach((key, fallback) -> {
			Object value = merged.get(key);
			if (value == null) {
				merged.put(key, fallback);
			} else if (value instanceof Map && fallback instanceof Map) {
				merged.put(key, merge((Map<String, Object>) fallback, (Map<String, Object>) value));
			}
		});
		return merged;
	}

	private static Object find(Map<String, Object> root, String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	/** A set through a value that is no section, a list for one, replaces it with a section. */
	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> root, String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		section.put(keys[keys.length - 1], value);
	}
}
