/*
 * Shows the activity's overlay view as soon as the animation starts, so it is visible for the
 * whole animation; end and repeat events are ignored.
 */
package com.peltelin.driver.sdk;

import android.view.View;
import android.view.animation.Animation;

/**
 * 显示 View 的动画监听器，在动画启动事件中设置 View 可见
 */
class ShowViewAnimationListener implements Animation.AnimationListener {
    final BaseRawActivity activity;

    ShowViewAnimationListener(BaseRawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
