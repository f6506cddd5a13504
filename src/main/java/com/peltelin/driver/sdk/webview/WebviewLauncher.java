/*
 * Starts WebviewActivity for a URL, passing along an optional Config and an optional follow-up
 * intent, either as a plain start or as a start for a result.
 */
package com.peltelin.driver.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.sdk.util.StringUtils;

/**
 * 负责WebView页面的初始化跳转
 */
public final class WebviewLauncher {
    private WebviewLauncher() {
    }

    public static void open(Context context, String url) {
        open(context, url, null);
    }

    public static void open(Context context, String url, Config config) {
        open(context, url, config, null);
    }

    public static void open(Context context, String url, Config config, Intent navigationTarget) {
        // A null context or an empty URL opens nothing, and the caller gets no signal.
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_config", config);
        if (navigationTarget != null) {
            // The follow-up intent travels wrapped in its own Bundle under "webview_target", and
            // that bundle is added only when an intent is given.
            Bundle navigationBundle = new Bundle();
            navigationBundle.putParcelable("webview_target", navigationTarget);
            intent.putExtra("webview_bundle", navigationBundle);
        }
        // A context that is not an activity, such as the application, can only start an activity
        // in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result is requested only from an activity whose config has a request code other than
        // -1. For example, a Config with code 5 started from an activity uses
        // startActivityForResult(intent, 5), while a null config always uses startActivity.
        if (context instanceof Activity && config != null && config
                .getRequestCode() != -1) {
            ((Activity) context).startActivityForResult(intent, config.getRequestCode());
        } else {
            context.startActivity(intent);
        }
    }

}
