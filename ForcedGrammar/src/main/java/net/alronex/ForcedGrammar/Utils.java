package net.alronex.ForcedGrammar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/**
 * File helpers.
 */
final class Utils {

    /**
     * Writes the stream to the file at the given path, replacing it, and closes the stream.
     */
    protected static void streamToFile(InputStream in, String path) throws IOException {
        // Missing parent directories are created first, so the plugin folder need not exist yet.
        FileUtils.copyInputStreamToFile(in, new File(path));
    }
}
