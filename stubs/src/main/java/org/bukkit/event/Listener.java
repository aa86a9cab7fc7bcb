// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.event;

public interface Listener {
}
