// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.inventory;

/** A stack of one item of a type. */
public class ItemStack {
    private final int typeId;

    public ItemStack(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
