/*
 * Lazily created singleton for personal-center navigation: showMessage forwards an action, title
 * and content to NotificationSenderProxy, and openSettings starts SettingsActivity with the
 * driver-info URL as an extra. Each returns without doing anything when its context or activity is
 * null.
 */
package com.peltelin.driver.gsui.main.personcenter.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.sdk.app.NotificationSenderProxy;

/**
 * 个人中心导航器
 */
public final class PersonCenterNavigator {

    private static PersonCenterNavigator instance;

    private PersonCenterNavigator() {
    }

    public static PersonCenterNavigator getInstance() {
        if (instance == null) {
            instance = new PersonCenterNavigator();
        }
        return instance;
    }

    public void showMessage(Context context, int action, String title, String content) {
        if (context == null) {
            return;
        }
        NotificationSenderProxy.getInstance().showNotification(context, action, title, content, resolveUrl(title));
    }

    public void openSettings(Activity activity, String driverInfoUrl) {
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, SettingsActivity.class);
        // SettingsActivity reads this extra in onCreate and opens it when the profile row is
        // clicked; a null URL is passed through as is.
        intent.putExtra(SettingsActivity.KEY_DRIVER_INFO_URL, driverInfoUrl);
        activity.startActivity(intent);
    }

    private String resolveUrl(String title) {
        return "";
    }
}
