// Stand-in for a file helper of an outside SDK (not available here).
package com.didichuxing.foundation.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes file, or a directory with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
