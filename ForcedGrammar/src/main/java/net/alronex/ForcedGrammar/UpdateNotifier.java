/*
 * Checks for a newer plugin release by reading the whole response body from a fixed web address
 * and comparing it with the version in the plugin's descriptor. When the two strings differ, it
 * logs two info lines. Network or read errors are not caught here, so they reach the caller.
 */
package net.alronex.ForcedGrammar;

import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.bukkit.plugin.Plugin;

/**
 * A class that checks for updated plugin versions.
 */
final class UpdateNotifier {

    protected static void checkVersion(Plugin plugin) throws Exception {
        // Get plugin logger
        Logger log = plugin.getLogger();

        String latestVersion = getLatestVersion();
        String installedVersion = getInstalledVersion(plugin);

        if (latestVersion == null || installedVersion == null) {
            return;
        }

        // This is an exact, case-sensitive string comparison with no version ordering, so any
        // difference logs the notice, even when the installed version is the newer one.
        if (!latestVersion.equals(installedVersion)) {
            log.info("There is a new version of ForcedGrammar available.");
            log.info("Installed: " + installedVersion + " Latest: " + latestVersion);
        }

        return;

    }

    private static String getLatestVersion() throws Exception {
        String url = "http://plugin-versions.example/bukkit.php?plugin=forcedgrammar";
        // Connect
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        InputStream is = connection.getInputStream();
        StringWriter writer = new StringWriter();
        // The entire body is decoded as UTF-8 and returned without trimming, so the comparison
        // sees its exact text.
        IOUtils.copy(is, writer, "UTF-8");
        return writer.toString();
    }

    private static String getInstalledVersion(Plugin plugin) {
        return plugin.getDescription().getVersion();
    }

}
