/*
 * Checks ForcedGrammar end to end. Before each test, clean() deletes the plugins folder and points
 * the JVM's HTTP proxy at port 1 on 127.0.0.1. A test may then write config.yml or spellings.yml,
 * call start() and compare the chat and /fg replies that run() captures. Calling start() again
 * builds a new Server that reloads the plugin, so it rereads whatever files the earlier run or the
 * test left behind.
 */
package net.alronex.ForcedGrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs ForcedGrammar in the stand-in server, from target/classes, with console lines as a user types them.
 */
public class ForcedGrammarTest {
    private static final String USAGE = "[Steve] Usage: /fg [list [page]|add <search>:<replacement>|remove <search>|reload]\n";
    private static final String REFUSED = "[Steve] Problem: You don't have permission to do that.\n";
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void clean() throws IOException {
        // Without a plugins folder, the plugin writes its default files afresh, and no test sees
        // files from another.
        FileUtils.deleteDirectory(new File("plugins"));
        // The update check goes to a port where nothing listens, unless a test serves versions.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
    }

    /**
     * The old server is dropped, not disabled, and the new one prints to the same buffer.
     */
    private void start() throws Exception {
        server = new Server(new PrintStream(printed, true));
        server.load(new File("classes"));
    }

    private String run(String... lines) {
        printed.reset();
        for (String line : lines) {
            server.console(line);
        }
        return printed.toString();
    }

    private static File file(String name) {
        return new File("plugins/ForcedGrammar", name);
    }

    private static void write(String name, String text) throws IOException {
        FileUtils.writeStringToFile(file(name), text, "UTF-8");
    }

    @Test
    public void enableWritesItsFilesAndKeepsThoseThere() throws Exception {
        start();
        for (String name : new String[] { "config.yml", "spellings.yml", "defaultwords.yml" }) {
            assertTrue(name, file(name).exists());
        }
        // Hand-written files must survive a restart unchanged, and a deleted defaultwords.yml must
        // stay deleted when default_list is false.
        write("config.yml", "default_list: false\ncorrect_spelling: true\n");
        write("spellings.yml", "wrod: word\n");
        file("defaultwords.yml").delete();
        start();
        // The reply gets no capital and no full stop because the written config leaves capitalise
        // and full-stop unset, and an unset key reads as false.
        assertEquals("<Steve> word\n", run("wrod"));
        assertEquals("default_list: false\ncorrect_spelling: true\n", FileUtils.readFileToString(file("config.yml"), "UTF-8"));
        assertEquals("wrod: word\n", FileUtils.readFileToString(file("spellings.yml"), "UTF-8"));
        assertFalse(file("defaultwords.yml").exists());
    }

    @Test
    public void chatIsCorrected() throws Exception {
        start();
        run("perm fg.editDict", "/fg add wrod:word", "/fg add tst*:test", "/fg add e.g:for example", "/fg add ;(:sad", "/fg add five dollars:$5");
        // The expectations show that tst* matches tsting and that replacement is by whole word, so
        // swrod stays. A leading backslash sends the rest untouched. e.g's dot does not match the
        // n of eng. Capitals follow a full stop, and lines ending in example.com or $5 get no
        // added full stop.
        assertEquals("<Steve> The word and test here, not swrod.\n<Steve> wrod\n<Steve> See example.com\n<Steve> Hi. How are you.\n"
                + "<Steve> See for example this, not eng.\n<Steve> It costs $5\n",
                run("the wrod and tsting here, not swrod", "\\wrod", "see example.com", "hi. how are you", "see e.g this, not eng", "it costs five dollars"));
        // fg.exempt turns off every change, even with the dictionary filled.
        run("perm fg.exempt");
        assertEquals("<Steve> the wrod\n", run("the wrod"));
    }

    @Test
    public void eachConfigKeySwitchesOffItsStep() throws Exception {
        // Each row gives the key set to false, the chat typed and the expected reply. For example,
        // with correct_spelling off, "teh? teh" keeps teh but is still capitalised after the
        // question mark and gets a full stop.
        String[][] cases = { { "allow_escape", "\\teh", "\\the." }, { "correct_spelling", "teh? teh", "Teh? Teh." },
                { "capitalise", "teh? teh", "the? the." }, { "full-stop", "teh? teh", "The? The" } };
        for (String[] c : cases) {
            // Deletes the plugins folder so that the previous case's config.yml is gone before
            // this one is written.
            clean();
            // Exactly one key of the four changes from true to false.
            write("config.yml", ("allow_escape: true\ncorrect_spelling: true\ncapitalise: true\nfull-stop: true\n").replace(c[0] + ": true", c[0] + ": false"));
            start();
            assertEquals(c[0], "<Steve> " + c[2] + "\n", run(c[1]));
        }
    }

    @Test
    public void fgShowsVersionAndCommandsOrRefuses() throws Exception {
        start();
        // Without fg.editDict, /fg prints the refusal and then still shows the version.
        assertEquals(REFUSED + "[Steve] ForcedGrammar version 1.0\n", run("/fg"));
        for (String line : new String[] { "/fg list", "/fg add a:b", "/fg remove teh", "/fg reload" }) {
            assertEquals(REFUSED, run(line));
        }
        run("perm fg.editDict");
        assertEquals("[Steve] ForcedGrammar version 1.0\n[Steve] Commands: /fg list/add/remove/reload\n", run("/fg"));
    }

