package com.didi.sdk.tools.utils;

public final class al {

    private al() {
    }

    /** True for null or empty text. */
    public static boolean a(CharSequence text) {
        return StringUtil.isEmpty(text);
    }
}
