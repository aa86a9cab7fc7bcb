// Stand-in for the Bukkit 1.4.7 server, written from this project's callers: it loads the plugin
// jars named on its command line and plays one player, Steve, from the lines typed on its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private int lastEntityId;
    public CraftPlayer player;

    /** Has every permission. */
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[CONSOLE] " + message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public Server(PrintStream out) {
        this.out = out;
        player = new CraftPlayer(this, "Steve", ++lastEntityId);
        // Each new Server overwrites the static server here, whereas Bukkit.setServer throws once
        // a server is already set. The tests depend on this to start more than once.
        Bukkit.server = this;
    }

    public static void main(String[] jars) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        Server server = new Server(System.out);
        for (String jar : jars) {
            server.load(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                server.print("Could not run that line: " + e);
            }
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Prints a line with its colour codes taken out. */
    public void print(String line) {
        out.println(line.replaceAll("\u00a7.", ""));
    }

    /** Creates the main class that the jar's (or folder's) plugin.yml names, and enables it. */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
        InputStream in = loader.findResource("plugin.yml").openStream();
        PluginDescriptionFile description = new PluginDescriptionFile(in);
        in.close();
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
        plugin.initialize(this, description, new File("plugins", description.getName()), loader);
        plugins.add(plugin);
        plugin.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    /** Runs a command line (without its slash): "version <plugin>", or a command of a plugin.yml. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (JavaPlugin plugin : plugins) {
            PluginDescriptionFile description = plugin.getDescription();
            if (label.equals("version") && args.length == 1 && args[0].equalsIgnoreCase(description.getName())) {
                sender.sendMessage(description.getName() + " version " + description.getVersion());
                return true;
            }
            Map<?, ?> entry = (Map<?, ?>) description.getCommands().get(label);
            if (entry != null) {
                Command cmd = new Command(label, (String) entry.get("usage"), (String) entry.get("permission-message"));
                // No permission is checked before onCommand, so only the plugin's own checks
                // apply, whereas Bukkit's PluginCommand first tests the declared permission and
                // sends the permission-message itself. The usage is also sent as written, whereas
                // Bukkit replaces <command> with the label.
                if (!plugin.onCommand(sender, cmd, label, args)) {
                    sender.sendMessage(cmd.getUsage());
                }
                return true;
            }
        }
        // Bukkit's reply to an unknown command goes on to suggest typing help. This one stops at
        // "Unknown command."
        sender.sendMessage(label.equals("version") ? "This server is not running any plugin by that name." : "Unknown command.");
        return false;
    }

    /** One console line, as the README lists them. */
    public void console(String line) {
        String[] words = line.split(" ");
        if (line.startsWith("/")) {
            dispatchCommand(player, line.substring(1));
        } else if (words[0].equals("console")) {
            dispatchCommand(console, line.substring("console ".length()));
        } else if (words[0].equals("perm")) {
            boolean had = player.permissions.remove(words[1]);
            if (!had) {
                player.permissions.add(words[1]);
            }
            print(player.name + (had ? " no longer has " : " has ") + words[1]);
        } else if (words[0].equals("gamemode")) {
            player.gameMode = GameMode.valueOf(words[1].toUpperCase());
            print(player.name + " is in " + player.gameMode);
        } else if (words[0].equals("give")) {
            player.getInventory().setItem(Integer.parseInt(words[1]), new ItemStack(Integer.parseInt(words[2])));
            print("Slot " + words[1] + " holds " + words[2]);
        } else if (words[0].equals("pickup")) {
            pickup(Integer.parseInt(words[1]));
        } else if (line.equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            player = new CraftPlayer(this, player.name, ++lastEntityId);
            print(player.name + " left and joined again");
        } else if (!line.isEmpty()) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
            pluginManager.callEvent(event);
            print("<" + player.name + "> " + event.getMessage());
        }
    }

    /** An item lands at the player's feet; unless the event is cancelled, it goes to the first empty slot. */
    private void pickup(int typeId) {
        final ItemStack stack = new ItemStack(typeId);
        final int id = ++lastEntityId;
        PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, new Item() {
            public int getEntityId() {
                return id;
            }

            public ItemStack getItemStack() {
                return stack;
            }

            public void remove() {
                print("Item " + id + " removed");
            }
        });
        pluginManager.callEvent(event);
        int slot = player.getInventory().firstEmpty();
        if (event.isCancelled()) {
            print("Pickup of item " + id + " cancelled");
        } else if (slot < 0) {
            print(player.name + " has no room for item " + id);
        } else {
            player.getInventory().setItem(slot, stack);
            print(player.name + " picked up item " + id + " (" + typeId + ") into slot " + slot);
        }
    }
}
