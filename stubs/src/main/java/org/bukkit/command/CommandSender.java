// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    default void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    boolean hasPermission(String name);
}
