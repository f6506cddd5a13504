/*
 * Singleton that shows at most one modal spinner dialog, built in code with an optional message,
 * and closes it on request or after a timeout. Public calls go through runOnMain, so the dialog
 * field and the timeout task are only touched on the main thread and need no lock. Each show first
 * closes the previous dialog and its timeout, then builds a new dialog on the given activity.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One modal loading dialog for the whole app. Calls from any thread run on the main thread.
 */
public final class LoadingHelper {

    private static final LoadingHelper INSTANCE = new LoadingHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in dismissNow cancels exactly the timeout that showNow
     * posted.
     */
    private final Runnable timeoutTask = this::dismissNow;

    /**
     * The dialog on screen, or null; read and written only on the main thread.
     */
    private Dialog dialog;

    private LoadingHelper() {
    }

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param cancelable     whether back closes it
     * @param messageRes     text under the spinner, 0 for none
     * @param withTimeout    whether it closes by itself after timeoutSeconds
     * @param timeoutSeconds time after which it closes when withTimeout is set
     */
    public void show(final Activity activity, final boolean cancelable, final int messageRes,
                     final boolean withTimeout, final int timeoutSeconds) {
        runOnMain(() -> showNow(activity, cancelable, messageRes, withTimeout, timeoutSeconds));
    }

    public void dismiss() {
        runOnMain(this::dismissNow);
    }

    private void showNow(Activity activity, boolean cancelable, int messageRes, boolean withTimeout,
                         int timeoutSeconds) {
        // Clears any earlier dialog and pending timeout, so an old timeout cannot close the new
        // dialog early.
        dismissNow();
        // A finishing or destroyed activity cannot host a window, though the old dialog has still
        // been closed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Converts 20 dp to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(activity));
        if (messageRes != 0) {
            TextView text = new TextView(activity);
            text.setText(messageRes);
            text.setTextColor(Color.WHITE);
            content.addView(text);
        }
        Dialog loading = new Dialog(activity);
        loading.setContentView(content);
        loading.setCancelable(cancelable);
        // Touches outside never close it; only back closes it, and only when cancelable.
        loading.setCanceledOnTouchOutside(false);
        // Clears the window's own background so only the content's background shows.
        if (loading.getWindow() != null) {
            loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loading.show();
        dialog = loading;
        // A zero or negative timeout means no timeout even with withTimeout set. For example, 15
        // posts dismissNow after 15000 ms.
        if (withTimeout && timeoutSeconds > 0) {
            handler.postDelayed(timeoutTask, timeoutSeconds * 1000L);
        }
    }

    private void dismissNow() {
        handler.removeCallbacks(timeoutTask);
        // The field is cleared before dismissing, so it is null even if dismiss throws.
        Dialog current = dialog;
        dialog = null;
        // A dialog already closed by back is not showing, so it is only dropped, not dismissed
        // again.
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
            }
        }
    }

    private void runOnMain(Runnable task) {
        // On the main thread the task runs at once. From other threads tasks are queued, so a show
        // and a dismiss still take effect in call order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
