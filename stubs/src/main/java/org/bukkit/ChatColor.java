// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
