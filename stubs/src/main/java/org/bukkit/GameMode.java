// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL
}
