/*
 * Checks location permission and the device's location switch, and shows a dialog leading to
 * location settings when the switch state is not acceptable. checkLocationPermission requests or
 * explains a denied fine-location permission, or else continues to checkLocationSwitch. When its
 * config toggle is on, that runs LocationSwitchTask on the background executor, whose posted
 * StateDispatchTask ends in handleSwitchState. There, showDialog keeps the single dialog and its
 * DialogCallback in static fields that the shared PermissionDialogListener reads on a button
 * press. The state-specific callbacks open location settings on confirm.
 */
package com.peltelin.driver.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.peltelin.driver.R;
import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.util.PermissionRequestUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialogListener;

public final class LocationPermissionUtils {

    private LocationPermissionUtils() {
    }

    /**
     * Five seconds between calling checkLocationDelayed and the switch check it schedules.
     */
    private static final long CHECK_DELAY_MS = 5000;

    @SuppressLint("StaticFieldLeak")
    static ConfirmDialog locationDialog;

    static DialogCallback dialogCallback;

    /**
     * One listener instance serves every dialog, finding the current dialog and callback through
     * the static fields above.
     */
    static ConfirmDialogListener dialogListener = new PermissionDialogListener();

    /**
     * 延迟检查定位开关
     */
    public static void checkLocationDelayed() {
        HandlerUtil.postDelayed(new DelayedCheckTask(), CHECK_DELAY_MS);
    }

    /**
     * 检查位置权限
     *
     */
    public static boolean checkLocationPermission() {
        // With no main activity the permission check is skipped, and the method goes straight to
        // the switch check and returns true.
        Activity activity = RawActivity.getMainActivity();
        if (null != activity) {
            String[] permissions = PermissionRequestUtil.getDeniedPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            if (permissions.length > 0) {
                if (PermissionRequestUtil.shouldShowPermissionDescription(RawActivity.getTopActivity())) {
                    PermissionRequestUtil.showPermissionDescription(RawActivity.getTopActivity(),
                            AppContextHolder.getApplication().getString(R.string.driver_sdk_permission_description_location));
                } else {
                    // Requests only the first denied permission, with request code 1.
                    PermissionRequestUtil.requestPermission(activity, permissions[0], 1);
                }
                // A denied permission returns false without checking the switch.
                return false;
            }
        }
        checkLocationSwitch(null);
        return true;
    }

    /**
     * 判断精准定位开关
     */
    public static void checkLocationSwitch(PermissionCallback callback) {
        // With the toggle off, the callback gets true at once on the calling thread; with it on,
        // the result arrives later, after the background read and post.
        if (!ConfigManager.getInstance().isToggleOpen("driver_check_location_permission_toggle")) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        BackgroundExecutor.getInstance().execute(new LocationSwitchTask(callback));
    }

    /**
     * 处理系统的状态
     *
     * @param state    状态
     * @param callback 结果回调
     */
    static void handleSwitchState(PermissionSwitchUtils.PermissionSwitchState state, PermissionCallback callback) {
        boolean pass = true;
        if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_CLOSE == state) {
            pass = false;
            showDialog(StringUtils.getString(DriverApplication.getInstance(),
                            R.string.txt_title_permission_location_switch_close),
                    StringUtils.getString(DriverApplication.getInstance(),
                            R.string.txt_content_permission_location_switch_close),
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_dialog_permission_open),
                    null, new LocationCloseCallback(state));
        } else if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY == state) {
            pass = false;
            showDialog(StringUtils.getString(DriverApplication.getInstance(),
                            R.string.txt_titlet_permission_location_service_error),
                    StringUtils.getString(DriverApplication.getInstance(),
                            R.string.txt_content_permission_location_switch_gps_only),
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_dialog_permission_change),
                    null, new GpsOnlyCallback(state));
        } else if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY == state) {
            pass = false;
            showDialog(StringUtils.getString(DriverApplication.getInstance(),
                            R.string.txt_titlet_permission_location_service_error),
                    StringUtils.getString(DriverApplication.getInstance(),
                            R.string.txt_content_permission_power_save_mode),
                    StringUtils.getString(DriverApplication.getInstance(), R.string.txt_dialog_permission_change),
                    null, new NetworkOnlyCallback(state));
        }
        // Any other state, null included, passes; the callback runs after the dialog has been
        // shown.
        if (callback != null) {
            callback.onResult(pass);
        }
    }

    public static void showDialog(String title, String content, String positiveText, String negativeText,
                                  DialogCallback callback) {
        if (locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        }
        locationDialog = new ConfirmDialog(RawActivity.getMainActivity());
        // Set before show so the shared listener sees this dialog's callback.
        dialogCallback = callback;
        // Empty negative text takes the one-button form; handleSwitchState always passes null
        // here.
        if (StringUtils.isEmpty(negativeText)) {
            locationDialog.show(title, content, positiveText, null, dialogListener);
        } else {
            locationDialog.show(title, content, positiveText, negativeText, false, dialogListener);
        }
    }

    /**
     * Receives whether the location switch state was acceptable.
     */
    public interface PermissionCallback {

        /**
         * 处理结果
         *
         * @param pass 是否通过
         */
        void onResult(boolean pass);
    }

    /**
     * Run by PermissionDialogListener when the dialog's confirm button is pressed.
     */
    interface DialogCallback {

        /**
         * 对话框回调
         */
        void onConfirm();
    }

}
