// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.bukkit.configuration.Configuration;

/** A path is split at the path separator ('.' unless set) into keys of nested sections, kept as maps. */
public abstract class FileConfiguration implements Configuration {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    char pathSeparator = '.';

    public FileConfigurationOptions options() {
        return new FileConfigurationOptions(this);
    }

    private String[] keys(String path) {
        return path.split(Pattern.quote(String.valueOf(pathSeparator)), -1);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public Object get(String path) {
        Object value = map;
        for (String key : keys(path)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /**
     * A value that is not a string gives null here, whereas Bukkit's getString returns its
     * toString().
     */
    public String getString(String path) {
        Object value = get(path);
        return value instanceof String ? (String) value : null;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * deep is ignored and only top-level keys come back, whereas Bukkit with deep set to true also
     * lists nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<String>(map.keySet());
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = keys(path);
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public abstract void load(File file) throws IOException;

    public abstract void save(String file) throws IOException;
}
