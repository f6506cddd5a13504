/*
 * Handles the guard view's scene events: a call request opens the view's confirm dialog, and a web
 * page request opens the app's web view with the given title.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.text.TextUtils;

import com.peltelin.driver.sdk.webview.Config;
import com.peltelin.driver.sdk.webview.WebviewLauncher;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;

class SafetyEventHandler extends SafetyEventListener {

    final DriverSafetyGuardView view;

    SafetyEventHandler(DriverSafetyGuardView view) {
        this.view = view;
    }

    @Override
    public void onCallClick(int sceneId, String phoneNumber) {
        // Empty or null numbers are dropped, so no dialog opens for them.
        if (!TextUtils.isEmpty(phoneNumber)) {
            view.showCallDialog(phoneNumber);
        }
    }

    @Override
    public void onOpenWebView(String title, String url, int sceneId) {
        Config config = new Config.ConfigBuilder().setTitle(title).build();
        WebviewLauncher.open(view.context, url, config);
    }
}
