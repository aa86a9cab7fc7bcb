// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();

    void remove();
}
