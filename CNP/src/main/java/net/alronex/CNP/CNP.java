package net.alronex.CNP;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.server.v1_4_R1.Packet22Collect;
import net.alronex.tools.CmdHelper;
import net.alronex.tools.Messenger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_4_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class CNP extends JavaPlugin implements Listener {
	/**
	 * Players with no-pickup toggled on. Entries are removed on quit so the list never keeps a
	 * Player object after logout.
	 */
	ArrayList<Player> nopickupers = new ArrayList<Player>();

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@EventHandler
	public void onPlayerPickUp(PlayerPickupItemEvent event){
		Player player = event.getPlayer();
		Item item = event.getItem();
		int itemID = event.getItem().getItemStack().getTypeId();
		PlayerInventory inventory = player.getInventory();
		// Only creative players are affected, so survival pickups are never cancelled.
		if(player.getGameMode() != GameMode.CREATIVE) return;
		//Only creative players are affected... survivalers (?) might want the item in their hotbar!
		if(!nopickupers.contains(player)) return;
		// Keys are inventory slot indices; slots 0 to 8 are the hotbar, so removing keys above 8
		// leaves only hotbar stacks of this item type.
		Map<Integer, ? extends ItemStack> stacks = inventory.all(itemID);
		Iterator<Integer> keys = stacks.keySet().iterator();
		while(keys.hasNext()) if(keys.next() > 8) keys.remove();
		//Only stacks already in the hotbar are taken into account
		if(stacks.isEmpty() != true || inventory.firstEmpty() > 8){
			// The pickup is swallowed when the hotbar already holds this type or has no empty
			// slot; firstEmpty() returns -1 when the inventory is full, which fails the "> 8"
			// test.
			Packet22Collect packet = new Packet22Collect(event.getItem().getEntityId(), player.getEntityId());
			//The collect animation is sent by hand, then the event is cancelled so the item never reaches the inventory
			((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
			player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 5, 5);
			//We also play the sound of item-pickup, because cancelling the event gets rid of it......
			event.setCancelled(true);
			//To complete the illusion, we also don't want any flying items anyway...
			item.remove();
			return;
		}
	}
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event){
		// Removing a player who never toggled the mode does nothing.
		nopickupers.remove(event.getPlayer());
	}

	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias,
			String[] args) {	
		Player player = null;
		// Only a player sender with the cnp.pickup permission reaches the toggle below.
		CmdHelper.State cmdState = CmdHelper.validate(sender, cmd, CmdHelper.Accept.PLAYER, "cnp.pickup");
		switch(cmdState){
			// CmdHelper.validate already sent the permission message, so nothing more is printed
			// here.
			case NOPERM:
				return true;
			case BADSENDER:
				// validate sends no message for a non-player under PLAYER, so it is sent here.
				Messenger.problem("Only players can use this command, sorry console!", sender);
				return true;
			case PASS:
				player = (Player)sender;
		}
		
		// Each successful call flips the state: present means enabled, so this call turns it off.
		if(nopickupers.contains(player)){
			//Allows for items to be picked-up
			nopickupers.remove(player);
			player.sendMessage(ChatColor.RED + "No-pickup disabled.");
			return true;
		}
		else {
			nopickupers.add(player);
			player.sendMessage(ChatColor.GREEN + "No-pickup enabled.");
			return true;
		}
	}
	

}
