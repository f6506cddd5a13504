/*
 * Listens to the lifecycle of every activity in the app. It asks the helper to attach the guard
 * icon when an activity is created and to detach it when the activity is destroyed, skipping
 * excluded activities; the other callbacks do nothing.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.webview.WebviewActivity;
import com.peltelin.driver.splash.SplashActivity;

class GuardLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final GuardIconAttachHelper helper;

    GuardLifecycleCallbacks(GuardIconAttachHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        attachIfNeeded(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Applies the same exclusion test as attach, so detach only looks in activities that could
        // have received an icon.
        detachIfNeeded(activity);
    }

    private void attachIfNeeded(Activity activity) {
        if (activity != null && !isExcludedActivity(activity)) {
            helper.attachGuardIcon(activity);
        }
    }

    private void detachIfNeeded(Activity activity) {
        if (activity != null && !isExcludedActivity(activity)) {
            helper.detachGuardIcon(activity);
        }
    }

    private boolean isExcludedActivity(Activity activity) {
        // Only BaseRawActivity subclasses qualify, and among them the start, splash, ID card
        // validation, web view and state detection screens are excluded. An activity that is not a
        // BaseRawActivity is excluded even if it matches none of the listed types.
        return (!(activity instanceof BaseRawActivity))
                || activity instanceof StartActivity
                || activity instanceof SplashActivity
                || activity instanceof ValidateIdCardActivity
                || activity instanceof WebviewActivity
                || activity instanceof StateDetectActivity;
    }


    /**
     * None of the remaining callbacks touch the icon, so it stays attached from create to destroy.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }
}
