// Stand-in for the sign-in SDK (outside SDK, not available here): clears what the SDK keeps of the last user.
package com.didi.unifylogin.utils;

import com.didi.unifylogin.api.t;

public final class o {
    private o() {
    }

    public static void a() {
        t.b().clear();
    }
}
