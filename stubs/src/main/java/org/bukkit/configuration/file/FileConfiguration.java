// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.Configuration;

/** Top-level keys only: a path is one key, with no sections. */
public abstract class FileConfiguration implements Configuration {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

    public boolean contains(String path) {
        return map.containsKey(path);
    }

    public Object get(String path) {
        return map.get(path);
    }

    public String getString(String path) {
        Object value = map.get(path);
        return value instanceof String ? (String) value : null;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(map.get(path));
    }

    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<String>(map.keySet());
    }

    public void set(String path, Object value) {
        if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value);
        }
    }

    public abstract void save(String file) throws IOException;
}
