/*
 * Runs once, before the guard icon's first draw. It puts the icon on the left or right edge of its
 * drag layout by comparing the start margin with half the screen width, and turns the icon's title
 * to match.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.peltelin.driver.util.ScreenScaleUtil;

class GuardIconGravityUpdater implements ViewTreeObserver.OnPreDrawListener {

    final GuardIconAttachHelper helper;
    final int marginLeft;
    final FrameLayout.LayoutParams params;
    final DriverSafetyGuardView view;

    GuardIconGravityUpdater(GuardIconAttachHelper helper, int marginLeft, FrameLayout.LayoutParams params, DriverSafetyGuardView view) {
        this.helper = helper;
        this.marginLeft = marginLeft;
        this.params = params;
        this.view = view;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public boolean onPreDraw() {
        // For example, on a 1080 px wide screen the cut-off is 540, so a marginLeft of 0 gives
        // LEFT with direction 1 and a marginLeft of 700 gives RIGHT with direction 2.
        if (marginLeft < ScreenScaleUtil.getScreenWidth() / 2.0F) {
            params.gravity = Gravity.LEFT;
            view.changeTitleDirection(1);
        } else {
            params.gravity = Gravity.RIGHT;
            view.changeTitleDirection(2);
        }
        // Removing itself limits the choice to the first draw; returning false cancels the current
        // draw pass.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
