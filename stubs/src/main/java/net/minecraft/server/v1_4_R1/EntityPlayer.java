// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package net.minecraft.server.v1_4_R1;

import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;

/**
 * Only prints the packet; the real connection sends it to the client.
 */
public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(CraftPlayer player) {
        playerConnection = new PlayerConnection(player);
    }

    /** Prints each packet sent to the player. */
    public static class PlayerConnection {
        private final CraftPlayer player;

        PlayerConnection(CraftPlayer player) {
            this.player = player;
        }

        public void sendPacket(Packet22Collect packet) {
            player.server.print(player.name + " is sent " + packet);
        }
    }
}
