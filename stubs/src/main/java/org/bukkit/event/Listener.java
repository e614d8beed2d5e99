// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit.event;

public interface Listener {
}
