package net.alronex.ForcedGrammar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Class that handles the dictionary file.
 */
final class Dictionary {
    /**
     * The path is relative to the server's working directory, not to the plugin data folder.
     */
    private final String externalPath = "plugins/ForcedGrammar/spellings.yml";
    private final String internalPath = "spellings.yml";
    protected FileConfiguration spellings;
    private final Plugin plugin;

    protected Dictionary(Plugin plugin) {
        this.plugin = plugin;
        load();
    }

    /**
     * Adds an entry to the loaded dictionary and saves it.
     * 
     * @param from
     *            The search word.
     * @param to
     *            The correction.
     * 
     * @return Integer representing whether the operation was successful or why not.
     */
    protected synchronized int add(String from, String to) {
        // Reloads from disk first, so edits made to the file by hand since the last load are kept
        // and not overwritten by the save.
        load();

        // Check whether the spelling already exists
        if (spellings.contains(from)) {
            // Return codes: 0 saved, 1 save failed, 2 the search word is already present and
            // nothing was changed.
            return 2;
        }

        // Set the correction and save
        spellings.set(from, to);
        // The in-memory entry stays set even when the save fails, so it applies until the next
        // load.
        return save() ? 0 : 1;
    }

    /**
     * Removes an entry from the loaded dictionary and saves it.
     * 
     * @param from
     *            The search word.
     * 
     * @return Integer representing whether the operation was successful or why not.
     */
    protected synchronized int remove(String from) {
        // Return codes match add: 0 removed and saved, 1 save failed, 2 no such search word.
        load();

        // Check whether the spelling isn't there
        String oldCorrection = getCorrection(from);
        if (oldCorrection == null) {
            return 2;
        }

        // Set key to null
        spellings.set(from, null);

        return save() ? 0 : 1;
    }

    protected HashMap<String, String> getSpellings() {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String key : spellings.getKeys(false)) {
            // The cast assumes every top-level value is a string; a nested section or a number in
            // the file would throw here.
            map.put(key, (String) spellings.get(key));
        }
        return map;
    }

    /**
     * Returns array strings to search for.
     * 
     * @return String array of spellings to search for.
     */
    protected String[] getSearchStrings() {
        // Only top-level keys are used, so keys nested under a section are never searched for.
        return spellings.getKeys(false).toArray(new String[0]);
    }

    /**
     * Returns correction for a given search string.
     * 
     * @param from
     *            The string to search for.
     * @return The correction or null.
     */
    protected String getCorrection(String from) {
        if (from == null) {
            return null;
        }
        // A key whose value is not a string also gives null here, so remove treats it as absent.
        return spellings.getString(from);
    }

    /**
     * Saves the dictionary file in its current state.
     * 
     * @return Was save successful?
     */
    private boolean save() {
        try {
            spellings.save(externalPath);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Extracts the internal dictionary file.
     */
    private void create() {
        File dictionaryFile = new File(externalPath);
        if (!dictionaryFile.exists()) {
            // Copies the bundled file out without overwriting, so an existing dictionary is never
            // replaced.
            plugin.saveResource(internalPath, false);
        }
    }

    /**
     * Loads the dictionary file into memory.
     */
    protected synchronized void load() {
        File dictFile = new File(externalPath);
        if (!dictFile.exists()) {
            create();
        }
        // A search word may hold a '.', as in "e.g", so the path separator is a character that no
        // word holds, and each word stays one key.
        spellings = new YamlConfiguration();
        spellings.options().pathSeparator('\0');
        try {
            spellings.load(dictFile);
        } catch (Exception e) {
            // If the file still cannot be read, the dictionary is empty.
            plugin.getLogger().warning("Cannot load " + dictFile + ": " + e);
        }
    }
}
