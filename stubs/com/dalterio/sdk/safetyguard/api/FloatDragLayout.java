// Stand-in for the safety-guard SDK (outside code, not available here): a full-size layer whose
// child can be dragged; a drag moves the child through its margins (so its layout listeners see
// the new position), a tap stays a click of the child.
package com.dalterio.sdk.safetyguard.api;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatDragLayout extends FrameLayout {

    private final int touchSlop;
    private View dragView;
    private float downX;
    private float downY;
    private int startLeft;
    private int startTop;
    private boolean dragging;

    public FloatDragLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDragView(View view, FrameLayout.LayoutParams params) {
        dragView = view;
        addView(view, params);
    }

    private boolean isOnDragView(MotionEvent ev) {
        return dragView != null && ev.getX() >= dragView.getLeft() && ev.getX() <= dragView.getRight()
                && ev.getY() >= dragView.getTop() && ev.getY() <= dragView.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                if (!isOnDragView(ev)) {
                    return false;
                }
                downX = ev.getX();
                downY = ev.getY();
                startLeft = dragView.getLeft();
                startTop = dragView.getTop();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragView != null && !dragging
                        && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || dragView == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE || ev.getActionMasked() == MotionEvent.ACTION_UP) {
            moveTo(startLeft + (int) (ev.getX() - downX), startTop + (int) (ev.getY() - downY));
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    private void moveTo(int left, int top) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragView.getLayoutParams();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = Math.max(0, Math.min(left, getWidth() - dragView.getWidth()));
        params.topMargin = Math.max(0, Math.min(top, getHeight() - dragView.getHeight()));
        dragView.setLayoutParams(params);
    }
}
