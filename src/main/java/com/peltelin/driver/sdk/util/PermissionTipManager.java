/*
 * Shows one dismissible text banner pinned to the top of an activity's content view, and removes
 * it again. Through the shared instance, show always clears the previous banner first, so at most
 * one exists anywhere. The banner is held only by a weak reference, and isShowing and dismiss both
 * treat a collected or detached banner as gone.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * One permission description at a time, laid over the top of an activity's content.
 */
public final class PermissionTipManager {

    private static final PermissionTipManager INSTANCE = new PermissionTipManager();

    /**
     * Weak, so this singleton does not keep the banner, and through it its activity, alive after
     * the screen goes away.
     */
    private WeakReference<View> tipRef;

    private PermissionTipManager() {
    }

    public static PermissionTipManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        View tip = tipRef == null ? null : tipRef.get();
        // A banner that is still referenced but already removed from its parent counts as not
        // showing.
        return tip != null && tip.getParent() != null;
    }

    public void show(Activity activity, String text) {
        dismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // 16 dp converted to pixels, e.g. 32 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xE6333333);
        tip.setPadding(padding, padding, padding, padding);
        tip.setOnClickListener(v -> dismiss());
        content.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        tipRef = new WeakReference<>(tip);
    }

    public void dismiss() {
        View tip = tipRef == null ? null : tipRef.get();
        tipRef = null;
        if (tip != null && tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
    }
}
