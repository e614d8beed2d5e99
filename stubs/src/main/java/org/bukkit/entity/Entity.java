// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A class here; Bukkit's Entity is an interface.
 */
public class Entity {
    private final Location location;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void remove() {
        getWorld().getEntities().remove(this);
        System.out.println("Removed " + this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + location;
    }
}
