/*
 * Contract for posting a notification from a type, title, content and data string.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;

@com.didichuxing.foundation.b.a.b
public interface NotificationSender {
    void showNotification(Context context, int type, String title, String content, String data);
}
