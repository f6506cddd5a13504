// Stand-in for the safety-guard SDK (outside code, not available here): the guard icon. It shows
// the icon and text it is given; a tap offers "call" (the emergency number) and "safety centre"
// (a page on the SDK host) and hands the choice to the app's SafetyEventListener.
package com.dalterio.sdk.safetyguard.api;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterio.sdk.safetyguard.business.SafetyGuardViewInterface;

public class SafetyGuardView extends LinearLayout implements SafetyGuardViewInterface {

    public static final int SCENE_ID = 1;

    private final ImageView iconView;
    private final TextView titleView;
    private ISceneParameters parameters;
    private SafetyEventListener eventListener;
    private AlertDialog panel;

    public SafetyGuardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        addView(iconView);
        addView(titleView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel();
            }
        });
    }

    @Override
    public void update(ViewModel model) {
        titleView.setText(model.text);
        if (model.iconRes != 0) {
            iconView.setImageResource(model.iconRes);
        }
        if (model.colorRes != 0) {
            titleView.setTextColor(getResources().getColor(model.colorRes, null));
        }
    }

    public void setParametersCallback(ISceneParameters parameters) {
        this.parameters = parameters;
    }

    public void setSceneEventListener(SafetyEventListener listener) {
        this.eventListener = listener;
    }

    /** 1: the title on the right of the icon (docked left); 2: on its left (docked right). */
    public void changeTitleDirection(int direction) {
        removeAllViews();
        if (direction == 2) {
            addView(titleView);
            addView(iconView);
        } else {
            addView(iconView);
            addView(titleView);
        }
    }

    public AlertDialog getPanel() {
        return panel;
    }

    void showPanel() {
        if (eventListener == null) {
            return;
        }
        final String[] items = {"Call " + SafetyGuardMgr.EMERGENCY_NUMBER, String.valueOf(titleView.getText())};
        panel = new AlertDialog.Builder(getContext())
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        eventListener.onCallClick(SCENE_ID, SafetyGuardMgr.EMERGENCY_NUMBER);
                    } else {
                        eventListener.onOpenWebView(items[1], safetyCentreUrl(), SCENE_ID);
                    }
                })
                .show();
    }

    private String safetyCentreUrl() {
        String host = SafetyGuardMgr.getHost();
        StringBuilder url = new StringBuilder(host == null ? "" : host).append("/safety/center");
        if (parameters != null) {
            String orderId = parameters.getOrderId();
            url.append("?business_id=").append(parameters.getBusinessId())
                    .append("&lang=").append(parameters.getLanguage());
            if (orderId != null) {
                url.append("&oid=").append(orderId);
            }
        }
        return url.toString();
    }
}
