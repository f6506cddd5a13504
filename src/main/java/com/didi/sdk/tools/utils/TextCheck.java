/*
 * Java entry point that defers to StringUtil.isEmpty, so whitespace-only text counts as non-empty.
 */
package com.didi.sdk.tools.utils;

public final class TextCheck {

    private TextCheck() {
    }

    /** True for null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return StringUtil.isEmpty(text);
    }
}
