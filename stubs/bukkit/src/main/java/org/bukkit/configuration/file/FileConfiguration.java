// Stand-in for the Bukkit 1.8 API, which no reachable registry serves: only what TextSigns calls.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public String getString(String path) {
		// Keys are looked up flat here; Bukkit reads dots in a path as nested sections.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}
}
