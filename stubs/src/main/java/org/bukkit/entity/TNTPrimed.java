// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {
    private int fuseTicks = 80;

    public TNTPrimed(Location location) {
        super(location);
    }

    public void setFuseTicks(int fuseTicks) {
        this.fuseTicks = fuseTicks;
        System.out.println("Changed " + this);
    }

    @Override
    public String toString() {
        return super.toString() + ", fuse " + fuseTicks + " ticks";
    }
}
