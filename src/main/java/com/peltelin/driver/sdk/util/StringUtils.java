/*
 * Small text helpers: null-safe emptiness and equality checks, resource lookup, and conversion of
 * server text with simple HTML into styled text.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** Server texts may carry simple HTML markup (line breaks, coloured spans). */
    @SuppressWarnings("deprecation")
    public static CharSequence toDisplayText(String text) {
        // Null and empty both give an empty string, so fromHtml never sees null.
        if (isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text);
    }
}