    @Test
    public void addAndRemoveEditTheSavedDictionary() throws Exception {
        start();
        run("perm fg.editDict");
        // set acts like add and refuses a key that is already present. create wrod (no colon) and
        // add a:b:c (two colons) each end in the plugin.yml usage line, which the server sends
        // when onCommand returns false.
        assertEquals("[Steve] Success: \"wrod\" will now correct to \"word\".\n[Steve] Problem: That already corrects to \"word\".\n" + USAGE + USAGE,
                run("/fg add wrod:word", "/fg set wrod:other", "/fg create wrod", "/fg add a:b:c"));
        assertTrue(FileUtils.readFileToString(file("spellings.yml"), "UTF-8").contains("wrod: word\n"));
        // rm and del act as remove, and remove with no key falls back to usage.
        assertEquals("[Steve] Success: \"wrod\" will no longer correct to \"word\".\n[Steve] Problem: \"wrod\" isn't in the dictionary.\n" + USAGE,
                run("/fg rm wrod", "/fg del wrod", "/fg remove"));
        assertFalse(FileUtils.readFileToString(file("spellings.yml"), "UTF-8").contains("wrod"));
    }

    @Test
    public void listShowsSortedPagesOfSix() throws Exception {
        // Seven entries, written unsorted and in mixed case.
        write("spellings.yml", "b: bb\nA: aa\nc*: cc\nD: dd\ne: ee\nF: ff\ng: gg\n");
        start();
        run("perm fg.editDict");
        // Sorting ignores case, giving A, b, c*, D, e, F. Six entries fill page 1 and the seventh
        // goes to page 2.
        assertEquals("[Steve] Dictionary - Page 1 of 2\n[Steve] A: aa\n[Steve] b: bb\n[Steve] c*: cc\n[Steve] D: dd\n[Steve] e: ee\n[Steve] F: ff\n", run("/fg list"));
        assertEquals("[Steve] Dictionary - Page 2 of 2\n[Steve] g: gg\n", run("/fg ls 2"));
        // Page 3 exceeds 2 pages, 0 gets its own reply, and abc and "1 2" print usage. 99999999999
        // is above the int maximum of 2147483647 and gets the ridiculous message.
        assertEquals("[Steve] Problem: There are only 2 pages.\n[Steve] Problem: *Cough* A bit higher maybe?\n" + USAGE
                + "[Steve] Problem: Now you're just being ridiculous.\n" + USAGE,
                run("/fg list 3", "/fg list 0", "/fg list abc", "/fg list 99999999999", "/fg list 1 2"));
    }

    @Test
    public void reloadReadsAHandEdit() throws Exception {
        start();
        // The file changes after start, so chat keeps using the loaded dictionary until rl reloads
        // it.
        write("spellings.yml", "wrod: word\n");
        assertEquals("<Steve> Wrod.\n", run("wrod"));
        run("perm fg.editDict");
        assertEquals("[Steve] Success: The spelling dictionary has been reloaded.\n", run("/fg rl"));
        assertEquals("<Steve> Word.\n", run("wrod"));
    }

    @Test
    public void aDictionaryThatCannotBeSavedSaysSo() throws Exception {
        // A directory at the spellings.yml path makes every save fail.
        file("spellings.yml").mkdirs();
        start();
        run("perm fg.editDict");
        assertEquals("[Steve] Problem: Could not save dictionary.\n", run("/fg add wrod:word"));
    }

    @Test
    public void updateCheckLogsADifferentPublishedVersion() throws Exception {
        // One-element arrays let the handler lambda read the version the test changes and count
        // the requests.
        final String[] published = { "1.1" };
        final int[] asked = { 0 };
        // Port 0 lets the system pick a free port. Setting proxyPort to it sends the plugin's HTTP
        // update check to this server as a proxy, whatever host the check names.
        HttpServer versions = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        versions.createContext("/", exchange -> {
            asked[0]++;
            byte[] body = published[0].getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        versions.start();
        System.setProperty("http.proxyPort", String.valueOf(versions.getAddress().getPort()));
        final List<String> logged = new ArrayList<String>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger logger = Logger.getLogger("ForcedGrammar");
        logger.addHandler(handler);
        try {
            start();
            // The published 1.1 differs from the installed 1.0, so two lines follow the enable
            // line.
            assertEquals(Arrays.asList("Enabling ForcedGrammar v1.0", "There is a new version of ForcedGrammar available.", "Installed: 1.0 Latest: 1.1"), logged);
            published[0] = "1.0";
            logged.clear();
            start();
            // Equal versions log nothing beyond the enable line.
            assertEquals(Arrays.asList("Enabling ForcedGrammar v1.0"), logged);
            write("config.yml", "update_notify: false\n");
            start();
            // The count stays at 2 because, with update_notify false, the third start makes no
            // request.
            assertEquals(2, asked[0]);
            versions.stop(0);
            // clean() points the proxy back at the dead port, so the check now fails, yet the
            // plugin must still enable and correct chat.
            clean();
            start();
            assertEquals("<Steve> The.\n", run("teh"));
        } finally {
            // Handlers on a named Logger persist across tests, so this one is removed even if an
            // assertion fails.
            logger.removeHandler(handler);
            versions.stop(0);
        }
    }
}
