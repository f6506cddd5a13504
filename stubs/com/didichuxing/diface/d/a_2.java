// Stand-in for the face-verification SDK's settings builder (outside SDK, not available here).
package com.didichuxing.diface.d;

import android.content.Context;

public final class a_2 {
    public a_2 a(Context context) {
        return this;
    }

    /** Finishes the settings. */
    public a_2 a() {
        return this;
    }
}
