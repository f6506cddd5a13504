/*
 * Collects an ID number, hashes it, and submits it to LoginManager.loginWithCode along with the
 * driver id, token and phone from the launch Intent. start() builds that Intent. Results go out as
 * local broadcasts on ACTION_DELIVER_ID_CARD_CHECK_RESULT, which callers receive via
 * registerResultReceiver and read with isLoginResult. IdCardVerifyCallback broadcasts success, and
 * leaving through the back key or back icon broadcasts false. IdCardTextWatcher and the callback
 * share the idNumberInput and nextButton fields to update the view.
 */
package com.peltelin.driver.login.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.DigestUtils;

public class ValidateIdCardActivity extends RawActivity implements View.OnClickListener {
    public static final String EXTRA_TOKEN = "token";
    /**
     * Font sizes for setTextSize, which reads them as sp. IdCardTextWatcher switches between them
     * as the field empties or fills.
     */
    static final int TEXT_SIZE_EMPTY = 20;
    static final int TEXT_SIZE_FILLED = 24;
    public static final String EXTRA_DRIVER_ID = "driver_id";
    public static final String EXTRA_PHONE = "phone";
    /**
     * Boolean extra on result broadcasts: true after a successful check, false when the user backs
     * out.
     */
    public static final String EXTRA_LOGIN_RESULT_FLAG = "login_result_flag";
    public static final String EXTRA_IS_FOR_LOGIN = "is_for_login";
    public static final String ACTION_DELIVER_ID_CARD_CHECK_RESULT = "action_deliver_id_card_check_result";
    /**
     * Package-private so that IdCardTextWatcher and IdCardVerifyCallback can change them directly.
     */
    EditText idNumberInput;
    View nextButton;

    public static void start(Context context, String driverId, String token, String phone, boolean isForLogin) {
        Intent intent = new Intent(context, ValidateIdCardActivity.class);
        intent.putExtra(EXTRA_DRIVER_ID, driverId);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_IS_FOR_LOGIN, isForLogin);
        // The extras are written before the context fallback. A null context is replaced by the
        // application, and Android requires FLAG_ACTIVITY_NEW_TASK when starting from any
        // non-Activity context.
        if (context == null) {
            context = DriverApplication.getInstance();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Each receiver gets every result, success and cancellation alike. Pair each call with
     * unregisterResultReceiver; both use the application-scoped LocalBroadcastManager.
     */
    public static void registerResultReceiver(BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).registerReceiver(broadcastReceiver, new IntentFilter(ACTION_DELIVER_ID_CARD_CHECK_RESULT));
    }

    public static void unregisterResultReceiver(BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * A missing extra reads as false, so such an intent counts as a failed check.
     */
    public static boolean isLoginResult(Intent intent) {
        return intent.getBooleanExtra(EXTRA_LOGIN_RESULT_FLAG, false);
    }

    void sendResultBroadcast(boolean success) {
        Intent intent = new Intent(ACTION_DELIVER_ID_CARD_CHECK_RESULT);
        intent.putExtra(EXTRA_LOGIN_RESULT_FLAG, success);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder optionsBuilder = new BaseRawActivity.BaseRawActivityOptions.BaseRawActivityOptionsBuilder().setTitleBarVisible(true);
        // Starts true and flips to false only if the field already holds text, the same rule
        // IdCardTextWatcher applies after each edit.
        boolean selected = true;
        super.onCreate(bundle);
        optionsBuilder.setStatusBarVisible(true);
        optionsBuilder.setDivider(false);
        this.activityOptions = optionsBuilder.build();
        setContentView(R.layout.activity_validate_id_card);
        findViewById(R.id.iv_back).setOnClickListener(this);
        this.idNumberInput = findViewById(R.id.et_id_num);
        this.nextButton = findViewById(R.id.tv_next);
        this.nextButton.setOnClickListener(this);
        this.idNumberInput.addTextChangedListener(new IdCardTextWatcher(this));
        if (!StringUtils.isEmpty(this.idNumberInput.getText().toString())) {
            selected = false;
        }
        this.nextButton.setSelected(selected);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Broadcasts false after the default back handling, so receivers see the exit as a failed
        // check.
        sendResultBroadcast(false);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress that onClick showed, covering the case where the screen is
        // destroyed while loginWithCode is still pending.
        this.hideProgress();
        super.onDestroy();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_back) {
            if (id == R.id.tv_next) {
                String idNumber = this.idNumberInput.getText().toString();
                // Empty input sends nothing. The text is lower-cased before DigestUtils.digest, so
                // "ABC123x" and "abc123X" both hash as "abc123x".
                if (!StringUtils.isEmpty(idNumber)) {
                    idNumber = DigestUtils.digest(idNumber.toLowerCase());
                    String driverId = getIntent().getStringExtra(EXTRA_DRIVER_ID);
                    String token = getIntent().getStringExtra(EXTRA_TOKEN);
                    String phone = getIntent().getStringExtra(EXTRA_PHONE);
                    // Defaults to true if the extra is missing, although start() always sets it.
                    boolean isForLogin = getIntent().getBooleanExtra(EXTRA_IS_FOR_LOGIN, true);
                    // Without a token no request is made and no progress is shown, so the tap has
                    // no visible effect.
                    if (!StringUtils.isEmpty(token)) {
                        this.showProgress();
                        LoginManager.getInstance().loginWithCode(driverId, token, idNumber, phone, isForLogin, new IdCardVerifyCallback(this, isForLogin));
                    }
                }
            }
        } else {
            // The back icon sends the same false broadcast as the back key, then closes the
            // screen.
            sendResultBroadcast(false);
            finish();
        }
    }
}
