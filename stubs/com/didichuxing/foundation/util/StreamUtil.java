// Stand-in for a stream helper of an outside SDK (not available here).
package com.didichuxing.foundation.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtil {
    private StreamUtil() {
    }

    /** Closes closeable (null is allowed) and ignores an IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
