// Stand-in for the business service SDK (outside code, not available here): the floating-window service's
// types; a_2 hears whether switching the window on worked.
package com.didi.sdk.business.api;

import android.app.Activity;

public final class s {
    private s() {
    }

    public interface a_2 {
        /** The window was switched on. */
        void a(Activity activity);

        /** The window could not be switched on. */
        void b(Activity activity);
    }
}
