package net.alronex.tools;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdHelper {

	/**
	 * Lists the possible outcomes of validation
	 */
	public static enum State {
		NOPERM, BADSENDER, PASS;
		
		public String toString(){
			return name().toLowerCase();
		}
	}
	
	/**
	 * An enum of possible CommandSender types
	 * EITHER - CommandSender is either a console or player
	 * CONSOLE - CommandSender must be a console
	 * PLAYER - CommandSender must be a player
	 */
	public static enum Accept {
		PLAYER, CONSOLE, EITHER;
		
		public String toString(){
			return name().toLowerCase();
		}
	}
	
	// Used in an error message
	final static String badConsoleMessage = "Only players can use this command, sorry console!";
	final static String badPlayerMessage = "Only the console can use this command, sorry %s!";
	
	/**
	 * Takes a command and optional permission and determines if the sender can perform such an action
	 * @param sender The sender of the command
	 * @param cmd The command that was inputed
	 * @param accept What CommandSender types this command can handle (CONSOLE/PLAYER/EITHER)
	 * @param perm The optional permission node necessary to process this command
	 * @return Returns State.PASS if nothing fails, State.NOPERM if sender has no permission to perform the command, or State.BADSENDER if the sender isn't allowed to use the command
	 */
	public static State validate(CommandSender sender, Command cmd, Accept accept, String perm){
		
		switch(accept){
		// If the sender type is not accepted, return the appropriate problem
			case PLAYER:
				// No message is sent here; the caller has to report a non-player sender.
				if((sender instanceof Player) == false) return State.BADSENDER;
				break;
			// For CONSOLE, validate itself messages the player, unlike PLAYER, so callers should
			// not report it again.
			case CONSOLE:
				if(sender instanceof Player){
					Messenger.problem(String.format(badPlayerMessage, ((Player)sender).getDisplayName()), sender);
					return State.BADSENDER;
				}
			// A console sender under CONSOLE falls through to here, and EITHER accepts any sender.
			default:
				break;
		}
		// Finally, if a permission was required but denied
		if(perm != null && !sender.hasPermission(perm)){
			Messenger.problem(cmd.getPermissionMessage(), sender);
			return State.NOPERM;
		}
		// Assume success
		return State.PASS;
	}
	
	/**
	 * Determines if a command could be performed, accepting any sender type
	 * @see #validate(CommandSender, Command, Accept, String)
	 */
	public static State validate(CommandSender sender, Command cmd){
		
		// With no sender restriction and a null permission, this overload always returns PASS.
		return validate(sender, cmd, Accept.EITHER, null);
		
	}
	
	/** 
	 * Determines if a command could be performed by such a sender
	 * @see #validate(CommandSender, Command, Accept, String)
	 */
	public static State validate(CommandSender sender, Command cmd, Accept accept){
		
		// A null permission means only the sender type is checked.
		return validate(sender, cmd, accept, null);
				
	}
}
