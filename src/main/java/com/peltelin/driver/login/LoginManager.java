/*
 * Central login coordinator kept as one lazily created instance. It forwards SDK work to a
 * LoginDelegate and runs a two-step server flow, an ID card status check and then a code login,
 * through LoginIdCheckCallback and LoginResponseCallback. On success it writes the driver id,
 * phone, token and profile fields into AppConfig and ConfigStore and then broadcasts; logout
 * clears that state and tears down session services. It also accepts login data handed over in an
 * encrypted intent extra or a phone number in a login URI, and can tell whether the login screen
 * is on top of the task.
 */
package com.peltelin.driver.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.omega.sdk.uicomponents.floatingview.FloatingViewApi;
import com.peltelin.driver.R;
import com.peltelin.driver.cleanup.DriverDataCleaner;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.config.ConfigStore;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.request.IdCardRequester;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.nmodel.NLoginResponse;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.LoadingHelper;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.session.PushSessionState;
import com.peltelin.driver.util.CryptoUtil;
import com.peltelin.driver.util.ToastUtil;

import org.json.JSONObject;

public final class LoginManager {
    public static final int BUSINESS_CODE = 260;
    /**
     * Bounds for the random delay before LoginResponseCallback shows a failure toast; they are
     * passed to randomInRange and the result is scaled by 1000.
     */
    static final int MIN_HINT_DELAY_SECONDS = 3;
    static final int MAX_HINT_DELAY_SECONDS = 6;
    private static final String TOKEN_KEY = "token";
    private static final int LOGIN_REQUEST_CODE = 2172;
    private static final String ENCRYPT_KEY = "YOUR_16_BYTE_KEY";
    private static final String TRANSFER_EXTRA_KEY = "taxi_transfer";

    private static final String LOGIN_HOST = "login";
    private static final String DID_KEY = "did";
    private static final String PHONE_KEY = "phone";
    private static final int PROGRESS_TIMEOUT = 25;
    /**
     * Sent through BroadcastSender at the end of every onLoginSuccess call that has a non-empty
     * token.
     */
    public static final String LOGIN_SUCCEED_ACTION = "com.peltelin.driver.three.ACTION.LOGIN_SUCCEED";
    private static LoginManager instance;

    private volatile int stateFlags;


    /**
     * Most public methods here simply forward to this delegate.
     */
    private LoginDelegate loginDelegate = new NewLoginSdkServiceImpl();
    /**
     * Filled either by ActivityManagerLoader on a background thread or lazily by
     * isLoginActivityTop; it is package-private so the loader can write it.
     */
    ActivityManager activityManager;
    /**
     * Set by startLoginActivity and setLoginActivityStarted; while it is false, isLoginActivityTop
     * answers false without querying the system.
     */
    private volatile boolean loginActivityStarted = false;


