package com.didi.sdk.tools.utils.b_2;

import android.content.Context;

import com.didi.sdk.tools.utils.AppStatusUtils;

public final class g {

    private g() {
    }

    /** True when the app is in the foreground. */
    public static boolean a(Context context) {
        return AppStatusUtils.ForegroundChecker.isForeground(context);
    }
}
