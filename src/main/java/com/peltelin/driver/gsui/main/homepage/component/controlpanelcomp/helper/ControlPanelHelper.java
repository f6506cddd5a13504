/*
 * Static helpers for the control panel that set or clear the keep-screen-on flag on the current
 * MainActivity window and start the driver's online session. startDriving gates everything on
 * location permission, then keeps the screen on, announces the online state through CryptoUtil and
 * asks OnlineStatusManager to go online. ControlPanelPresenter.handleOffline calls
 * clearKeepScreenOn to undo the screen flag.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.helper;

import android.app.Activity;
import android.view.WindowManager;

import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.util.CryptoUtil;
import com.peltelin.driver.util.LocationPermissionUtils;

public final class ControlPanelHelper {
    public static final String ACTION_LINK_STATE_ONLINE = "action_link_state_online";

    /**
     * 设置 开始接单/下班等待接单 按钮状态
     */
    public static int MODE_START = 1;
    public static int MODE_END = 2;

    /**
     * 发消息通知听单按钮更新为关闭听单 or 开始听单
     */
    public static final String ACTION_UPDATE_LISTEN_BTN_TXT = "action_update_listen_btn_txt";

    /**
     * The private constructor stops instantiation; every member of this class is static.
     */
    private ControlPanelHelper() {

    }

    /**
     * Uses the activity returned by MainActivity.getInstance(). Nothing happens when that is
     * null.
     */
    public static void keepScreenOn() {
        Activity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void clearKeepScreenOn() {
        Activity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 开始接单
     */
    public static void startDriving() {
        // 听单时检测定位权限
        if (!LocationPermissionUtils.checkLocationPermission()) {
            // Without location permission nothing changes: the screen flag, the online
            // notification and the online status all stay as they were.
            return;
        }

        // 屏幕常亮
        keepScreenOn();
        // 通知观察者被开启状态
        CryptoUtil.notifyOnlineState(AppContextHolder.getApplication(), true);
        // 设置司机最新状态为开启
        OnlineStatusManager.getInstance().startOnline();
    }
}
