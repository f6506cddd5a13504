/*
 * Settings screen with a title bar, version text, a window switch, and rows for update, about,
 * profile, phone change, password change, account cancellation, payment-account cancellation and
 * logout. A single onClick dispatches by view id, and every onStart re-applies the switch with
 * tracking off. Logout goes through a confirm dialog whose LogoutDialogListener calls logout.
 * logout clears ConfigStore, stops OrderGrabber, runs DriverDataCleaner.clearAll and finishes the
 * activity.
 */
package com.peltelin.driver.gsui.more.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.ea;
import com.didi.sdk.business.api.p;
import com.didi.sdk.tools.widgets.KfButton;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.peltelin.driver.R;
import com.peltelin.driver.cleanup.DriverDataCleaner;
import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.config.ConfigStore;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.webview.WebviewLauncher;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.util.ApolloUtils;
import com.peltelin.driver.util.upgrade.UpgradeToolManager;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("GoogleAppIndexingApiWarning")
public class SettingsActivity extends RawActivity implements View.OnClickListener {

    /**
     * Extra holding the profile page URL; PersonCenterNavigator.openSettings fills it.
     */
    public static final String KEY_DRIVER_INFO_URL = "driver_info_url";

    /**
     * Package-visible so WindowSwitchCallback can select it; its selected state is the result that
     * trackWindowSwitch reports.
     */
    KfButton windowSwitchButton;
    /**
     * Null whenever no logout dialog is open; LogoutDialogListener dismisses and clears it.
     */
    ConfirmDialog logoutDialog;

    private String driverInfoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityOptions = new BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder()
                .setTitleBarVisible(true)
                .setImmersive(true)
                .setBackEnabled(false)
                .build();
        setContentView(R.layout.settings_layout);
        initViews();

        // May be null when the extra is missing; it is passed unchanged to WebviewLauncher on a
        // profile click.
        driverInfoUrl = getIntent().getStringExtra(KEY_DRIVER_INFO_URL);