    private LoginManager() {

    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Hands the login identity to the map settings SDK. code goes through mapErrorCode here, so
     * the 101 that onLoginSuccess passes for 260 stays 101.
     */
    public static void launchMapSetting(String did, String phone, String token, int code) {
        Application application = DriverApplication.getInstance().getApplication();
        String clientInfo = DriverApplication.getInstance().getClientInfo();
        com.didi.map.setting.sdk.n mapSetting = com.didi.map.setting.sdk.n.a(application);
        mapSetting.a(did, BUSINESS_CODE, phone, token, mapErrorCode(code), clientInfo);
        mapSetting.b();
    }


    /**
     * Initialises the delegate, then schedules the ActivityManager lookup on BackgroundExecutor
     * only when no instance is held yet.
     */
    public void init(Context context) {
        loginDelegate.init(context);
        if (activityManager == null) {
            BackgroundExecutor.getInstance().execute(new ActivityManagerLoader(this, context));
        }
    }


    public boolean isLoggedIn() {
        return loginDelegate.isLoggedIn();
    }

    void updatePassword(Context context) {
        loginDelegate.updatePassword(context);
    }

    /**
     * The flag is set before the delegate is asked, so it stays true even if the delegate fails to
     * open the screen.
     */
    void startLoginActivity() {
        loginActivityStarted = true;
        loginDelegate.startLoginActivity();
    }

    void updatePhoneNumber(Context context) {
        loginDelegate.updatePhoneNumber(context);
    }


    /**
     * Entry point for both the SDK login interceptor and handed-over logins; results come back
     * through callback.
     */
    void checkIdStatus(String did, String token, String phone, LoginCallback callback) {
        requestCheckIdStatus(did, token, phone, callback);
    }

    /**
     * Completion contract of the login flow. errorCode is -1 when the status request itself fails
     * and 0 for server-reported or local failures.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailure(int errorCode, String msg);
    }


    /**
     * 检查司机身份证认证状态
     */
    private void requestCheckIdStatus(final String did, final String token, final String phone, final LoginCallback callback) {
        new IdCardRequester().checkIdCardStatus(token, new LoginIdCheckCallback(this, callback, did, token, phone));
    }

    /**
     * 登录
     */
    public void loginWithCode(final String did, final String token, String code, final String phone, final boolean showFailureHint, final LoginCallback callback) {
        // showFailureHint is carried into LoginResponseCallback. There it controls the delayed
        // toasts and also whether onLoginSuccess broadcasts and closes the other activities.
        new IdCardRequester().login(token, code, new LoginResponseCallback(this, showFailureHint, callback, did, token, phone));
    }

    /**
     * Persists a successful login and does nothing when the token is empty. phone must be non-null
     * here because it is compared with the stored phone.
     */
    final void onLoginSuccess(final String did, final String token, String phone, NLoginResponse response, boolean showFailureHint) {
        if (!TextUtils.isEmpty(token)) {
            ConfigStore store = ConfigStore.getInstance();
            AppConfig config = AppConfig.getInstance();
            // When the phone differs from the stored one, old login data is cleared first;
            // clearing after the writes below would erase them.
            if (!phone.equals(config.getPhone())) {
                clearLoginData();
            }
            store.put("driver_role", loginDelegate.getDriverRole());
            store.put("driver_double_identity", loginDelegate.isDoubleIdentity());
            config.setDriverId(did);
            config.setPhone(phone);
            config.setToken(token);
            config.setLoggedIn(true);
            // mapErrorCode(260) falls to the default case and yields 101.
            launchMapSetting(did, phone, token, mapErrorCode(BUSINESS_CODE));
            ConfigManager.getInstance().save();
            // Profile fields are written only when the reply carries data; otherwise they are left
            // as they were.
            if (!(response == null || response.data == null)) {
                store.putString("driver_name", response.data.name);
                store.putString("driver_city_name", response.data.cityName);
                store.putString("company", response.data.company);
                store.putString("license", response.data.licenseNumber);
                store.putString("car_type", response.data.carType);
            }
            if (showFailureHint) {
                // The current top activity is the one kept, and every other RawActivity is
                // finished.
                BaseRawActivity topActivity = RawActivity.getTopActivity();
                sendLoginBroadcast();
                if (topActivity != null) {
                    RawActivity.finishOtherActivities(topActivity);
                }
            }
            com.didi.sdk.foundation.tools.BroadcastSender.send(LOGIN_SUCCEED_ACTION);
        }
    }

    /**
     * Wipes stored config, cached driver data and login state, and empties the token, before
     * onLoginSuccess writes the new driver's values.
     */
    private void clearLoginData() {
        ConfigStore.getInstance().clear();
        AppConfig.getInstance().getPhone();
        AppConfig.getInstance().setLoggedIn(true);
        DriverDataCleaner.clearAll();
        ConfigManager.getInstance().clearLoginState();
        AppConfig.getInstance().setToken("");
    }

    /**
     * The optional bundle may carry a login_out_text message, which is shown as a toast before
     * teardown.
     */
    void logout(Bundle bundle) {
        if (bundle != null) {
            String errorReason = bundle.getString("login_out_text");
            if (!TextUtils.isEmpty(errorReason)) {
                ToastUtil.show(errorReason);
            }
        }
        AppLogger.getInstance().warn("driver login out and send braodcast!");
        TtsFacade.clearQueue();
        // Local config is reset and the token emptied before the delegate logout and the logout
        // broadcast, so receivers already see a logged-out config.
        ConfigManager.getInstance().reset();
        AppConfig.getInstance().setLoggedIn(false);
        AppConfig.getInstance().setToken("");
        loginDelegate.logout();
        sendLogoutBroadcast();
        PushSessionState.clear();
        RawActivity.releaseResources();
        AppUtil.clearWebData(DriverApplication.getInstance().getApplication());
        OnlineStatusManager.getInstance().setOnline(false);
        // The floating view is uninitialised only when the app is debuggable.
        if (AppContextHolder.isDebuggable()) {
            FloatingViewApi.uninit();
        }
    }

    /**
     * 退出
     */
    private void sendLogoutBroadcast() {
        Intent intent = new Intent("driver.intent.action.loginOut_success");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }

    /**
     * login
     * 登录
     */
    private void sendLoginBroadcast() {
        Intent intent = new Intent("driver.intent.action.login_success");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }

    /**
     * Handle login info transferred via intent
     * 处理通过 Intent 传入的登录信息
     */
    public void handleLoginIntent(Intent intent, Activity activity) {
        // Each rejected case calls AppLifecycleProxy.onStop and returns: a null intent, an empty
        // extra, text that does not parse as JSON, or an empty token, phone or did. Otherwise a
        // loading indicator is shown and checkIdStatus runs with LoginSuccessCallback, which
        // dismisses the indicator on either outcome.
        if (intent == null) {
            AppLifecycleProxy.getInstance().onStop();
            return;
        }
        String transferInfoString = getTransferExtra(intent);
        if (StringUtils.isEmpty(transferInfoString)) {
            AppLifecycleProxy.getInstance().onStop();
            return;
        }
        String json = CryptoUtil.decrypt(transferInfoString, ENCRYPT_KEY);
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(json);
        } catch (Exception e) {
            AppLifecycleProxy.getInstance().onStop();
            return;
        }
        // optString returns an empty string for an absent key, so each emptiness check covers both
        // missing and blank values.
        String token = jsonObj.optString(TOKEN_KEY);
        if (StringUtils.isEmpty(token)) {
            AppLifecycleProxy.getInstance().onStop();
            return;
        }
        String phone = jsonObj.optString(PHONE_KEY);
        if (StringUtils.isEmpty(phone)) {
            AppLifecycleProxy.getInstance().onStop();
            return;
        }
        String did = jsonObj.optString(DID_KEY);
        if (StringUtils.isEmpty(did)) {
            AppLifecycleProxy.getInstance().onStop();
            return;
        }
        LoadingHelper.getInstance().show(activity, false, 0, true, PROGRESS_TIMEOUT);
        checkIdStatus(did, token, phone, new LoginSuccessCallback(this, phone, activity));
    }


