/*
 * Detects keyboard show and hide from layout passes. It compares the window's visible height with
 * the last value stored in KeyboardUtils.lastVisibleHeight, a field that every such listener
 * shares.
 */
package com.peltelin.driver.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听可视区域高度变化，判断键盘弹出与隐藏
 */
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** 用于获取可视区域的视图 */
    final View view;

    /** 状态回调 */
    final KeyboardUtils.OnKeyboardChangeListener callback;

    KeyboardLayoutListener(View view, KeyboardUtils.OnKeyboardChangeListener callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        view.getWindowVisibleDisplayFrame(visibleFrame);
        int visibleHeight = visibleFrame.height();
        if (KeyboardUtils.lastVisibleHeight == 0) {
            // 第一次只记录可视区域高度
            KeyboardUtils.lastVisibleHeight = visibleHeight;
            return;
        }
        // 判断可视区域高度是否有变化
        if (KeyboardUtils.lastVisibleHeight == visibleHeight) {
            return;
        }
        // 判断大小
        int shrink = KeyboardUtils.lastVisibleHeight - visibleHeight;
        // A shrink above 100 pixels counts as show, and any other change, growth or a shrink of
        // 100 or less, counts as hide. Example: going from 1800 to 1000 shrinks by 800 and shows,
        // while going from 1000 to 1800 hides.
        if (shrink > 100) {
            // 键盘弹出了
            callback.onKeyboardShow();
            KeyboardUtils.lastVisibleHeight = visibleHeight;
        } else {
            // 键盘隐藏
            callback.onKeyboardHide();
            KeyboardUtils.lastVisibleHeight = visibleHeight;
        }
    }
}
