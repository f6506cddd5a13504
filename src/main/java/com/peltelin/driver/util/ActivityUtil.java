/*
 * Short-circuit order matters: null is tested first, so the two calls never run on a null
 * activity.
 */
package com.peltelin.driver.util;

import android.app.Activity;

public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** True for a null activity or one that is finishing or destroyed. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
