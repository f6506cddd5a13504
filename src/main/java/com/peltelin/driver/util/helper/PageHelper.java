/*
 * Starts MainActivity from a given activity with flags that reuse an existing instance instead of
 * stacking a new one.
 */
package com.peltelin.driver.util.helper;

import android.app.Activity;
import android.content.Intent;

import com.peltelin.driver.gsui.main.MainActivity;

/**
 * Opens the home page from another screen.
 */
public final class PageHelper {

    private PageHelper() {
    }

    /** Brings the home page back on top of the given activity's task; a null activity does nothing. */
    public static void open(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // With both flags, an existing MainActivity in the task is kept, the activities above it
        // are finished, and the intent reaches its onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
