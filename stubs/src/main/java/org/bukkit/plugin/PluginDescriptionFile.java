// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plugin's plugin.yml. */
public class PluginDescriptionFile {
    private final Map<?, ?> map;

    /**
     * Unlike Bukkit, a missing name, main or version is accepted.
     */
    public PluginDescriptionFile(InputStream in) {
        map = new Yaml().load(in);
    }

    public String getName() {
        return (String) map.get("name");
    }

    public String getMain() {
        return (String) map.get("main");
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    /** Each command's name, lower case, to its keys (usage, permission-message). */
    public Map<?, ?> getCommands() {
        return (Map<?, ?>) map.get("commands");
    }
}
