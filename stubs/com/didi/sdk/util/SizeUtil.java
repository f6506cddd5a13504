// Stand-in for a utility of an outside SDK (not available here): size conversion.
package com.didi.sdk.util;

import android.content.Context;

public final class SizeUtil {
    private SizeUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
