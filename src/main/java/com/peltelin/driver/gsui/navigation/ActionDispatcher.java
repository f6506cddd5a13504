/*
 * Handles notification actions by their type code. Type 0 opens the data string in a web view
 * titled with the title, type 1 clears the app cache, and type 2 starts the state detection
 * screen. Any other type is ignored.
 */
package com.peltelin.driver.gsui.navigation;

import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.sdk.app.NotificationSender;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.webview.Config;
import com.peltelin.driver.sdk.webview.WebviewLauncher;

@com.didichuxing.foundation.b.a.a_2(a = NotificationSender.class)
public class ActionDispatcher implements NotificationSender {

    private static  final int ACTION_OPEN_WEB = 0;
    private static  final int ACTION_CLEAR_CACHE = 1;
    private static final int ACTION_OPEN_STATE_DETECT = 2;

    @Override
    public void showNotification(Context context, int type, String title, String content, String data) {
        // The switch has no default branch, so unknown types return without any effect.
        switch (type) {
            case ACTION_OPEN_WEB:
                WebviewLauncher.open(context, data, new Config.ConfigBuilder().setTitle(title).build());
                break;
            case ACTION_CLEAR_CACHE:
                AppUtil.clearCache(context);
                break;
            case ACTION_OPEN_STATE_DETECT:
                context.startActivity(new Intent(context, StateDetectActivity.class));
                break;
        }
    }
}
