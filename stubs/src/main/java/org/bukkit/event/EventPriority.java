// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.event;

/** Handlers are called in this order. */
public enum EventPriority {
    /**
     * Bukkit also has LOW, HIGH, HIGHEST and MONITOR.
     */
    LOWEST, NORMAL
}
