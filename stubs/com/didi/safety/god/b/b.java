// Stand-in for the document-scan SDK's entry (outside SDK, not available here): initialises nothing.
package com.didi.safety.god.b;

import android.content.Context;

import com.didi.safety.god.b_2;
import com.didi.safety.god.c_2;

public final class b {
    private b() {
    }

    public static void a(Context context, c_2 infoProvider) {
    }

    public static void a(b_2 callback) {
    }
}
