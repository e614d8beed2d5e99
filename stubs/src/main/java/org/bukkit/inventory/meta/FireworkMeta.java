// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta {
    private int power = 1;
    private final List<FireworkEffect> effects = new ArrayList<>();

    /**
     * Takes any int; Bukkit rejects negative power.
     */
    public void setPower(int power) {
        this.power = power;
    }

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    @Override
    public String toString() {
        return "power " + power + ", effects " + effects;
    }
}
