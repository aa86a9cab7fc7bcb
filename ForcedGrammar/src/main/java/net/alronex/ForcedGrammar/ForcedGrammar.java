package net.alronex.ForcedGrammar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.alronex.tools.Talker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main ForcedGrammar class.
 */
public class ForcedGrammar extends JavaPlugin implements Listener {
    private Logger log;
    private Dictionary dict;
    private Configuration config;

    @Override
    public void onEnable() {
        // Get initial objects
        log = getLogger();

        // Check whether config exists
        File configFile = new File(getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            // If not, save default one
            saveDefaultConfig();
        }
        config = this.getConfig();

        // Load data, and create dictionary if needed
        dict = new Dictionary(this);
        // Save default spelling list
        if (getConfig().getBoolean("default_list")) {
            try {
                File file = new File("plugins/ForcedGrammar/defaultwords.yml");
                if (!file.exists()) {
                    Utils.streamToFile(getResource("defaultwords.yml"), "plugins/ForcedGrammar/defaultwords.yml");
                }
            } catch (IOException e) {
                log.warning("Could not save default spelling list.");
            }
        }

        // Register events
        getServer().getPluginManager().registerEvents(this, this);

        // Check for updates
        if (getConfig().getBoolean("update_notify")) {
            try {
                UpdateNotifier.checkVersion(this);
            } catch (Exception e) {
                // Fail silently
            }
        }
    }

    /**
     * LOWEST priority runs this before other listeners, so they see the corrected message.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerChat(AsyncPlayerChatEvent event) {

        String message = event.getMessage();

        // charAt(0) assumes the message is never empty. A leading backslash skips every correction
        // and is itself stripped, e.g. "\hello" is sent as "hello".
        if ((message.charAt(0) == '\\') && (getConfig().getBoolean("allow_escape"))) {
            event.setMessage(message.substring(1));
            return;
        }
        // If player is exempt, stop code
        if (event.getPlayer().hasPermission("fg.exempt")) {
            return;
        }

        // Re-read per message so a config reload takes effect without re-enabling.
        config = getConfig();

        // Iterate through spellings
        if (config.getBoolean("correct_spelling")) {
            // Order matters: corrections come first so capitalising and the full stop apply to the
            // replaced words.
            message = correctSpelling(message);
        }

        // Capitalise if needed
        if (config.getBoolean("capitalise")) {
            message = capitalise(message);
        }

        // Add full stop if needed
        if (config.getBoolean("full-stop")) {
            message = fullstop(message);
        }

        // Set the message to the modified one
        event.setMessage(message);
    }

    /**
     * Keys and corrections are taken literally, except that "*" in a key becomes a run of non-space
     * characters, so "teh*" matches "tehs" and "tehx".
     */
    private final String correctSpelling(String message) {
        // Get data, while no command changes the dictionary
        synchronized (dict) {
            for (String from : dict.getSearchStrings()) {
                String to = dict.getCorrection(from);

                // Replace asterisks with proper regex
                from = Pattern.quote(from).replaceAll("\\*", "\\\\E[^\\\\s]*\\\\Q");

                // Spelling correction takes place here
                message = message.replaceAll("\\b(?i)" + from + "\\b", to == null ? null : Matcher.quoteReplacement(to));
            }
        }
        return message;
    }

    private final String fullstop(String message) {
        // Add a full stop on the end if necessary
        String lastChar = message.substring(message.length() - 1);
        // Get last word
        String[] words = message.split("\\s");
        String lastWord = words[words.length - 1];
        // A full stop is only added after a letter, so messages ending in punctuation, digits or a
        // link stay unchanged, e.g. "hi there" becomes "hi there." but "see google.com" does not.
        if (lastChar.matches("(?i)[a-z]") && !isLink(lastWord)) {
            message += ".";
        }

        return message;
    }

    private final String capitalise(String message) {

        // Capitalising takes place here
        String[] sentences = message.split("(?<=[!?\\.])\\s");
        String tempMessage = "";
        for (String sentence : sentences) {
            String[] sentenceWords = sentence.split("\\s");
            String firstWord = sentenceWords[0];
            if (!isLink(firstWord)) {
                // Only the first character is upper-cased, so a sentence starting with a space or
                // a link is left as is.
                sentence = sentence.substring(0, 1).toUpperCase() + sentence.substring(1);
            }
            tempMessage += sentence + " ";
        }
        // Rejoining with single spaces collapses the whitespace at each sentence break into one
        // space.
        return tempMessage.trim();
    }

