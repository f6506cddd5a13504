package com.peltelin.driver.sdk.app;

import android.content.Context;

@com.didichuxing.foundation.b.a.b
public interface NotificationSender {
    /**
     * No return value, so callers cannot learn whether anything was shown.
     */
    void showNotification(Context context, int i, String str, String str2, String str3);
}
