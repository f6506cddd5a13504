/*
 * setOnKeyboardChangeListener attaches a KeyboardLayoutListener, built from the decor view and the
 * caller's callback, to that view tree's global layout events.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.view.View;

/**
 * Tells when the soft keyboard shows or hides, from changes of the window's visible height.
 */
public final class KeyboardUtils {

    /** Visible height at the last layout; 0 until the first one. */
    static int lastVisibleHeight;

    private KeyboardUtils() {
    }

    public static void setOnKeyboardChangeListener(Activity activity, OnKeyboardChangeListener listener) {
        View decorView = activity.getWindow().getDecorView();
        // The height is static and shared across calls; each registration restarts it at 0.
        lastVisibleHeight = 0;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(decorView, listener));
    }

    public interface OnKeyboardChangeListener {

        void onKeyboardShow();

        void onKeyboardHide();
    }
}
