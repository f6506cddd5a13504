// Stand-in for an outside analytics SDK's options (not available here).
package com.a.a.a;

import android.content.Context;

public final class c {
    public c a(Context context) {
        return this;
    }
}
