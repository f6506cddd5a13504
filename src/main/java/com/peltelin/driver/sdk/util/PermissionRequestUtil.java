/*
 * Wraps runtime permission checks and requests for activities, plus the parts the user sees around
 * them. These are a tip explaining a request, shown through PermissionTipManager, and a dialog
 * that sends a refused permission to the app's system settings. The check helpers return true when
 * the permission is already granted. Otherwise they start the system request, whose answer reaches
 * the activity's permission result callback under the given request code. Callers can use
 * isPermissionDenied and shouldShowPermissionDescription to choose between the tip and the
 * settings dialog.
 */
package com.peltelin.driver.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequestUtil {

    private PermissionRequestUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The given permissions that are not granted yet, in the given order. */
    public static String[] getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // permissions must not be null; an empty array gives an empty result.
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /** True once the user has refused the permission before. */
    public static boolean isPermissionDenied(Activity activity, String permission) {
        // The system also returns false before the first request and after the user chose not to
        // be asked again, so false alone does not prove the permission was never refused.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // When the user chose not to be asked again, no prompt appears and the result comes back
        // as a denial.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Asks for the storage permission unless granted; true when it is already granted. */
    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        // From Android 13 storage access is split by media type, so reading images is asked for
        // instead of the old write permission.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return checkPermission(activity, permission, requestCode);
    }

    /** Asks for the camera permission unless granted; true when it is already granted. */
    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.CAMERA, requestCode);
    }

    /** A description can be shown while the activity is usable and no other description is on screen. */
    public static boolean shouldShowPermissionDescription(Activity activity) {
        // Only one tip at a time: this is false while PermissionTipManager is already showing one.
        return activity != null && !activity.isFinishing()
                && !PermissionTipManager.getInstance().isShowing();
    }

    /** Shows why a permission is needed at the top of the activity; it goes away on tap or on the permission result. */
    public static void showPermissionDescription(Activity activity, String description) {
        PermissionTipManager.getInstance().show(activity, description);
    }

    /** Explains a refused permission and offers the app's system settings, where it can be granted. */
    public static void showPermissionDialog(final Activity activity, String title, String message,
                                            String positiveBtn, String negativeBtn,
                                            boolean canceledOnTouchOutside,
                                            final PermissionCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringUtils.isEmpty(positiveBtn)
                        ? activity.getString(R.string.sdk_permission_dialog_positive) : positiveBtn, (d, which) -> {
                    // Opens this app's details page in the system settings. It starts from the
                    // activity, so no new task flag is needed.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    if (callback != null) {
                        // true is reported as soon as the settings open, not when the permission
                        // is granted, so check again when the user comes back.
                        callback.onResult(true);
                    }
                })
                .setNegativeButton(StringUtils.isEmpty(negativeBtn)
                        ? activity.getString(R.string.sdk_permission_dialog_negative) : negativeBtn, (d, which) -> {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                })
                .create();
        // Closing by back, or by a tap outside when allowed, presses neither button, so the
        // callback does not run then.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    private static boolean checkPermission(Activity activity, String permission, int requestCode) {
        // Already granted: nothing is requested and the caller can go on at once.
        if (hasPermission(activity, permission)) {
            return true;
        }
        // false tells the caller to wait for the permission result callback with requestCode.
        requestPermission(activity, permission, requestCode);
        return false;
    }

    public interface PermissionCallback {

        /**
         * @param toSettings true when the user chose to open the settings
         */
        void onResult(boolean toSettings);
    }
}
