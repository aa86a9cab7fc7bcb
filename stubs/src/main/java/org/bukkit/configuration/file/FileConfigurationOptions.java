// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private final FileConfiguration configuration;

    FileConfigurationOptions(FileConfiguration configuration) {
        this.configuration = configuration;
    }

    public FileConfigurationOptions pathSeparator(char value) {
        configuration.pathSeparator = value;
        return this;
    }
}
