/*
 * Base for the app's native activities. It keeps the shared AppConfig once created, logs window
 * attach and detach, and hides the soft keyboard when a touch lands outside the focused EditText.
 * It shows the device-time and mock-location dialogs, whose button listeners call back into its
 * package-private fields and openDateSettings. Static helpers finish the tracked activities and
 * tear the process down, releasing messages, speech, session, location and background services
 * before killing it. Permission results for its own request code are logged and the denied ones
 * mapped to readable descriptions.
 */
package com.peltelin.driver.gsui.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.peltelin.driver.R;
import com.peltelin.driver.assistant.AssistantAlarm;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.config.ConfigStore;
import com.peltelin.driver.gsui.msg.core.MessageManager;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.manager.ServiceController;
import com.peltelin.driver.session.PushSessionState;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.upload.UploadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 原生的Activity基类
 */
public abstract class RawActivity extends BaseRawActivity {

    public static final int PERMISSION_REQUEST_CODE = 0x01;
    /**
     * Maps a permission name to the string resource describing it. Only storage write and fine
     * location have entries, and the map is read-only after the static block.
     */
    private static final Map<String, Integer> permissionDescriptions;

    static {
        Map<String, Integer> map = new HashMap<>();
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.driver_sdk_permission_description_writestore);
        map.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.driver_sdk_permission_description_location);

        permissionDescriptions = Collections.unmodifiableMap(map);
    }

    //时间错误提示框
    ConfirmDialog timeErrorDialog;

    /**
     * Null until onCreate assigns it, which is why reloginFromConfig checks it before use.
     */
    protected AppConfig driverConfig;

    // mock提示弹窗
    ConfirmDialog mockLocationDialog;

    /**
     * 退出应用程序
     */
    public static void exitApplication() {
        // Teardown order matters: shared services and activities are released while the process is
        // alive, and killProcess comes last because nothing after it runs.
        MessageManager.getInstance().release();
        // 释放TTS
        TtsFacade.release();
        finishAllActivities();
        // 退出Session
        PushSessionState.clear();
        releaseResources();
        Process.killProcess(Process.myPid());
    }

    public static void releaseResources() {
        // 停止定位
        LocationService.getInstance().stopLocate();
        Application application = AppContextHolder.getApplication();
        try {
            ServiceController.getInstance(application).stop();
            AssistantAlarm.clearAssistAlarm();
            UploadManager.release(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出所有activity
     */
    public static void finishAllActivities() {
        // Drains the shared list from the front, finishing each non-null entry, so the list is
        // empty afterwards.
        while (activities.size() > 0) {
            Activity activity = activities.remove(0);
            if (null != activity) {
                activity.finish();
            }
        }
    }

    /**
     * 退出其他activity
     *
     * @param exceptActivity activity
     */
    public static void finishOtherActivities(Activity exceptActivity) {
        while (activities.size() > 0) {
            Activity activity = activities.remove(0);
            // Compares by class, not identity, so every tracked instance of the excepted
            // activity's class is left open. A null exceptActivity finishes them all.
            if ((null != activity) && (null == exceptActivity || activity.getClass() != exceptActivity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 判断设备时间是否与服务器时间不符
     *
     * @return 设备时间是否有误
     */
    protected boolean isDeviceTimeWrong() {
        return ConfigManager.getInstance().isDeviceTimeWrong();
    }

    /**
     * 显示设备时间问题dialog
     */
    protected void showTimeErrorDialog() {
        // Any previous dialog is dismissed and replaced, so at most one time-error dialog is
        // referenced at a time.
        if (timeErrorDialog != null) {
            timeErrorDialog.dismiss();
            timeErrorDialog = null;
        }
        timeErrorDialog = new ConfirmDialog(this);
        timeErrorDialog.showTips(StringUtils.getString(this, R.string.time_error_set_tips), false, new TimeErrorDialogListener(this));
    }

    /**
     * 显示mock弹窗
     */
    protected void showMockLocationDialog() {
        // A visible dialog is dismissed and rebuilt; a hidden existing one is reused, so repeated
        // calls show a single dialog.
        if (mockLocationDialog != null && mockLocationDialog.isShowing()) {
            mockLocationDialog.dismiss();
            mockLocationDialog = null;
        }
        if (mockLocationDialog == null) {
            mockLocationDialog = new ConfirmDialog(this);
        }
        mockLocationDialog.showDialog(getString(R.string.dialog_mock_title),
                getString(R.string.dialog_mock_des),
                getString(R.string.dialog_mock_go_close), null,
                new MockLocationDialogListener(this));
    }

    void openDateSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            // If the date settings screen cannot be launched, the general settings screen is
            // tried; a second failure is only printed.
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> noGrantedPermissions = new ArrayList<>();
        // Results for other request codes are ignored here beyond the superclass handling.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            try {
                //注意grantResults和permissions里面的内容是一一对应的，判断一个权限，需要获取grantResults，permissions对应的下标
                for (int i = 0, count = grantResults.length; i < count; i++) {
                    AppLogger.getInstance().info(getClass().getSimpleName() + "_onRequestPermissionsResult:" + permissions[i] + "=" + grantResults[i]);
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Each permission that can be denied needs an entry in
                        // permissionDescriptions. Otherwise the null lookup throws, the catch
                        // below ends the loop, and later permissions go unchecked.
                        noGrantedPermissions.add(getString(permissionDescriptions.get(permissions[i])));
                    }
                }
                //都授权了，则noGrantedPermissions应该是Empty
                if (noGrantedPermissions.isEmpty()) {
                    return;
                }
                StringBuilder reasons = new StringBuilder();
                final Iterator<String> iterator = noGrantedPermissions.iterator();
                while (iterator.hasNext()) {
                    reasons.append(iterator.next());
                    if (iterator.hasNext()) {
                        reasons.append("\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据配置文件登录
     */
    protected void reloginFromConfig() {
        // The business id defaults to 0 when unset; only an explicit -1 suppresses the launch
        // below.
        int businessId = ConfigStore.getInstance().getInt("driver_business_id", 0);
        if (driverConfig == null) {
            return;
        }
        String token = driverConfig.getToken();
        String phone = driverConfig.getPhone();
        String driverId = driverConfig.getDriverId();
        // All three credentials must be non-empty; any empty one means no relogin is attempted.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(driverId)) {
            if (businessId != -1) {
                LoginManager.launchMapSetting(driverId, phone, token, businessId);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so subclasses can rely on driverConfig from their own onCreate
        // onward.
        driverConfig = AppConfig.getInstance();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.getInstance().info(getClass().getSimpleName() + "_onAttachedToWindow hashcode = " + this.hashCode());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.getInstance().info(getClass().getSimpleName() + "_onDetachedFromWindow hashcode = " + this.hashCode());
    }

    @Override
    public void onLifecycleEnd() {

    }

    /**
     * 点击edittext外收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is inspected, so the keyboard hides once per gesture; the event is
        // still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否触摸点在editText外
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Returns true only for a focused EditText, so a null focus never reaches getWindowToken.
        // Bounds are strict: for an EditText at window position (100, 200) sized 300 by 50, a
        // touch at x 150, y 220 is inside, while x 100 counts as outside.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {

        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        OrderGrabber.handleRestart();
    }
}
