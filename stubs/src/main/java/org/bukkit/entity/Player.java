// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;

public class Player extends Entity {
    private final String name;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always 1.62 above the feet; Bukkit uses the current eye height, which is lower when
     * sneaking.
     */
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public void sendMessage(String message) {
        System.out.println("Chat to " + name + ": " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println("Title to " + name + ": \"" + title + "\" / \"" + subtitle + "\" (fade in " + fadeIn
                + ", stay " + stay + ", fade out " + fadeOut + " ticks)");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("Sound " + sound + " to " + name + " at " + location + ", volume " + volume
                + ", pitch " + pitch);
    }
}
