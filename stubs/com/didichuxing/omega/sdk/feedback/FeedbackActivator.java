// Stand-in for the analytics SDK's feedback entry (outside SDK, not available here): starts nothing.
package com.didichuxing.omega.sdk.feedback;

import android.content.Context;

public final class FeedbackActivator {
    private FeedbackActivator() {
    }

    public static void start(Context context) {
    }
}
