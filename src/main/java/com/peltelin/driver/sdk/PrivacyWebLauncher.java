/*
 * Opens PrivacyWebActivity from the launcher activity on each privacy-link click, using an
 * explicit intent with no extras and no result expected.
 */
package com.peltelin.driver.sdk;

import android.content.Intent;

import com.peltelin.driver.privacy.PrivacyWebActivity;
import com.peltelin.driver.ui.PrivacyClickListener;

/**
 * 跳转隐私政策页面
 */
class PrivacyWebLauncher implements PrivacyClickListener {
    final LauncherActivity activity;

    PrivacyWebLauncher(LauncherActivity launcherActivity) {
        activity = launcherActivity;
    }

    @Override
    public void onPrivacyClick() {
        Intent intent = new Intent(activity, PrivacyWebActivity.class);
        activity.startActivity(intent);
    }
}
