/*
 * Static helpers for the driver app. They cover ids, channel and version lookups, the launch log
 * line, the fine location check and request, network, foreground and memory probes, cache and web
 * data clearing, and random numbers. Ids, the channel and memory queries without a context are
 * read from the DriverApplication instance, so that instance must exist before they run.
 * getEnvironmentInfo joins the memory, heap, NetworkUtil network type and foreground checks into
 * one text line. clearCache walks both cache folders depth first through deleteContents.
 */
package com.peltelin.driver.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.LogConfig;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;

import java.io.File;
import java.util.List;
import java.util.Random;

public final class AppUtil {

    /**
     * Returned unchanged by getDefaultChannel, while getChannel asks DriverApplication for the
     * real one.
     */
    private static final String DEFAULT_CHANNEL = "default";

    /** The results of this request code are handled by the main screen (location grant refreshes the location). */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * One shared generator for randomInRange, so calls don't each seed a new Random.
     */
    private static final Random RANDOM = new Random();

    private AppUtil() {
    }

    public static String getUuid() {
        return DriverApplication.getInstance().getUuid();
    }

    public static String getChannel() {
        return DriverApplication.getInstance().getChannelId();
    }

    public static String getDefaultChannel() {
        return DEFAULT_CHANNEL;
    }

    /**
     * Any failure of the package lookup gives "" instead of an exception, so initOnLaunch can
     * append the result directly.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void initLogger() {
        LogConfig.INSTANCE.initLoggerConfig(DriverApplication.getInstance());
    }

    public static void initOnLaunch(Activity activity) {
        // Logs a line such as "launch by LaunchActivity, version 2.1" through AppLogger.
        AppLogger.getInstance().record("launch by " + activity.getClass().getSimpleName()
                + ", version " + getVersionName(activity));
    }

    public static boolean isActivityValid(Activity activity) {
        // A null, finishing or destroyed activity all count as invalid; check this before showing
        // a window on it.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void showOrderSafetyDialog(Activity activity) {
        // The confirm button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sdk_order_safety_dialog_title)
                .setMessage(R.string.sdk_order_safety_dialog_message)
                .setPositiveButton(R.string.sdk_order_safety_dialog_confirm, null)
                .show();
    }

    /** Taking orders needs the precise location. */
    public static boolean isPermissionGranted(Context context) {
        return PermissionRequestUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestPermission(Context context) {
        // An activity can show the system prompt, and the answer reaches its permission result
        // callback under PERMISSION_REQUEST_CODE.
        if (context instanceof Activity) {
            PermissionRequestUtil.requestPermission((Activity) context,
                    Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE);
            return;
        }
        // Any other context cannot show the prompt, so the app's system settings page is opened
        // instead, where the user grants the permission by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or a network still connecting all give
        // false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the process whose name equals the package name is checked, and a null list from the
        // system means not foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                // Returns on the first match, and any importance other than IMPORTANCE_FOREGROUND,
                // such as visible, counts as background.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** A null context means the application. */
    public static boolean isLowMemory(Context context) {
        // Reads the system-wide memory state, not this app's heap.
        return getMemoryInfo(context).lowMemory;
    }

    public static long getTotalMemory() {
        // When the ActivityManager is unavailable, this and getAvailMemory give 0, the default of
        // an empty MemoryInfo.
        return getMemoryInfo(null).totalMem;
    }

    public static long getAvailMemory() {
        return getMemoryInfo(null).availMem;
    }

    public static void trimMemory() {
        // Only asks the runtime for a garbage collection; it cannot free anything the app still
        // references.
        Runtime.getRuntime().gc();
    }

    public static String getEnvironmentInfo(Context context) {
        ActivityManager.MemoryInfo memory = getMemoryInfo(context);
        Runtime runtime = Runtime.getRuntime();
        // heapUsed is the heap the VM has reserved minus the free part of it, and heapMax is the
        // limit the heap may grow to, all in bytes.
        return "totalMem=" + memory.totalMem + ", availMem=" + memory.availMem
                + ", lowMemory=" + memory.lowMemory
                + ", heapUsed=" + (runtime.totalMemory() - runtime.freeMemory())
                + ", heapMax=" + runtime.maxMemory()
                + ", network=" + NetworkUtil.getNetworkType(context)
                + ", foreground=" + isAppForeground(context);
    }

    public static void clearCache(Context context) {
        // Only the contents are removed and the cache folders stay. The external cache dir can be
        // null, which deleteContents accepts.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /** Removes cookies and web storage left by the web pages of the signed-out driver. */
    public static void clearWebData(Context context) {
        // Null means no callback for the asynchronous removal; flush then writes the cookie store
        // to disk.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
    }

    /** A random whole number from the smaller to the larger bound, both included. */
    public static int randomInRange(int bound1, int bound2) {
        // Sorting the bounds lets callers pass them in either order. For example, (5, 2) gives min
        // 2 and max 5, nextInt(4) yields 0..3, and the result is 2..5. Equal bounds always give
        // that value.
        int min = Math.min(bound1, bound2);
        int max = Math.max(bound1, bound2);
        // Precondition: max - min + 1 must fit in an int. For bounds further apart it wraps to
        // zero or below, and nextInt throws IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // A null context falls back to the application instance.
        Context ctx = context == null ? DriverApplication.getInstance() : context;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the info keeps its defaults: zero sizes and lowMemory false.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a missing folder, a plain file or an I/O error, and all of
        // these end the walk quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-folders are emptied first because File.delete removes only empty folders.
                deleteContents(file);
            }
            // The result of delete is not checked, so a file that cannot be removed stays without
            // notice.
            file.delete();
        }
    }
}
