/*
 * Checks one runtime permission for a web page and starts whatever step is needed to obtain it. It
 * returns true only when the permission is already held. Otherwise the caller gets false and must
 * wait for the callback or for the permission result under requestCode.
 */
package com.peltelin.driver.sdk.webview;

import android.Manifest;
import android.app.Activity;

import com.peltelin.driver.sdk.util.PermissionRequestUtil;
import com.peltelin.driver.sdk.util.StringUtils;

public final class WebPermissionHelper {

    private WebPermissionHelper() {
    }

    public static boolean ensurePermission(
            Activity activity,
            String permission,
            String title,
            String message,
            String positiveBtn,
            String negativeBtn,
            boolean canceledOnTouchOutside,
            int requestCode,
            PermissionRequestUtil.PermissionCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (PermissionRequestUtil.hasPermission(activity, permission)) {
            return true;
        }
        if (PermissionRequestUtil.isPermissionDenied(activity, permission)) {
            // For a permission reported as denied, an explanation dialog is shown, except for fine
            // location, which returns false with no UI at all.
            if (!StringUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionRequestUtil.showPermissionDialog(activity, title, message, positiveBtn, negativeBtn, canceledOnTouchOutside, callback);
            }
        } else {
            // Permission not yet denied: the system request starts, and its result arrives under
            // requestCode.
            PermissionRequestUtil.requestPermission(activity, permission, requestCode);
        }
        return false;
    }
}
