/*
 * Registered as the app-launch listener, it passes each launch context and url straight to
 * PhoneCallHelper.requestVirtualPhone and does nothing else.
 */
package com.peltelin.driver.privacy;

import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.sdk.app.AppLaunchListener;
import com.peltelin.driver.util.PhoneCallHelper;

@ServiceProvider(value = AppLaunchListener.class)
public class PrivacyPageLauncher implements AppLaunchListener {

    @Override
    public void onLaunch(Context context, String url) {
        PhoneCallHelper.requestVirtualPhone(context, url);
    }
}
