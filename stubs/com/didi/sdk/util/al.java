// Stand-in for a utility of an outside SDK (not available here): a(text) tells whether text is null or empty.
package com.didi.sdk.util;

public final class al {
    private al() {
    }

    public static boolean a(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
