/*
 * Maps the app's navigation roles (launcher, start, main, order serving, trip end, state
 * detection, web view and splash) onto concrete activity classes, registered through
 * @ServiceProvider as the ActivityNavigator implementation. Callers use the get*Intent methods to
 * build intents, the get*Class methods for class lookups, and the is* methods to classify a
 * running activity by instanceof. Intents built for a caller that is not itself an Activity get
 * FLAG_ACTIVITY_NEW_TASK, because Android needs a new task to start an activity from an
 * application or service context. The optional-activity role has no implementation: it has no
 * class, its start call does nothing, and no activity matches it.
 */
package com.peltelin.driver.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityNavigator;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.LauncherActivity;
import com.peltelin.driver.sdk.webview.WebviewActivity;
import com.peltelin.driver.splash.SplashActivity;

@ServiceProvider(value = ActivityNavigator.class)
public class ActivityNavigatorImpl implements ActivityNavigator {

    @Override
    @NonNull
    public Intent getLauncherIntent(@NonNull Context context) {
        return new Intent(context, LauncherActivity.class);
    }

    @NonNull
    @Override
    public Class<? extends Activity> getLauncherActivityClass() {
        return LauncherActivity.class;
    }

    @Override
    public boolean isLauncherActivity(Activity activity) {
        return activity instanceof LauncherActivity;
    }

    @Override
    public boolean shouldHandleLaunchUri(@NonNull Context context, @Nullable Uri launchUrl) {
        return LauncherActivity.shouldHandleUri(context, launchUrl);
    }

    @NonNull
    @Override
    public Intent getStartIntent(@NonNull Context context) {
        // The MAIN action and LAUNCHER category make this intent look like the one the home screen
        // uses to open the app.
        Intent intent = new Intent(context, StartActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An Activity context starts the new activity in the caller's task. Any other context,
        // such as the Application, needs NEW_TASK, or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @NonNull
    @Override
    public Class<? extends Activity> getStartActivityClass() {
        return StartActivity.class;
    }

    @Override
    public boolean isStartActivity(Activity activity) {
        return activity instanceof StartActivity;
    }

    @NonNull
    @Override
    public Intent getMainIntent(@NonNull Context context) {
        return new Intent(context, MainActivity.class);
    }

    @NonNull
    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    /**
     * Returns whatever BaseRawActivity tracks as the main activity, which may be null when none is
     * alive.
     */
    @Nullable
    @Override
    public FragmentActivity getMainActivity() {
        return BaseRawActivity.getMainActivity();
    }


    @NonNull
    @Override
    public Intent getOrderServingIntent(@NonNull Context context, @NonNull String oid, @Nullable Bundle extras) {
        Intent intent = new Intent(context, OrderServingActivity.class);
        intent.putExtra("params_oid", oid);
        if (extras != null) {
            // putExtras runs after the oid is set, so an extras bundle that holds its own
            // "params_oid" replaces the oid argument. For example, oid "A" with extras
            // {params_oid: "B"} yields "B".
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @NonNull
    @Override
    public Intent getDefaultOrderServingIntent(@NonNull Context context) {
        // Unlike getOrderServingIntent, this bare intent carries no oid and no NEW_TASK flag, so a
        // caller that is not an Activity must add the flag itself.
        return new Intent(context, OrderServingActivity.class);
    }

    @NonNull
    @Override
    public Class<? extends Activity> getOrderServingActivityClass() {
        return OrderServingActivity.class;
    }

    @Override
    public boolean isOrderServingActivity(Activity activity) {
        // Matches either page mode, so an activity that reports only isOrderRunningPage also
        // counts as order serving. isOrderRunningActivity below is the narrower check.
        return activity instanceof BaseRawActivity && (((BaseRawActivity) activity).isOrderServingPage() || ((BaseRawActivity) activity).isOrderRunningPage());
    }

    @Nullable
    @Override
    public FragmentActivity getOrderServingActivity() {
        return BaseRawActivity.getOrderServingActivity();
    }

    @NonNull
    @Override
    public Intent getTripEndIntent(@NonNull Context context, int scene, @NonNull String oid) {
        // The scene and oid travel as "params_scene" and "params_oid"; NEW_TASK is added under the
        // same rule as in the other intent builders.
        Intent intent = new Intent(context, TripEndActivity.class);
        intent.putExtra("params_scene", scene);
        intent.putExtra("params_oid", oid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public Intent getDefaultTripEndIntent(@NonNull Context context) {
        return new Intent(context, TripEndActivity.class);
    }

    @NonNull
    @Override
    public Class<? extends Activity> getTripEndActivityClass() {
        return TripEndActivity.class;
    }

    @Override
    public boolean isTripEndActivity(Activity activity) {
        return activity instanceof TripEndActivity;
    }

    @Override
    public boolean isOrderRunningActivity(Activity activity) {
        return activity instanceof BaseRawActivity && ((BaseRawActivity) activity).isOrderRunningPage();
    }

    @Override
    public boolean isStateDetectActivity(Activity activity) {
        return activity instanceof StateDetectActivity;
    }

    @Override
    public void startStateDetect(Context context) {
        StateDetectActivity.start(context);
    }

    @Override
    public void startOptionalActivity(@Nullable Context context) {
    }

    @Override
    public boolean isOptionalActivity(Activity activity) {
        return false;
    }

    @Override
    public boolean isWebViewActivity(Activity activity) {
        return activity instanceof WebviewActivity;
    }

    @Override
    public boolean isSplashActivity(Activity activity) {
        return activity instanceof SplashActivity;
    }

    @Nullable
    @Override
    public Class<? extends Activity> getOptionalActivityClass() {
        return null;
    }

    @Override
    public boolean isExternalActivity(Activity activity) {
        // Every activity is treated as internal.
        return false;
    }

    @Override
    public boolean isBaseRawActivity(Activity activity) {
        return activity instanceof BaseRawActivity;
    }

}