        // Page-shown event, sent once per creation, including recreation.
        OmegaSDK.trackEvent("hh_setting_pg_sw");
    }

    private void initViews() {
        // 版本号
        TextView currVersionText = findViewById(R.id.current_version);
        // The layout may lack this view; then no version is set.
        if (currVersionText != null) {
            currVersionText.setText(DriverApplication.getInstance().getVersionName());
        }

        titleBar.setTitleHasBack(getString(R.string.settings_title), new BackClickListener(this));

        windowSwitchButton = findViewById(R.id.window_switch_button);
        // Routed to onClick, which switches and later tracks it through trackWindowSwitch rather
        // than the generic item event.
        windowSwitchButton.setOnClickListener(this);
        // 版本更新
        findViewById(R.id.app_update_layout).setOnClickListener(this);
        // 关于
        findViewById(R.id.about_layout).setOnClickListener(this);

        // The long press is only wired in a debuggable build, which the listener checks again before
        // it does anything.
        if (AppContextHolder.isDebuggable()) {
            findViewById(R.id.about_layout).setOnLongClickListener(new DebugLongClickListener(this));
        }

        // 退出登录按钮
        findViewById(R.id.logout_button).setOnClickListener(this);
        // 个人资料
        findViewById(R.id.driver_settings_account_info).setOnClickListener(this);
        // 修改手机号
        if (ApolloUtils.INSTANCE.getApolloToggle("driver_change_phone_switch")) {
            // The driver_change_phone_switch toggle shows or hides the row together with its
            // divider. The listener below is set either way, but a gone row cannot be clicked.
            findViewById(R.id.change_phone_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.change_phone_divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.change_phone_layout).setVisibility(View.GONE);
            findViewById(R.id.change_phone_divider).setVisibility(View.GONE);
        }
        findViewById(R.id.change_phone_layout).setOnClickListener(this);
        // 修改登录密码
        findViewById(R.id.passwd_info_layout).setOnClickListener(this);

        // 账户注销
        if (!StringUtils.isEmpty(ConfigManager.getInstance().getCancellationUrl())) {
            // Shown only when a cancellation URL is configured; a click reads that URL again and
            // opens it.
            findViewById(R.id.account_cancellation_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.driver_settings_account_cancellation).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.account_cancellation_divider).setVisibility(View.GONE);
            findViewById(R.id.driver_settings_account_cancellation).setVisibility(View.GONE);
        }
        findViewById(R.id.driver_settings_account_cancellation).setOnClickListener(this);

        // 支付账号注销
        if (!StringUtils.isEmpty(ConfigManager.getInstance().getPaymentCancellationUrl())) {
            // The same rule applies to the payment-account URL.
            findViewById(R.id.payment_account_cancellation_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.driver_settings_payment_account_cancellation).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.payment_account_cancellation_divider).setVisibility(View.GONE);
            findViewById(R.id.driver_settings_payment_account_cancellation).setVisibility(View.GONE);
        }
        findViewById(R.id.driver_settings_payment_account_cancellation).setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        ea.a().a(this);
        // Tracking is off here, so re-applying the value from p.a().c() on each start sends no
        // event.
        switchWindow(p.a().c(), false);
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        // Logout and the switch return early and skip the generic item event at the end; the
        // switch is tracked by trackWindowSwitch instead.
        if (itemId == R.id.logout_button) {
            // 退出登录
            showLogoutDialog();
            return;
        } else if (itemId == R.id.window_switch_button) {
            // Passes the negation of p.a().c() with tracking on; the onStart call passes the value
            // as is.
            switchWindow(!p.a().c(), true);
            return;
        } else if (itemId == R.id.driver_settings_account_info) {
            // 个人资料
            WebviewLauncher.open(this, driverInfoUrl);
        } else if (itemId == R.id.change_phone_layout) {
            // 修改手机号
            AppLifecycleProxy.getInstance().onDetach(AppContextHolder.getApplication());
        } else if (itemId == R.id.passwd_info_layout) {
            // 修改密码
            AppLifecycleProxy.getInstance().onAttach(AppContextHolder.getApplication());
        } else if (itemId == R.id.driver_settings_account_cancellation) {
            // 账户注销
            WebviewLauncher.open(this, ConfigManager.getInstance().getCancellationUrl());
        } else if (itemId == R.id.driver_settings_payment_account_cancellation) {
            // 支付账号注销
            WebviewLauncher.open(this, ConfigManager.getInstance().getPaymentCancellationUrl());
        } else if (itemId == R.id.app_update_layout) {
            // 版本更新
            if (!ApolloUtils.INSTANCE.getApolloToggle("driver_upgrade_tool_switcher")) {
                // The driver_upgrade_tool_switcher toggle picks the launcher: off uses this SDK
                // call, on uses UpgradeToolManager.
                com.didichuxing.upgrade.e.f.a().a(this, true);
            } else {
                UpgradeToolManager.getInstance().launch(true);
            }
        } else if (itemId == R.id.about_layout) {
            // 关于
            startActivity(new Intent(this, AboutActivity.class));
        }
        // Only TextView sources send the item event, keyed by their text; other views, such as
        // layout rows, send none.
        if (v instanceof TextView) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("item", ((TextView) v).getText().toString());
            OmegaSDK.trackEvent("hh_setting_settingitem_ck", attrs);
        }
    }

    /**
     * Turning on hands both selection and tracking to WindowSwitchCallback. Turning off deselects
     * the button at once, calls p.a().d(), and tracks immediately when asked, so that event
     * reports result 0.
     */
    private void switchWindow(boolean switchValue, final boolean track) {
        if (switchValue) {
            p.a().a(new WindowSwitchCallback(this, track));
        } else {
            windowSwitchButton.setSelected(false);
            p.a().d();
            if (track) {
                trackWindowSwitch();
            }
        }
    }

    /**
     * Sends the item event with the switch label and result 1 if the button is selected, else 0;
     * for example, after callback a() selects it, the result is 1. Nothing is sent if
     * window_switch_tv is not a TextView.
     */
    final void trackWindowSwitch() {
        View v = findViewById(R.id.window_switch_tv);
        if (v instanceof TextView) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("item", ((TextView) v).getText().toString());
            attrs.put("result", windowSwitchButton.isSelected() ? 1 : 0);
            OmegaSDK.trackEvent("hh_setting_settingitem_ck", attrs);
        }
    }

    private void showLogoutDialog() {
        // A new dialog each time replaces the field that the listener clears.
        logoutDialog = new ConfirmDialog(this);
        logoutDialog.show(getString(R.string.logout_tip), new LogoutDialogListener(this));
    }

    final void logout() {
        // Called from LogoutDialogListener.submit after the dialog is closed.
        AppLogger.getInstance().info("settingsActivity mannual :: stopPush ");

        ConfigStore.getInstance().clear();
        OrderGrabber.stop();

        DriverDataCleaner.clearAll();

        AppLifecycleProxy.getInstance().onCreate(null);

        // Finishing comes last, so settings closes only after all clearing calls have returned.
        finish();
    }

}
