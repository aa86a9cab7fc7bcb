// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A file that can't be read or parsed gives an empty configuration, with a warning. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (Exception e) {
            Logger.getLogger("Minecraft").warning("Cannot load " + file + ": " + e);
        }
        return config;
    }

    /** Each top-level key is set as a path, so a key holding the path separator makes sections. */
    @Override
    public void load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            Map<?, ?> data = new Yaml().load(reader);
            if (data != null) {
                for (Map.Entry<?, ?> entry : data.entrySet()) {
                    set(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        }
    }

    @Override
    public void save(String file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Yaml(options).dump(map, writer);
        }
    }
}
