// Stand-in for the Bukkit 1.8 API, which no reachable registry serves: only what TextSigns calls.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
