/*
 * Shows and hides the progress dialog of one BaseRawActivity at a time, and shows message dialogs.
 * showLoading records the activity, so that a later dismissLoading, which takes no activity, can
 * find it.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Activity;

import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.widget.dialog.ConfirmDialog;
import com.peltelin.driver.tnet.NBaseResponse;

import java.lang.ref.WeakReference;

/**
 * The loading indicator and error dialogs of the order requests (end of charging, finishing a trip).
 */
final class LoadingDialogHelper {

    /**
     * Held weakly, so a pending request does not keep a closed activity alive. Only the last
     * activity given a loading indicator is tracked.
     */
    private static WeakReference<BaseRawActivity> loadingActivity = new WeakReference<>(null);

    private LoadingDialogHelper() {
    }

    static void showLoading(Activity activity) {
        // An activity that is not a BaseRawActivity gets no indicator and leaves the tracked one
        // unchanged.
        if (activity instanceof BaseRawActivity) {
            ((BaseRawActivity) activity).showProgress();
            loadingActivity = new WeakReference<>((BaseRawActivity) activity);
        }
    }

    static void dismissLoading() {
        BaseRawActivity activity = loadingActivity.get();
        if (activity != null) {
            activity.hideProgress();
        }
        // Cleared after every dismiss, so a second dismiss finds nothing and does nothing.
        loadingActivity = new WeakReference<>(null);
    }

    static void showErrorDialog(String msg, Activity activity) {
        new ConfirmDialog(activity).showTips(msg, true, null);
    }

    /** The server asks for a verification first: its message is shown. */
    static void showInterceptVerify(Activity activity, NBaseResponse response, String orderId) {
        showErrorDialog(response.getErrMsg(), activity);
    }
}
