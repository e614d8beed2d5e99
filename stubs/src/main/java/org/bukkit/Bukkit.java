// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static List<World> getWorlds() {
        return server.worlds;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static void broadcastMessage(String message) {
        for (Player player : server.players) {
            player.sendMessage(message);
        }
        System.out.println("Broadcast: " + message);
    }

    /**
     * Live, changeable list here; Bukkit returns a read-only view.
     */
    public static Collection<Player> getOnlinePlayers() {
        return server.players;
    }
}
