// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private long currentTick;
    private final Map<Runnable, Long> dueTicks = new LinkedHashMap<>();

    /**
     * Keyed by Runnable, so rescheduling replaces; Bukkit would queue both.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        dueTicks.put(task, currentTick + delay);
    }

    public void tick() {
        currentTick++;
        for (Map.Entry<Runnable, Long> entry : new ArrayList<>(dueTicks.entrySet())) {
            if (entry.getValue() <= currentTick) {
                dueTicks.remove(entry.getKey());
                entry.getKey().run();
            }
        }
    }
}
