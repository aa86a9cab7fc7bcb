// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.inventory;

import java.util.HashMap;

/** 36 slots; 0 to 8 are the hotbar. */
public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    /** A new map of slot to stack, for every stack of that type. */
    public HashMap<Integer, ItemStack> all(int typeId) {
        HashMap<Integer, ItemStack> found = new HashMap<Integer, ItemStack>();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null && contents[slot].getTypeId() == typeId) {
                found.put(slot, contents[slot]);
            }
        }
        return found;
    }

    /** The first empty slot, or -1 when the inventory is full. */
    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }
}