    private final boolean isLink(String word) {
        // Loose match for bare domains or URLs, with or without http(s), e.g. "example.com/a?b=1";
        // words like "e.g" do not match because the last part needs 2 to 6 letters.
        if (word.matches("(?i)(https?:\\/\\/)?([\\da-z\\.\\-]+)\\.([a-z]{2,6})([\\/\\w\\.\\-\\?=&]*)")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {

        String commandName = cmd.getName();
        String from, to;

        // Check if the command coming in is for this plugin
        if (!commandName.equalsIgnoreCase("fg")) {
            return false;
        }
        // Check whether the sender has permission
        else if (!sender.hasPermission("fg.editDict")) {
            Talker.problem("You don't have permission to do that.", sender);
            if (args.length == 0) {
                // Without permission, a bare /fg still shows the version through the server's
                // version command.
                Bukkit.dispatchCommand(sender, "version forcedgrammar");
            }
            return true;
        }

        // Base command
        if (args.length == 0) {
            // Send version
            sender.sendMessage(ChatColor.GREEN + "ForcedGrammar" + ChatColor.RESET + " version " + ChatColor.GREEN + this.getDescription().getVersion());
            sender.sendMessage(ChatColor.GREEN + "Commands: " + ChatColor.RESET + "/fg list" + ChatColor.YELLOW + "/" + ChatColor.RESET + "add" + ChatColor.YELLOW + "/"
                    + ChatColor.RESET + "remove" + ChatColor.YELLOW + "/" + ChatColor.RESET + "reload");
            return true;
        }
        // /fg reload
        else if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
            // Reload dictionary and display message
            dict.load();
            Talker.success("The spelling dictionary has been reloaded.", sender);
            return true;
        }
        // /fg add <search>:<replacement>
        else if (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("set")) {

            // Concatenate remaining args into string (lazy style)
            args[0] = "";
            String mash = "";

            // Change args[] to one continuous string (mash)
            for (String arg : args) {
                mash += arg + " ";
            }
            mash = mash.trim();

            // Make sure it fits required format
            if (!mash.matches("[^:]+:[^:]+")) {
                Talker.usage(cmd, sender);
                return true;
            }

            // Split into key/value pair
            String[] split = mash.split(":");
            from = split[0];
            to = split[1];
            switch (dict.add(from, to)) {
                case 0:
                    Talker.success(String.format("\"%s\" will now correct to \"%s\".", from, to), sender);
                    break;
                case 1:
                    Talker.problem("Could not save dictionary.", sender);
                    break;
                case 2:
                    // For code 2 the stored correction is shown; code 1 still leaves the entry set
                    // in memory.
                    Talker.problem("That already corrects to \"" + dict.getCorrection(from) + "\".", sender);
                    break;
            }

            return true;

        }
        // /fg remove <search>
        else if (args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("rm") || args[0].equalsIgnoreCase("del")) {

            args[0] = "";
            from = "";

            // Change args[] to one continuous string (mash)
            for (String arg : args) {
                from += arg + " ";
            }
            from = from.trim();

            // Make sure search isn't empty
            if (from.isEmpty()) {
                Talker.usage(cmd, sender);
                return true;
            }

            // Save and catch response code
            String oldTo = dict.getCorrection(from);
            switch (dict.remove(from)) {
                case 0:
                    Talker.success(String.format("\"%s\" will no longer correct to \"%s\".", from, oldTo), sender);
                    break;
                case 1:
                    Talker.problem("Could not save dictionary.", sender);
                    break;
                case 2:
                    Talker.problem("\"" + from + "\" isn't in the dictionary.", sender);
                    break;
            }

            return true;

        }
        // /fg list <page>
        else if (args[0].equalsIgnoreCase("list") || args[0].equalsIgnoreCase("ls")) {

            // Default back to first page
            int reqPage = 0;

            // Make sure command has correct number of args
            switch (args.length) {
                case 1:
                    break;
                case 2:
                    if (args[1].matches("-?[0-9]+")) {
                        try {
                            // The regex allows values too large for int, which is what the
                            // NumberFormatException catches. User pages are 1-based, stored
                            // 0-based.
                            reqPage = Integer.parseInt(args[1]) - 1;
                        } catch (NumberFormatException e) {
                            Talker.problem("Now you're just being ridiculous.", sender);
                            return true;
                        }
                    } else {
                        Talker.usage(cmd, sender);
                        return true;
                    }
                    break;
                default:
                    Talker.usage(cmd, sender);
                    return true;
            }

            // Format pages from spellings.yml
            ArrayList<String> formattedEntries = new ArrayList<String>();
            // Create TreeMap with case insensitive ordering
            TreeMap<String, String> entries = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            entries.putAll(dict.getSpellings());
            for (Iterator<Map.Entry<String, String>> entriesIterator = entries.entrySet().iterator(); entriesIterator.hasNext();) {
                Map.Entry<String, String> mapping = entriesIterator.next();
                String formattedSearch = ChatColor.DARK_AQUA + mapping.getKey() + ChatColor.RESET;
                // Asterisks are shown in red to mark wildcards, then the key colour resumes.
                formattedSearch = formattedSearch.replaceAll("\\*", ChatColor.RED + "*" + ChatColor.DARK_AQUA);
                String formattedReplace = ChatColor.AQUA + mapping.getValue() + ChatColor.RESET;
                formattedEntries.add(String.format("%s: %s", formattedSearch, formattedReplace));
            }
            ArrayList<ArrayList<String>> pages = new ArrayList<ArrayList<String>>();
            // Generate pages (in groups of six)
            for (int j = 0; j < formattedEntries.size(); j += 6) {
                int limit = j + 6;
                // Keep the last page within the list bounds
                if (limit > formattedEntries.size()) {
                    limit = formattedEntries.size();
                }
                ArrayList<String> page = new ArrayList<String>(formattedEntries.subList(j, limit));
                pages.add(page);
            }

            // Check whether requested page exists
            if (reqPage >= pages.size()) {
                Talker.problem("There are only " + pages.size() + " pages.", sender);
                return true;
            } else if (reqPage < 0) {
                Talker.problem("*Cough* A bit higher maybe?", sender);
                return true;
            }

            // Send list header
            sender.sendMessage(ChatColor.GREEN + "Dictionary - Page " + (reqPage + 1) + " of " + pages.size());
            // Send requested page
            String[] page = pages.get(reqPage).toArray(new String[0]);
            sender.sendMessage(page);
            return true;

        }
        // Invalid option, show usage
        else {
            Talker.usage(cmd, sender);
            return true;
        }
    }
}
