/*
 * Bottom dialog with two buttons: one calls the callback's submit and the other its cancel,
 * through listener classes that read the inherited callback. Back does not cancel it, because the
 * base default for isCancelableByBack stays in place.
 */
package com.peltelin.driver.ui;

import android.content.Context;

import com.peltelin.driver.R;

/**
 * 隐私政策挽留弹窗。
 */
// CHECKSTYLE.OFF: all
public class PrivacyRetainDialog extends BaseBottomDialog {

    private DidiButton lookAgainButton;
    private DidiButton exitButton;

    public PrivacyRetainDialog(Context context) {
        super(context);
    }

    // CHECKSTYLE.ON: all

    @Override
    protected void initViews() {
        // Runs from the base onCreate after the layout is set, so these lookups find the buttons.
        lookAgainButton = findViewById(R.id.btn_look_again);
        exitButton = findViewById(R.id.btn_exit_app);
    }

    @Override
    protected void bindListeners() {
        lookAgainButton.setOnClickListener(new LookAgainClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
    }

    // CHECKSTYLE.OFF: all
    @Override
    int getLayoutId() {
        return R.layout.driver_sdk_privacy_retain;
    }
    // CHECKSTYLE.ON: all
}
