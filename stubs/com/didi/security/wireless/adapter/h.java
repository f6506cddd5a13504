// Stand-in for the wireless security SDK's entry (outside SDK, not available here): collects and signs nothing.
package com.didi.security.wireless.adapter;

import android.content.Context;

public final class h {
    private h() {
    }

    public static void a(Context context, c accountInfo) {
    }

    public static void b() {
    }

    /** The security environment token for a page at url; none is available here. */
    public static String b(String url) {
        return "";
    }
}