    void showAlreadyLoggedInHint(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        ToastUtil.showLong(AppContextHolder.getApplication().getString(R.string.token_exchange_user_already_login_hint, phone));
    }

    /**
     * Any exception while reading the extra is reported as null, which handleLoginIntent treats
     * like a missing extra.
     */
    public String getTransferExtra(Intent intent) {
        try {
            return intent.getStringExtra(TRANSFER_EXTRA_KEY);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 乘客端注册
     * Handle register from passenger, process registration from passenger
     */
    public void handleLoginUri(Intent intent) {
        // Only a URI whose host is exactly login and that has a non-empty phone query parameter
        // fills in the delegate's phone number; a failure there is logged and ignored.
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            if (!TextUtils.isEmpty(host) && LOGIN_HOST.equals(host)) {
                String phone = data.getQueryParameter(PHONE_KEY);
                if (!TextUtils.isEmpty(phone)) {
                    try {
                        loginDelegate.setPhoneNumber(phone);
                    } catch (Exception e) {
                        AppLogger.getInstance().warn("handleRegisterFromPassenger set phone fail, phone:" + phone);
                    }
                }
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public boolean isLoginActivityTop(Context context) {
        if (!loginActivityStarted) {
            return false;
        }
        if (activityManager == null) {
            // Fallback for when the background lookup scheduled by init has not finished or never
            // ran.
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        ActivityManager.RunningTaskInfo taskInfo = activityManager.getRunningTasks(1).get(0);
        if (taskInfo == null) {
            return false;
        }
        if (taskInfo.numActivities > 2) {
            return true;
        }
        ComponentName componentName = taskInfo.baseActivity;
        String activityClassName = loginDelegate.getLoginActivityClassName();
        if (!(componentName == null || StringUtils.isEmpty(activityClassName) || !activityClassName.equals(componentName.getClassName()))) {
            return true;
        }
        return false;
    }

    LoginManager setLoginActivityStarted(boolean loginActivityStarted) {
        this.loginActivityStarted = loginActivityStarted;
        return this;
    }

    /**
     * Business codes 258, 276, 280, 283, 312 and 313 map to 102 and everything else maps to 101,
     * so 260 gives 101.
     */
    private static int mapErrorCode(int businessCode) {
        switch (businessCode) {
            case 258:
            case 276:
            case 280:
            case 283:
            case 312:
            case 313:
                return 102;
            default:
                return 101;
        }
    }

}
