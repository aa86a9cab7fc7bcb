/*
 * Static helpers that send chat messages to a player or command sender, prefixing each with a
 * colored label for problems, successes or command usage. Usage messages print the command's
 * declared usage string, optionally after a problem line.
 */
package net.alronex.tools;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Talker
{
	/**
	 * Each prefix ends with ChatColor.RESET, so only the label is colored and the caller's message
	 * shows in default formatting.
	 */
	private static final String problemPrefix = ChatColor.RED +
			"Problem: " +
			ChatColor.RESET;

	private static final String successPrefix = ChatColor.GREEN +
			"Success: " +
			ChatColor.RESET;

	private static final String usagePrefix = ChatColor.YELLOW +
			"Usage: " +
			ChatColor.RESET;

	public static void problem( String message, Player recipient )
	{
		recipient.sendMessage( problemPrefix + message );
	}
	public static void problem( String message, CommandSender recipient )
	{
		recipient.sendMessage( problemPrefix + message );
	}

	public static void success( String message, Player recipient )
	{
		recipient.sendMessage( successPrefix + message );
	}
	public static void success( String message, CommandSender recipient )
	{
		recipient.sendMessage( successPrefix + message );
	}

	/**
	 * The Player overloads behave the same as the CommandSender ones; Java picks them when the
	 * argument's static type is Player.
	 */
	public static void usage( Command cmd, Player recipient )
	{
		recipient.sendMessage( usagePrefix + cmd.getUsage() );
	}
	public static void usage( Command cmd, CommandSender recipient )
	{
		recipient.sendMessage( usagePrefix + cmd.getUsage() );
	}

	/**
	 * Sends two separate chat lines, the problem message first and then the usage line.
	 */
	public static void usage( String message, Command cmd, Player recipient )
	{
		problem( message, recipient );
		recipient.sendMessage( usagePrefix + cmd.getUsage() );
	}
	public static void usage( String message, Command cmd, CommandSender recipient )
	{
		problem( message, recipient );
		recipient.sendMessage( usagePrefix + cmd.getUsage() );
	}



}
