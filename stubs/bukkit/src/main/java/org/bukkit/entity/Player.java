// Stand-in for the Bukkit 1.8 API, which no reachable registry serves: only what TextSigns calls.
package org.bukkit.entity;

import java.io.PrintWriter;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Sound;

/** An online player; what it is sent is printed as "[NAME] text". */
public class Player {
	private final String name;
	private final Collection<String> permissions;
	private final PrintWriter out;
	private final Location location = new Location();

	public Player(String name, Collection<String> permissions, PrintWriter out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Only the names given at join count here, unlike Bukkit, which also applies permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("~ " + sound + " pitch " + pitch);
	}
}
