/*
 * Lazily created singleton, using the holder idiom, whose launch sends one update request per call
 * unless it is disabled. The success callback opens the download URL through the application
 * context. Toasts about no update or a failed check reach the user only when the check was started
 * by the user.
 */
package com.peltelin.driver.util.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.request.AppUpdateRequester;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.upload.NAppUpdateResponse;
import com.peltelin.driver.util.ToastUtil;

/**
 * The app's own update check over dAppUpdate: a newer version opens its download link, and a
 * check the user asked for also tells when there is none or the check failed.
 */
public final class UpgradeToolManager {

    /**
     * volatile, so a setEnabled call on one thread is seen by launch on another; it gates only new
     * requests, not callbacks already pending.
     */
    private volatile boolean enabled = true;

    private static final class Holder {
        static final UpgradeToolManager INSTANCE = new UpgradeToolManager();
    }

    public static UpgradeToolManager getInstance() {
        return Holder.INSTANCE;
    }

    private UpgradeToolManager() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Checks for a newer version; byUser shows the outcome also when there is nothing to get. */
    public void launch(final boolean byUser) {
        if (!enabled) {
            return;
        }
        // Each call creates its own requester and callback, so concurrent calls are handled
        // independently.
        new AppUpdateRequester().fetchAppUpdate("", new ResponseCallback2<NAppUpdateResponse>() {
            @Override
            public void onSuccess(String traceId, NAppUpdateResponse response) {
                NAppUpdateResponse.UpdateData data = response == null ? null : response.data;
                // An update is taken only when needUpdate is exactly 1 and the URL is non-empty; a
                // null response, any other flag value or an empty URL falls to the no-update
                // branch.
                if (data != null && data.needUpdate == 1 && !TextUtils.isEmpty(data.downloadUrl)) {
                    openDownload(data.downloadUrl);
                } else if (byUser) {
                    ToastUtil.show(R.string.upgrade_tool_latest_version);
                }
            }

            @Override
            public void onFailure(String traceId, NBaseResponse errorData) {
                if (byUser) {
                    ToastUtil.show(R.string.upgrade_tool_check_failed);
                }
            }
        });
    }

    private static void openDownload(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            DriverApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(R.string.upgrade_tool_check_failed);
        }
    }
}
