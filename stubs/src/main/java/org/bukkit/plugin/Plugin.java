// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    Logger getLogger();

    PluginDescriptionFile getDescription();

    void saveResource(String resourcePath, boolean replace);
}
