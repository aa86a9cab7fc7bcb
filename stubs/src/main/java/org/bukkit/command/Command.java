// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.command;

/** A command as its plugin.yml declares it. */
public class Command {
    private final String name;
    private final String usage;
    private final String permissionMessage;

    public Command(String name, String usage, String permissionMessage) {
        this.name = name;
        this.usage = usage;
        this.permissionMessage = permissionMessage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }
}
