/*
 * Launch entry that routes the app and then usually finishes itself. onCreate records navigation
 * data from the intent, starts a background task, then takes the first matching path: no GPS shows
 * a dialog and stays open; a login transfer extra hands the intent to LoginManager; an active app
 * with a top activity finishes at once; otherwise it clears the guide version, opens the splash
 * screen when active or stops the lifecycle proxy when logged out with no activity, starts
 * locating and finishes.
 */
package com.peltelin.driver.gsui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.annotation.BroadOrderFiltering;
import com.peltelin.driver.broadorder.annotation.OrderFilteringPolicy;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.util.NavBackManager;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.util.HandlerUtil;

/**
 * APP 的启动页
 */
@BroadOrderFiltering(policy = OrderFilteringPolicy.DISCARD)
public class StartActivity extends RawActivity {

    private static final int REQUEST_CODE = 48;
    /**
     * Milliseconds before SplashFinishTask runs, counted from when the splash activity is started.
     */
    private static final int SPLASH_DELAY_MS = 5000;
    private AppConfig config;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.getInstance().record("-------------StartActivity onCreate---------------");
        backEnabled = false;
        setContentView(R.layout.activity_start);
        // Runs before the GPS check, so navigation data is recorded even when the dialog keeps
        // this activity open.
        dispatchLaunchIntent();
        BackgroundExecutor.getInstance().execute(new StartBackgroundTask(this));
        // Returns without finishing; the dialog's StartDialogListener takes over from here.
        if (!DeviceUtil.isGpsEnabled(this)) {//gps没有打开
            showNoGpsDialog();
            return;
        }
        // A login URI is handled only while the app lifecycle is not active.
        if (!AppLifecycleProxy.getInstance().isActive()) {
            LoginManager.getInstance().handleLoginUri(getIntent());
        }
        // An active lifecycle is reset with onCreate(null) before the intent goes to LoginManager,
        // and this method returns without calling finish.
        if (!StringUtils.isEmpty(LoginManager.getInstance().getTransferExtra(getIntent()))) {
            if (AppLifecycleProxy.getInstance().isActive()) {
                AppLifecycleProxy.getInstance().onCreate(null);
            }
            LoginManager.getInstance().handleLoginIntent(getIntent(), this);
            return;
        }
        BaseRawActivity topActivity = RawActivity.getTopActivity();
        // With an existing top activity and an active lifecycle, only the launch intent's payload
        // is checked and this activity closes; an ActivityNotFoundException is printed and the
        // normal setup below continues.
        if (topActivity != null) {
            try {
                if (AppLifecycleProxy.getInstance().isActive()) {
                    handleThirdPushIntent(null);
                    finish();
                    return;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        this.config = AppConfig.getInstance();
        this.config.putString("guide_version", null);
        DriverApplication.getInstance().getVersionName();
        AppUtil.initOnLaunch(this);
        // Active opens the splash and schedules its finish; inactive with no top activity and no
        // login calls onStop; any other case does neither.
        if (AppLifecycleProxy.getInstance().isActive()) {//是否为active状态
            startActivity(new Intent(this, SplashActivity.class));
            scheduleSplashFinish();
        } else if (topActivity == null && !LoginManager.getInstance().isLoggedIn()) {
            AppLifecycleProxy.getInstance().onStop();
        }
        LocationService.getInstance().startLocate();
        // The activity finishes right away, while the scheduled SplashFinishTask is still pending
        // on HandlerUtil.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.getInstance().record("-------------StartActivity onResume---------------");
    }

    private void showNoGpsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show(getString(R.string.tip_no_gps), null, new StartDialogListener(this, dialog));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is checked instead of getIntent, which still holds the original launch
        // intent.
        handleThirdPushIntent(intent);
    }

    private void scheduleSplashFinish() {
        HandlerUtil.postDelayed(new SplashFinishTask(this), SPLASH_DELAY_MS);
    }

    private void handleThirdPushIntent(Intent intent) {
        // A null argument falls back to the launch intent; a missing intent, missing extras or
        // empty payload is logged as an error, and a non-empty payload is only read.
        if (intent == null) {
            intent = getIntent();
        }
        if (intent == null) {
            AppLogger.getInstance().error("doThirdPush", "intent： is null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            AppLogger.getInstance().error("doThirdPush", "bundle： is null");
            return;
        }
        String data = bundle.getString("payload");
        if (StringUtils.isEmpty(data)) {
            AppLogger.getInstance().error("doThirdPush", "data： is null");
        }
    }

    private void dispatchLaunchIntent() {
        // With no top activity the navigation state is always reset and parsed; with one, only
        // when the intent carries a data URI, so a plain relaunch keeps the current state.
        if (RawActivity.getTopActivity() == null) {
            NavBackManager.getInstance().reset();
            NavBackManager.getInstance().parseIntent(getIntent());
        } else if (getIntent() != null && getIntent().getData() != null) {
            NavBackManager.getInstance().reset();
            NavBackManager.getInstance().parseIntent(getIntent());
        }
    }
}
