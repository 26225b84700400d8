// Stand-in for the Bukkit 1.8 API, which no reachable registry serves: only what TextSigns calls.
package org.bukkit.block;

public interface BlockState {
}
