// Stand-in for the identity-check SDK's entry (outside SDK, not available here): initialises nothing.
package com.didi.greatwall.business;

import android.content.Context;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }
}
