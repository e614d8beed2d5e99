// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERDRAGON_AMBIENT
}
