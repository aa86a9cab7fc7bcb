/*
 * Drives CNP through Server.console and checks the printed output; run() clears the buffer first,
 * so it returns only what its own lines printed. JUnit builds a new instance for each test, so
 * each test gets a fresh Server with Steve as entity 1, and start() loads the plugin from the
 * classes folder before the test runs.
 */
package net.alronex.CNP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs CNP in the stand-in server, from target/classes, with console lines as a user types them.
 */
public class CNPTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Server server = new Server(new PrintStream(printed, true));
    private CNP cnp;

    @Before
    public void start() throws Exception {
        // The cast works because load returns the instance of the main class that plugin.yml
        // names, which lets a test read its nopickupers set directly.
        cnp = (CNP) server.load(new File("classes"));
    }

    private String run(String... lines) {
        printed.reset();
        for (String line : lines) {
            server.console(line);
        }
        return printed.toString();
    }

    @Test
    public void cnpTogglesForPlayersWithThePermission() {
        assertEquals("[CONSOLE] Problem: Only players can use this command, sorry console!\n[Steve] Problem: You don't have permission to toggle no-pickup.\n",
                run("console cnp", "/cnp"));
        run("perm cnp.pickup");
        assertEquals("[Steve] No-pickup enabled.\n[Steve] No-pickup disabled.\n[Steve] No-pickup enabled.\n", run("/cnp", "/cnp", "/cnp"));
    }

    @Test
    public void creativePickupIsSwallowedWhenTheHotbarHoldsTheType() {
        run("perm cnp.pickup", "/cnp", "gamemode creative", "give 0 4");
        // The item gets id 2 because Steve took 1. Type 4 already sits in hotbar slot 0, so the
        // pickup is shown and heard, but the item is removed and the event cancelled.
        assertEquals("Steve is sent Packet22Collect(item 2, collector 1)\nSteve hears ITEM_PICKUP\nItem 2 removed\nPickup of item 2 cancelled\n", run("pickup 4"));
        assertEquals(1, server.player.getInventory().all(4).size());
        assertEquals("Steve picked up item 3 (5) into slot 1\n", run("pickup 5"));
    }

    @Test
    public void onlyTheHotbarCountsAndAFullHotbarSwallows() {
        run("perm cnp.pickup", "/cnp", "gamemode creative", "give 35 4");
        // Slot 35 is outside the hotbar (slots 0 to 8), so type 4 there does not swallow the
        // pickup, which lands in slot 0.
        assertEquals("Steve picked up item 2 (4) into slot 0\n", run("pickup 4"));
        for (int slot = 1; slot < 9; slot++) {
            run("give " + slot + " 1");
        }
        // With slots 0 to 8 all full, type 5 is swallowed even though no hotbar slot holds it.
        assertTrue(run("pickup 5").endsWith("Pickup of item 3 cancelled\n"));
        for (int slot = 9; slot < 35; slot++) {
            run("give " + slot + " 1");
        }
        // Once every slot up to 35 is full, the pickup is not cancelled and the server finds no
        // room for it.
        assertEquals("Steve has no room for item 4\n", run("pickup 5"));
    }

    @Test
    public void survivalAndToggledOffPickupsGoThrough() {
        run("give 0 4", "perm cnp.pickup", "/cnp");
        assertEquals("Steve picked up item 2 (4) into slot 1\n", run("pickup 4"));
        run("gamemode creative", "/cnp");
        assertEquals("Steve picked up item 3 (4) into slot 2\n", run("pickup 4"));
    }

    @Test
    public void quittingLeavesTheNoPickupList() {
        run("perm cnp.pickup", "/cnp");
        Player steve = server.player;
        assertTrue(cnp.nopickupers.contains(steve));
        // The quit event carries the old player object, which the plugin drops from nopickupers
        // before the server replaces the player.
        run("quit");
        assertTrue(cnp.nopickupers.isEmpty());
    }
}
