// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package net.minecraft.server.v1_4_R1;

/** Shows a player collecting an item entity. */
public class Packet22Collect {
    private final int itemId;
    private final int collectorId;

    public Packet22Collect(int itemId, int collectorId) {
        this.itemId = itemId;
        this.collectorId = collectorId;
    }

    @Override
    public String toString() {
        return "Packet22Collect(item " + itemId + ", collector " + collectorId + ")";
    }
}
