// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit;

public class Location {
    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Returns a new Location; Bukkit's add changes this one instead.
     */
    public Location add(double x, double y, double z) {
        return new Location(world, this.x + x, this.y + y, this.z + z);
    }

    @Override
    public String toString() {
        return String.format("%s (%.2f, %.2f, %.2f)", world, x, y, z);
    }
}
