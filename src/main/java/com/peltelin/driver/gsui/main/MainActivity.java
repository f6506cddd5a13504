/*
 * Main screen activity: creation picks upgrade-checker setup, records whether the activity was
 * recreated, inflates the layout and observes home menu LiveData, where each update may start a
 * storage-then-location permission chain. A soft static reference exposes the instance through
 * getInstance. onResume stops at a wrong device time, finishes when no phone is stored, starts
 * push when disconnected, then refreshes home data. Permission denials are kept in prefs so they
 * are not asked again. Homepage listeners live in a list that onDestroy clears and sets to null.
 */
package com.peltelin.driver.gsui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.upgrade.e.b.c;
import com.didichuxing.upgrade.e.b.d;
import com.didichuxing.upgrade.e.b.i;
import com.didichuxing.upgrade.e.b.j;
import com.didichuxing.upgrade.e.f;
import com.peltelin.driver.R;
import com.peltelin.driver.assistant.AssistantAlarm;
import com.peltelin.driver.broadorder.model.FilterOrder;
import com.peltelin.driver.collect.DataCollector;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.main.homedata.HomeDataRepository;
import com.peltelin.driver.gsui.main.homeviewmodel.HomeViewModelFactory;
import com.peltelin.driver.gsui.main.homeviewmodel.HomeMenuViewModel;
import com.peltelin.driver.gsui.main.homepage.HomepageListener;
import com.peltelin.driver.gsui.main.homepage.component.msgcardcomp.data.MsgCardRepository;
import com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db.BroadcastCardEntity;
import com.peltelin.driver.home.banner.HomeBanner;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.push.PushStarter;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.push.PushClient;
import com.peltelin.driver.sdk.util.CityIdUtil;
import com.peltelin.driver.sdk.util.PermissionRequestUtil;
import com.peltelin.driver.sdk.util.PermissionTipManager;
import com.peltelin.driver.sdk.util.PrefsUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.util.ActivityResultHelper;
import com.peltelin.driver.util.ApolloUtils;
import com.peltelin.driver.util.HandlerUtil;
import com.peltelin.driver.util.LocationPermissionUtils;
import com.peltelin.driver.util.upgrade.UpgradeToolManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends RawActivity implements Observer<NIndexMenuResponse> {


    /**
     * Wait before BackPressTask runs in onBackPressed, counted after the task has been moved to
     * the back.
     */
    private static final long BACK_DELAY_MS = 100L;
    /**
     * Delay for delayedTask posted at the end of onCreate; onResume removes it when it finishes
     * the activity for a missing phone.
     */
    public static final long STARTUP_DELAY_MS = 4000L;
    public static final String ACTION_LINK_STATE_OFFLINE = "action_link_state_offline";

    /**
     * Set in onCreate and never reset; since it is soft, getInstance returns null before the first
     * creation or after the reference is cleared.
     */
    private static SoftReference<MainActivity> instanceRef;

    /**
     * Set to null in onDestroy; clearHomepageListeners checks for that, while addHomepageListener
     * and notifyHomepageListeners do not.
     */
    private ArrayList<HomepageListener> homepageListeners = new ArrayList<>();

    private final HomeBanner.Callback bannerListener = new MainBannerCallback(this);

    /**
     * Unregistered in onDestroy inside a try block, so an exception there is printed and the rest
     * of teardown still runs.
     */
    BroadcastReceiver orderSafetyReceiver = new OrderSafetyReceiver(this);

    private Runnable delayedTask = new StartupDelayedTask(this);

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; the banner is released only once, in onDestroy.
        HomeBanner.prepareShow(bannerListener);
    }

    public static MainActivity getInstance() {
        return instanceRef != null ? instanceRef.get() : null;
    }

    public void addHomepageListener(HomepageListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        homepageListeners.add(listener);

    }

    public void clearHomepageListeners() {
        if (homepageListeners != null) {
            homepageListeners.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the toggle off the upgrade checker is set up; with it on, the upgrade tool manager
        // is only disabled.
        if (!ApolloUtils.INSTANCE.getApolloToggle("driver_upgrade_tool_switcher")) {
            initUpgradeChecker(this);
        } else {
            UpgradeToolManager.getInstance().setEnabled(false);
        }
        // A non-null saved state means the system recreated the activity; onChanged reads this
        // flag and then skips the permission chain.
        PrefsUtil.getInstance().setRecreated(savedInstanceState != null);
        Map<String, Object> params = new HashMap<>();
        params.put("amount", 3500);
        params.put("distance", 8450);
        OmegaSDK.trackEvent("taxi_click_mall_after_travel", params);
        // These fields are assigned after super.onCreate and before setContentView.
        backEnabled = false;
        activityOptions = new BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder().setTranslucent(true)
                .setLightMode(false).setFitSystemWindow(true).build();
        setContentView(R.layout.main_activity_layout);
        DataCollector.getInstance().start();

        // The right title view starts hidden; its click listener is attached anyway, so it
        // responds once another path shows it.
        findViewById(R.id.tv_r).setVisibility(View.GONE);
        findViewById(R.id.tv_r).setOnClickListener(new TitleRightClickListener(this));
        // These two views insert a random test message card and clear all cards through
        // MsgCardRepository.
        findViewById(R.id.addMsg).setOnClickListener(MainActivity::addTestMessage);
        findViewById(R.id.clearMsg).setOnClickListener(MainActivity::clearTestMessages);

        final HomeViewModelFactory factory = new HomeViewModelFactory();
        // The ViewModel is scoped to this activity through the factory, and observing with this as
        // owner delivers each update to onChanged while the lifecycle allows.
        ViewModelProviders.of(this,factory)
                .get(HomeMenuViewModel.class)
                .getHomeData()
                .observe(this,this);
        this.reloginFromConfig();
        // The instance becomes reachable through getInstance only after the layout and observers
        // are set up.
        instanceRef = new SoftReference<>(this);
        OrderGrabber.prepare();
        OnlineStatusManager.getInstance().queryOnlineStatus();
        handler.postDelayed(delayedTask, STARTUP_DELAY_MS);
    }

    /**
     * Builds a random test card and inserts it into MsgCardRepository; view is ignored, so both
     * test buttons can use static method references.
     */
    private static void addTestMessage(View view) {
        BroadcastCardEntity entity = new BroadcastCardEntity();
        // number is in 0..999 and serves as message id, subtype and text suffix, so taps can repeat
        // an id. showType is 0 or 1.
        int number = new Random().nextInt(1000);
        int showType = new Random().nextInt(2);
        entity.mMsgId = String.valueOf(number);
        entity.mMsgType = 1;
        entity.mMsgSubType = number;
        entity.mTitle = "\u6d4b\u8bd5 mTitle" + number;
        entity.mSubTitle = "\u6d4b\u8bd5 mSubTitle" + number;
        entity.mText = "\u6d4b\u8bd5 mText" + number;
        entity.mSubText = "\u6d4b\u8bd5 mSubText" + number;
        // Both times are in seconds cast to int; for example, with the clock at 1000 seconds
        // mExpireTime is 11000 and mPushTime is 1000.
        entity.mExpireTime = (int)(TimeUtil.currentTimeSeconds() + 10 * 1000);
        entity.mShowType = showType;
        entity.mPushTime = (int) TimeUtil.currentTimeSeconds();
        entity.mPortalType = 2;
        BroadcastCardEntity.Tag tag =
                new BroadcastCardEntity.Tag();
        tag.mText = "\u6d4b\u8bd5tag $i";
        tag.mColor = "#000000";
        entity.mTag = tag;
        final Random random = new Random();
        // Half of the cards get a left picture; of the rest, half get an action button, so about a
        // quarter have a button and a quarter have neither.
        if (random.nextBoolean()) {
            entity.mLeftPicUrl =
                    "https://static.example/static/ad_oss/image-690-160/617a553c03e07/16354071640159.jpg";
        } else {
            if (random.nextBoolean()) {
                BroadcastCardEntity.ActionButton actionButton = new BroadcastCardEntity.ActionButton();
                actionButton.mText = "\u6309\u94ae" + 0;
                actionButton.mType = 1;
                actionButton.mUrl = "https//www.baidu.com";
                entity.mActionButton = actionButton;

            }
        }
        // The entity is logged at error level using its toString before it is inserted.
        Log.e("tester", "\u63d2\u5165\u6d88\u606f\uff1a " + entity);
        MsgCardRepository.insert(entity);
    }

    private static void clearTestMessages(View view) {
        MsgCardRepository.clearAll();
    }

    /**
     * 检查存储权限
     */
    public void checkStoragePermission() {
        // A remembered storage denial goes straight to the location step, so the chain never halts
        // at storage.
        if (PrefsUtil.getInstance().getBoolean("storageRejected", false)) {
            checkLocationPermission();
            return;
        }
        String[] requestPermissions = PermissionRequestUtil.getDeniedPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        if (requestPermissions.length > 0) {
            // Only the first denied permission is requested. PERMISSION_REQUEST_CODE routes the
            // answer to onRequestPermissionsResult, which continues the chain.
            PermissionRequestUtil.requestPermission(this, requestPermissions[0], PERMISSION_REQUEST_CODE);
        } else {
            // Storage is already granted, so the chain moves on to location at once.
            checkLocationPermission();
        }
    }

    /**
     * 检查定位权限，判断是否拒绝权限，若已拒绝就不再请求
     */
    public void checkLocationPermission() {
        // A remembered location denial ends the chain, and nothing more is asked.
        if (PrefsUtil.getInstance().getBoolean("locationRejected", false)) {
            return;
        }
        String[] requestPermissions = PermissionRequestUtil.getDeniedPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        if (requestPermissions.length > 0) {
            // The answer returns to onRequestPermissionsResult, which refreshes location on grant
            // and stores locationRejected on denial.
            PermissionRequestUtil.requestPermission(this, requestPermissions[0], PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the server time difference from ConfigManager on every resume, before any check can
        // return early.
        AppLogger.getInstance().infoWithTag(TAG,"Server time dValue " + ConfigManager.getInstance().getServerTimeDiff());
        // A wrong device time shows a dialog and returns, so the mock-location check, push start
        // and data refresh wait for a later resume.
        if (this.isDeviceTimeWrong()) {
            showTimeErrorDialog();
            return;
        }
        // The mock-location check is skipped in debuggable builds.
        if (!DriverApplication.getInstance().isDebuggable()) {
            checkMockLocation();
        }
        LocationPermissionUtils.checkLocationDelayed();

        final String did = driverConfig.getDriverId();
        final String phone = driverConfig.getPhone();
        FilterOrder filterOrder = new FilterOrder();
        final String sid = filterOrder.mSid;
        // An empty phone ends the session: the delayed startup task is removed, the lifecycle
        // proxy gets onCreate(null) and the activity finishes without the refresh below.
        if (StringUtils.isEmpty(phone)) {
            AppLogger.getInstance().record("Mainactivity----------token is null,force logout");
            isNull(sid );
            handler.removeCallbacks(delayedTask);
            AppLifecycleProxy.getInstance().onCreate(null);
            finish();
            return;
        }
        // Push starts only when both driver id and phone are present and the client is not
        // connected, so repeated resumes do not restart a live connection.
        if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(phone)) {
            if(!PushClient.getInstance().isConnected()) {
                AppLogger.getInstance().record("mainActivity onResume|Push_N_run:startPush");
                PushStarter.getInstance(AppContextHolder.getApplication()).start(did, phone);
            }
        }
        // Reached on every resume that passes the checks above.
        HomeDataRepository.getInstance().refresh();
    }
    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.getInstance().record("------mainactivity onPause--");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLogger.getInstance().infoWithTag(TAG, ">> onWindowFocusChanged " + hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHelper.onActivityResult(this,requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        AppLogger.getInstance().record("------mainactivity onDestroy--");
        // Teardown order: alarm cancelled, receiver unregistered, listeners cleared and nulled,
        // then the patch check and banner release, all before super.onDestroy.
        AssistantAlarm.cancelAssistAlarm();
        try {
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication())
                    .unregisterReceiver(orderSafetyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OnlineStatusManager.getInstance().clearListeners();
        clearHomepageListeners();
        homepageListeners = null;
        f.a().b();
        PatchManager.checkHasNewPatchAndKillProcess(this);
        HomeBanner.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // Moves the whole task to the back instead of finishing; any exception from it is
            // ignored.
            moveTaskToBack(true);
        } catch (Exception e) {
        }
        // While online nothing more happens; when offline, BackPressTask runs after BACK_DELAY_MS
        // (100 ms).
        if (OnlineStatusManager.getInstance().isOnline()) {
            return;
        }
        HandlerUtil.postDelayed(new BackPressTask(this), BACK_DELAY_MS);
    }

    private void checkMockLocation() {
        // The dialog shows only when location permission is granted and LocationService reports a
        // mock location.
        if (LocationService.getInstance().isPermissionGranted() && LocationService.getInstance().isMockLocation()) {
            showMockLocationDialog();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // If dispatching throws, the exception is swallowed and the event is reported as
            // consumed by returning true.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Registers four value suppliers and a status listener on f.a(), then calls a(context, 0L);
     * the lambdas call the static getters below, so each request reads current values.
     */
    public void initUpgradeChecker(Context context) {
        f sdkInstance = f.a();
        // 司机id
        sdkInstance.a((d) () -> getUpgradeDriverId());
        // 司机手机号
        sdkInstance.a((i) () -> getUpgradeDriverPhone());
        // 城市id
        sdkInstance.a((c) () -> getUpgradeCityId());
        // appkey
        sdkInstance.a((j) () -> getUpgradeAppKey());
        // 升级状态通知
        sdkInstance.a(new UpgradeStatusListener(this));
        sdkInstance.a(context, 0L);
    }

    /**
     * These getters read AppConfig and CityIdUtil on each call, so values changed after setup are
     * still picked up.
     */
    private static String getUpgradeDriverId() {
        return AppConfig.getInstance().getDriverId();
    }

    private static String getUpgradeDriverPhone() {
        return AppConfig.getInstance().getPhone();
    }

    private static String getUpgradeCityId() {
        return CityIdUtil.getInstance().getCityId();
    }

    private static String getUpgradeAppKey() {
        return AppConfig.getInstance().getAppKey();
    }

    @Override
    public void onChanged(@Nullable NIndexMenuResponse menuResponse) {

        AppLogger.getInstance().verbose("onChanged");

        AppLogger.getInstance().info("onChanged");

        // menuResponse is not used here; every emission, null included, starts the
        // storage-then-location chain unless the activity was recreated.
        if (!PrefsUtil.getInstance().isRecreated()) {
            checkStoragePermission();
        }
    }
    /**
     * Passes the response to each listener in the order added; the list must still be non-null, so
     * this cannot run after onDestroy.
     */
    public void notifyHomepageListeners(@Nullable NIndexMenuResponse menuResponse){
        AppLogger.getInstance().verbose("notifyDataChange-listeners.size" + homepageListeners.size());
        for (HomepageListener homepageListener : homepageListeners) {
            homepageListener.onDataChange(menuResponse);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled. Both storage and location requests use it.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                try {
                    PermissionTipManager.getInstance().dismiss();
                    // Only the first permission and its result are read, matching the single
                    // permission each request in this class asks for.
                    if (permissions.length > 0 && grantResults.length > 0) {
                        String permission = permissions[0];
                        int grantResult = grantResults[0];
                        // 0: 存储权限, 1: 定位权限, 其他: 不处理
                        char permissionIndex = 65535;
                        int hashCode = permission.hashCode();
                        // The hash comparison picks a branch and equals confirms the exact string,
                        // so a permission with a matching hash but different text gets no index.
                        if (hashCode != -1888586689) {
                            if (hashCode == 1365911975 && permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                permissionIndex = 0;
                            }
                        } else if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
                            permissionIndex = 1;
                        }
                        switch (permissionIndex) {
                            case 0:
                                // A storage denial is remembered, and the location check
                                // follows either way.
                                if (grantResult == PackageManager.PERMISSION_DENIED) {
                                    PrefsUtil.getInstance().putBoolean("storageRejected", true);
                                }
                                checkLocationPermission();
                                return;
                            case 1:
                                // A granted location permission triggers a location refresh; a
                                // denial is stored as locationRejected so checkLocationPermission
                                // stops asking.
                                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                    AppLogger.getInstance().debug(getClass().getSimpleName() + "-requestLocationUpdateOnce");
                                    LocationService.getInstance().refreshLocation();
                                    return;
                                }
                                PrefsUtil.getInstance().putBoolean("locationRejected", true);
                                return;
                            default:
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are printed and control falls through to the empty default, so a
                    // failure ends the chain without another request.
                    e.printStackTrace();
                }
            default:
        }
    }

    private boolean isNull(String orderId){
        return null == orderId;
    }
}
