// Stand-in for the business service SDK (outside code, not available here): the contract the app registers
// (provider/ActivityNavigatorImpl) to name its screens.
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public interface ActivityNavigator {
    @NonNull
    Intent getLauncherIntent(@NonNull Context context);

    @NonNull
    Class<? extends Activity> getLauncherActivityClass();

    boolean isLauncherActivity(Activity activity);

    boolean shouldHandleLaunchUri(@NonNull Context context, @Nullable Uri launchUrl);

    @NonNull
    Intent getStartIntent(@NonNull Context context);

    @NonNull
    Class<? extends Activity> getStartActivityClass();

    boolean isStartActivity(Activity activity);

    @NonNull
    Intent getMainIntent(@NonNull Context context);

    @NonNull
    Class<? extends Activity> getMainActivityClass();

    boolean isMainActivity(Activity activity);

    @Nullable
    FragmentActivity getMainActivity();

    @NonNull
    Intent getOrderServingIntent(@NonNull Context context, @NonNull String oid, @Nullable Bundle extras);

    @NonNull
    Intent getDefaultOrderServingIntent(@NonNull Context context);

    @NonNull
    Class<? extends Activity> getOrderServingActivityClass();

    boolean isOrderServingActivity(Activity activity);

    @Nullable
    FragmentActivity getOrderServingActivity();

    @NonNull
    Intent getTripEndIntent(@NonNull Context context, int scene, @NonNull String oid);

    Intent getDefaultTripEndIntent(@NonNull Context context);

    @NonNull
    Class<? extends Activity> getTripEndActivityClass();

    boolean isTripEndActivity(Activity activity);

    boolean isOrderRunningActivity(Activity activity);

    boolean isStateDetectActivity(Activity activity);

    void startStateDetect(Context context);

    void startOptionalActivity(@Nullable Context context);

    boolean isOptionalActivity(Activity activity);

    boolean isWebViewActivity(Activity activity);

    boolean isSplashActivity(Activity activity);

    @Nullable
    Class<? extends Activity> getOptionalActivityClass();

    boolean isExternalActivity(Activity activity);

    boolean isBaseRawActivity(Activity activity);
}
