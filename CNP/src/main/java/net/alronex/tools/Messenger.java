package net.alronex.tools;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A class for managing the output of player messages
 * Intended to simplify the messages
 */
public final class Messenger {

	/**
	 * ChatColor.RESET ends the coloured label, so the message text keeps default formatting unless
	 * it sets its own colours.
	 */
	private static final String problemPrefix = ChatColor.RED + "Problem: " + ChatColor.RESET;
	private static final String successPrefix = ChatColor.GREEN + "Success: " + ChatColor.RESET;
	private static final String usagePrefix = ChatColor.YELLOW + "Usage: " + ChatColor.RESET;
	
	/**
	 * Sends a player a message of a problem in common format
	 * @param message The message to be sent to the Player
	 * @param recipient The player who will receive the message
	 */
	public static void problem(String message, Player recipient){
		
		// The message is appended unchanged; a null message is shown as the text "null" after the
		// prefix.
		recipient.sendMessage(problemPrefix + message);
		
	}
	
	/**
	 * Sends a CommandSender a message of a problem in common format
	 * @param message The message to be sent to the CommandSender
	 * @param recipient The CommandSender who will receive the message
	 */
	public static void problem(String message, CommandSender recipient){
		
		recipient.sendMessage(problemPrefix + message);
		
	}
	/**
	 * Sends a player a message of a success in common format
	 * @param message The message to be sent to the Player
	 * @param recipient The player who will receive the message
	 */
	public static void success(String message, Player recipient){
		
		recipient.sendMessage(successPrefix + message);
		
	}
	
	/**
	 * Sends a CommandSender a message of a success in common format
	 * @param message The message to be sent to the CommandSender
	 * @param recipient The CommandSender who will receive the message
	 */
	public static void success(String message, CommandSender recipient){
		
		recipient.sendMessage(successPrefix + message);
		
	}
	
	/**
	 * Sends a player a message specifing the correct usage of the command in common format
	 * @param message The message to be sent to the Player
	 * @param recipient The player who will receive the message
	 */
	public static void usage(String message, Player recipient){
		
		recipient.sendMessage(usagePrefix + message);
		
	}
	
	/**
	 * Sends a CommandSender a message specifing the correct usage of the command in common format
	 * @param message The message to be sent to the CommandSender
	 * @param recipient The CommandSender who will receive the message
	 */
	public static void usage(String message, CommandSender recipient){
		
		recipient.sendMessage(usagePrefix + message);
		
	}
}
