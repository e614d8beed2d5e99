// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    Logger getLogger();

    Server getServer();
}
