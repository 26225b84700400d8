// Stand-in for the Bukkit 1.8 API, which no reachable registry serves: only what TextSigns calls.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Logger getLogger() {
		return server.logger;
	}

	/** The online player of exactly that name, or null. */
	public static Player getPlayer(String name) {
		// Here the match is exact and case-sensitive; Bukkit matches a name prefix, ignoring case.
		return server.players.get(name);
	}
}
