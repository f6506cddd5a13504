/*
 * Presenter for the home control panel that moves a ControlPanelView between online, starting,
 * stopping and offline states. init wires the click listeners, subscribes to OnlineStatusManager
 * and registers a local broadcast receiver, then draws the current state; release undoes the
 * subscriptions and hides loading. The click listeners ask OnlineStatusManager to change state,
 * and its DriverStatusListener callbacks run handleOnline or handleOffline to adjust the screen,
 * location frequency, push session and data collection.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.R;
import com.peltelin.driver.collect.DataCollector;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.helper.ControlPanelHelper;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view.ControlPanelView;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.homepage.manager.HomepageManager;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.mvp.IPresenter;
import com.peltelin.driver.sdk.push.PushClient;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.session.PushSessionState;
import com.peltelin.driver.upload.UploadManager;
import com.peltelin.driver.util.helper.PageHelper;

public class ControlPanelPresenter extends IPresenter<ControlPanelView> implements ControlPanelContract {

    public static final String ACTION_START_CAR_REQUEST = "ACTION_START_CAR_REQUEST";

    public static final String ACTION_MODE_SET_BUTTON_STATE_CHANGE = "ACTION_MODE_SET_BUTTON_STATE_CHANGE";
    public static final String ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA = "ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA";

    /**
     * Registered in registerBroadcastReceiver and removed in unregisterBroadcastReceiver; each
     * branch turns one filtered action into a view update, and a null intent or action is ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            if (action == null) {
                return;
            }
            if (ACTION_START_CAR_REQUEST.equals(action)) {
                ControlPanelPresenter.this.view.showStartCarRequest();
            } else if ("action_car_status_online".equals(action)) {
                // This broadcast runs the same path as a successful onStartOff, so the starting
                // view and the spoken prompt can come from either source.
                handleOnline();
            } else if ("action_link_state_offline".equals(action)) {
                ControlPanelPresenter.this.view.showLinkOffline();
            } else if ("action_link_state_online".equals(action)) {
                // 重连成功
                ControlPanelPresenter.this.view.refreshListenButton();
                // After a reconnect the listen button is always refreshed, but the online view is
                // drawn only while the driver is still online.
                if (OnlineStatusManager.getInstance().isOnline()) {
                    ControlPanelPresenter.this.view.showOnlineState();
                }
            } else if (ControlPanelHelper.ACTION_UPDATE_LISTEN_BTN_TXT.equals(action)) {
                // 指令下发刷新听单
                ControlPanelPresenter.this.view.refreshListenButton();
            } else if (ACTION_MODE_SET_BUTTON_STATE_CHANGE.equals(intent.getAction())) {
                // 根据参数，动态设置按钮状态
                int buttonState = intent.getIntExtra(ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA, 1);
                // A missing extra defaults to 1 and shows the mode change; any other value, such
                // as 2, hides it.
                ControlPanelPresenter.this.view.setShowModeChange(buttonState == 1);
            }
        }
    };

    /**
     * Starts true and is overwritten by each setDriverRegisterStatus call.
     */
    private boolean driverRegistered = true;
    /**
     * Package-private so ApolloToggleClickListener can read it for its lookup.
     */
    String toggleKey = "xyg_test_toggle";
    /**
     * Built when the presenter is constructed, before init hands them to the view; each keeps a
     * reference back to this presenter.
     */
    private View.OnClickListener onStartOnlineListener = new ApolloToggleClickListener(this);
    private View.OnClickListener onGoOfflineListener = new GoOfflineClickListener(this);
    private OnlineStatusManager.OnlineStatusListener stateListener = new DriverStatusListener(this);

    public ControlPanelPresenter(Context context) {
        super(context);
    }

    /**
     * Uses the application context and the fixed value 110002, whatever context this presenter was
     * built with.
     */
    private void startDriverService() {
        HomepageManager.getInstance().onEnter(DriverApplication.getInstance().getApplicationContext(), 110002);
    }

    /**
     * The view is used here without a null check, so it must be attached before init;
     * subscriptions are made before the first state is drawn.
     */
    @Override
    public void init() {
        initListeners();
        registerStatusListener();
        registerBroadcastReceiver();
        if (OnlineStatusManager.getInstance().isOnline()) {
            this.view.showOnlineState();
        } else {
            this.view.showOfflineState();
        }
    }

    @Override
    public void initListeners() {
        this.view.setOnStartOnlineListener(this.onStartOnlineListener);
        this.view.setOnGoOfflineListener(this.onGoOfflineListener);
    }

    @Override
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_START_CAR_REQUEST);
        intentFilter.addAction("action_car_status_online");
        intentFilter.addAction("action_link_state_online");
        intentFilter.addAction("action_link_state_offline");
        intentFilter.addAction(ControlPanelHelper.ACTION_UPDATE_LISTEN_BTN_TXT);
        // 听单按钮状态变化监听
        intentFilter.addAction(ACTION_MODE_SET_BUTTON_STATE_CHANGE);
        LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unregisterBroadcastReceiver() {
        // A failure to unregister is only printed, so release still goes on to remove the status
        // listener.
        try {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerStatusListener() {
        OnlineStatusManager.getInstance().addListener(stateListener);
    }

    @Override
    public void speak(String content, String content2) {
        // Only the first string is spoken; content2 is ignored.
        TtsFacade.speakSilently(content);
    }

    @Override
    public void openTopPage() {
        PageHelper.open(RawActivity.getTopActivity());
    }

    @Override
    public void startDriving() {
        ControlPanelHelper.startDriving();
    }

    @Override
    public void handleOffline() {
        // Going offline lets the screen dim, clears the push session only while connected, passes
        // 10000 to the collector (9999 when going online), and drops location to battery-save
        // unless an order is still current.
        ControlPanelHelper.clearKeepScreenOn();
        if (PushClient.getInstance().isConnected()) {
            PushSessionState.clear();
        }
        DataCollector.getInstance().collect(10000);
        if (null == CurrentOrderManager.getInstance().getCurrentOrder()) {
            LocationService.getInstance().updateLocateFrequency(DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE);
        }
        this.view.showOfflineState();
    }

    @Override
    public void handleOnline() {
        // 开启司机定位服务
        startDriverService();
        // 展示开始接单Loading
        this.view.showStartingState();

        // By now the driver service has started and the starting view is showing; the listen
        // button refreshes only if push is connected, and the start prompt is spoken last.
        if (PushClient.getInstance().isConnected()) {
            PushSessionState.clear();
        }
        UploadManager.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        DataCollector.getInstance().collect(9999);
        if (PushClient.getInstance().isConnected()) {
            this.view.refreshListenButton();
        }
        speak(StringUtils.getString(this.context, R.string.start_order), null);
    }

    @Override
    public void release() {
        // Detaches in roughly the reverse order of init, then hides the view's loading indicator.
        unregisterBroadcastReceiver();
        OnlineStatusManager.getInstance().removeListener(stateListener);
        this.view.hideLoading();
    }

    @Override
    public void showStopping() {
        // These view calls are null-guarded, so they do nothing when no view is attached.
        if (this.view != null) {
            this.view.showStoppingState();
        }
    }

    @Override
    public void hideStopping() {
        if (this.view != null) {
            this.view.hideStoppingState();
        }
    }

    @Override
    public void setDriverRegisterStatus(boolean driverRegistered) {
        // The flag is stored even without a view but reaches the view only when one is attached.
        this.driverRegistered = driverRegistered;
        if (this.view != null) {
            this.view.setDriverRegisterStatus(driverRegistered);
        }
    }

    @Override
    public void refresh() {

    }
}
