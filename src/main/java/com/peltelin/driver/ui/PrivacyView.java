/*
 * Bottom dialog with a link hint, an agree button and a disagree button. initViews looks up the
 * three views. bindListeners then gives each view a small listener that keeps a reference to this
 * view and forwards the click to its callbacks. bindListeners dereferences the fields that
 * initViews fills, so it needs initViews to have run first.
 */
package com.peltelin.driver.ui;

import android.content.Context;

import com.peltelin.driver.R;

public class PrivacyView extends BaseBottomDialog {
    private DidiTextView linkHint;
    /**
     * 同意按钮
     */
    private DidiButton agreeButton;

    /**
     * 不同意按钮
     */
    private DidiButton disagreeButton;

    /**
     * Package-private so the link listener in this package can read it at click time; it is set
     * through setCallback, and while it is null, link clicks do nothing.
     */
    PrivacyClickListener listener;

    public PrivacyView(Context context){
        super(context);
    }

    public void setCallback(PrivacyClickListener callback){
        this.listener = callback;
    }

    @Override
    protected void initViews() {
        this.linkHint = findViewById(R.id.link_hint);
        agreeButton = findViewById(R.id.btn_agree);
        disagreeButton = findViewById(R.id.btn_disagree);
    }

    @Override
    protected void bindListeners() {
        linkHint.setOnClickListener(new LinkClickListener(this));

        agreeButton.setOnClickListener(new AgreeClickListener(this));

        disagreeButton.setOnClickListener(new DisagreeClickListener(this));
    }

    @Override
    int getLayoutId() {
        return R.layout.driver_sdk_privacy_show;
    }
}
