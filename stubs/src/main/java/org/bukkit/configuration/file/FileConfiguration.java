// Stand-in for the Bukkit API that the Minecraft server provides.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    public abstract void load(File file) throws IOException, InvalidConfigurationException;

    public abstract void save(File file) throws IOException;

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    private List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        for (Object item : getList(path)) {
            list.add(String.valueOf(item));
        }
        return list;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        for (Object item : getList(path)) {
            if (item instanceof Number) {
                list.add(((Number) item).intValue());
            }
        }
        return list;
    }

    public void createSection(String path) {
        set(path, new LinkedHashMap<String, Object>());
    }

    /**
     * Stores the whole path as one top-level key without splitting on dots, so a dotted path set
     * here reads back as missing; Bukkit builds nested sections.
     */
    public void set(String path, Object value) {
        root.put(path, value);
    }
}
