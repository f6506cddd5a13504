/*
 * Hides the activity's overlay view with GONE as soon as the animation starts rather than when it
 * ends; end and repeat events are ignored, so nothing changes visibility afterwards.
 */
package com.peltelin.driver.sdk;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏 View 的动画监听器，在动画启动事件中设置 View 不可见
 */
class HideViewAnimationListener implements Animation.AnimationListener {
    final BaseRawActivity activity;

    HideViewAnimationListener(BaseRawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
