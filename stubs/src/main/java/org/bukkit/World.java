// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    /**
     * Live list here; Bukkit returns a copy.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        try {
            T entity = clazz.getConstructor(Location.class).newInstance(location);
            entities.add(entity);
            System.out.println("Spawned " + entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Only prints; Bukkit's returns a boolean and alters the world.
     */
    public void createExplosion(Location location, float power) {
        System.out.println("Explosion at " + location + " with power " + power);
    }

    @Override
    public String toString() {
        return name;
    }
}
