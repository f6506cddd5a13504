// Stand-in for the business service SDK (outside code, not available here): the page tracker that a screen
// tells when it starts; with no tracking service here it records nothing.
package com.didi.sdk.business.api;

import android.app.Activity;

public final class ea {
    private static final ea INSTANCE = new ea();

    private ea() {
    }

    public static ea a() {
        return INSTANCE;
    }

    public void a(Activity activity) {
    }
}
