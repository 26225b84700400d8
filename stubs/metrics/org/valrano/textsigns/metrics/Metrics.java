// Stand-in for the plug-in statistics client: its server can't be reached from here, so nothing is sent.
package org.valrano.textsigns.metrics;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
		Bukkit.getLogger().info("[Metrics] stand-in: no statistics are sent");
	}
}
