// Stand-in for the Bukkit 1.4.7 server, written from this project's callers.
package org.bukkit.craftbukkit.v1_4_R1.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_4_R1.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/** The one player; what is sent to him is printed with his name. */
public class CraftPlayer implements Player {
    public final Server server;
    public final String name;
    public final Set<String> permissions = new HashSet<String>();
    public GameMode gameMode = GameMode.SURVIVAL;
    private final int entityId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(Server server, String name, int entityId) {
        this.server = server;
        this.name = name;
        this.entityId = entityId;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public String getDisplayName() {
        return name;
    }

    public int getEntityId() {
        return entityId;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return new Location();
    }

    /**
     * Location, volume and pitch are ignored and only the sound name is printed, whereas Bukkit
     * plays the sound to the client at that location.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(name + " hears " + sound);
    }
}
