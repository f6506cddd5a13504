/*
 * Handles LoginListeners.ad requests by opening the requested page through the app's
 * WebviewLauncher.
 */
package com.peltelin.driver.login;

import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.sdk.webview.Config;
import com.peltelin.driver.sdk.webview.WebviewLauncher;

class LoginWebViewHandler implements LoginListeners.ad {
    final NewLoginSdkServiceImpl owner;

    LoginWebViewHandler(NewLoginSdkServiceImpl service) {
        this.owner = service;
    }

    /**
     * A null model is ignored. Otherwise the model's a() becomes the Config title and its b() goes
     * to WebviewLauncher.open, together with the Application context rather than an activity.
     */
    public void a(com.didi.unifylogin.listener.a.b webViewModel) {
        if (webViewModel != null) {
            Config config = new Config.ConfigBuilder().setTitle(webViewModel.a()).build();
            WebviewLauncher.open(AppContextHolder.getApplication(), webViewModel.b(), config);
        }
    }
}
