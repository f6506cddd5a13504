/*
 * Lets a view be dragged by touch within the screen bounds and treats a short, small touch as a
 * click. While draggable, handleTouch takes every event: DOWN records the start point and time,
 * MOVE shifts the view by the finger's step, and UP either fires the click listener or slides the
 * view back to the left edge. setOnClickListener is overridden so the listener is known here,
 * because the super click handling is bypassed.
 */
package com.peltelin.driver.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.peltelin.driver.util.ScreenScaleUtil;

/**
 * 可拖动容器布局，支持点击与拖拽，松手后自动回到左边缘。
 */
public class MoveLayout extends LinearLayout {

    /**
     * The lastRaw fields track the previous event for per-move deltas. The downRaw fields and
     * downTime keep the DOWN point for the click test, and the start fields keep the view's
     * position at DOWN.
     */
    private float lastRawX;
    private float lastRawY;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private long downTime;

    private int viewHeight;
    private int viewWidth;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;

    private View.OnClickListener clickListener;
    private boolean draggable = true;

    // 点击判定最大位移（像素）- X轴
    private static final float CLICK_SLOP_X = 20f;
    // 点击判定最大位移（像素）- Y轴
    private static final float CLICK_SLOP_Y = 20f;
    // 点击超时判定时间（毫秒）
    private static final long CLICK_TIMEOUT_MS = 250;
    // 复位动画时长（毫秒）
    private static final long ANIMATE_BACK_DURATION_MS = 100;

    public MoveLayout(Context context) {
        super(context);
    }

    public MoveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (draggable) {
            return handleTouch(event);
        }
        return super.onTouchEvent(event);
    }

    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sizes and screen metrics are read on the first DOWN where they are still
                // unknown, and reused after that.
                if (viewHeight <= 0 || viewWidth <= 0) {
                    viewHeight = this.getHeight();
                    viewWidth = this.getWidth();
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    screenWidth = metrics.widthPixels;
                    screenHeight = metrics.heightPixels;
                    statusBarHeight = ScreenScaleUtil.getStatusBarHeight();
                    if (statusBarHeight < 0) {
                        statusBarHeight = 0;
                    }
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                startX = this.getX();
                startY = this.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getRawX(), event.getRawY());
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event.getRawX(), event.getRawY());
                break;
            default:
                break;
        }
        // Returning true consumes every event so MOVE and UP keep arriving; CANCEL falls through
        // to default and leaves the view where it was dragged.
        return true;
    }

    private void dragTo(float rawX, float rawY) {
        float currentX = this.getX();
        float currentY = this.getY();
        // Moves by the finger's step since the last event, not from the DOWN point, so clamping at
        // an edge does not build up an offset.
        float deltaX = rawX - lastRawX;
        float deltaY = rawY - lastRawY;
        float targetX = currentX + deltaX;
        float targetY = currentY + deltaY;

        if (targetX < 0) {
            targetX = 0;
        }
        // Clamped so the view stays fully on screen. For example, with screenWidth 1080 and
        // viewWidth 200, a target x of 950 becomes 880.
        if (targetX + viewWidth > screenWidth) {
            targetX = screenWidth - viewWidth;
        }
        if (targetY < 0) {
            targetY = 0;
        }
        // The bottom bound leaves room for the status bar. For example, screenHeight 1920,
        // statusBarHeight 60 and viewHeight 100 give a maximum y of 1760.
        if (targetY + viewHeight > screenHeight - statusBarHeight) {
            targetY = screenHeight - viewHeight - statusBarHeight;
        }
        this.setX(targetX);
        this.setY(targetY);
    }

    private void onTouchUp(float rawX, float rawY) {
        boolean isClick = tryClick(rawX, rawY);
        if (!isClick) {
            animateBackToEdge();
        }
    }

    private void animateBackToEdge() {
        if (getX() > 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(ANIMATE_BACK_DURATION_MS);
            animator.start();
        }
    }

    private boolean tryClick(float rawX, float rawY) {
        float deltaX = rawX - downRawX;
        float deltaY = rawY - downRawY;
        // Both distance and time must stay within limits. A 15px move released after 200ms is a
        // click, while the same move after 300ms, or a 25px move, is not.
        float deltaTime = System.currentTimeMillis() - downTime;

        // 超过最大移动距离或超时则不判定为点击
        if (Math.abs(deltaX) > CLICK_SLOP_X || Math.abs(deltaY) > CLICK_SLOP_Y
                || Math.abs(deltaTime) > CLICK_TIMEOUT_MS) {
            return false;
        }

        // 判定为点击，复位到起点
        setX(startX);
        setY(startY);
        if (clickListener != null){
            clickListener.onClick(this);
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // Kept for tryClick, which calls it directly because the super click path is skipped while
        // draggable.
        this.clickListener = listener;
    }
}
