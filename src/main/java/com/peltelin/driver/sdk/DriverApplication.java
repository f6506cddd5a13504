/*
 * Acts as the process's application object and relays its lifecycle callbacks by name to
 * LifecycleHandler, but only when the privacy flag read in attachBaseContext allows it.
 * Configuration, memory and termination callbacks are relayed only in the main process, the one
 * named after the package, while Glide's memory trimming runs in every process. It also implements
 * AppContext and fills its values lazily: package data through PackageManager, and channel, device
 * id and UUID through reflective static calls, each kept once non-empty. A static instance, set in
 * the instance initializer, lets other code reach it.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.peltelin.driver.privacy.PrivacyPermissionManager;
import com.peltelin.driver.sdk.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * driver-app的application类
 */
public class DriverApplication extends MultiDexApplication implements AppContext {
    public static final String TAG = "DriverApplication";

    /**
     * Set in the instance initializer, which runs before attachBaseContext, so getInstance()
     * returns this object from construction onward in this process.
     */
    private static DriverApplication instance;
    /**
     * Raised in onActivityResumed and lowered in onActivityPaused of
     * DriverApplicationLifecycleListener, so it counts activities between resume and pause; for
     * example, two resumes and one pause leave 1.
     */
    public volatile int resumedActivityCount;
    /**
     * Filled once by loadPackageInfo. If the lookup threw, it stays null and the next call
     * retries.
     */
    private volatile PackageInfo cachedPackageInfo;
    /**
     * Holds the entry whose pid matches this process; it stays null until getRunningProcessInfo
     * finds a match, so a failed lookup is retried on the next call.
     */
    private ActivityManager.RunningAppProcessInfo runningProcessInfo;
    /**
     * Gates every lifecycle callback below. It starts true from the initializer block and is
     * overwritten once in attachBaseContext; if the privacy check throws, it keeps that true
     * value.
     */
    private boolean privacyAccepted;
    /**
     * These start as empty strings, and each getter treats empty or null as not loaded, so a
     * lookup that yields nothing is repeated on every call.
     */
    private static volatile String cachedUuid = "";
    private static volatile String cachedChannelId = "";
    private static volatile String cachedDeviceId = "";

    public static DriverApplication getInstance() {
        return instance;
    }

    {
        privacyAccepted = true;
        instance = this;
    }

    /**
     * Calls super first so the base context is attached before isDebuggable() reads
     * getApplicationInfo(). A false flag returns before the accessibility replacement and the
     * dispatch, and every later callback then returns early too.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(base);
            // The flag takes the result of isPrivacyAccepted(). When that is false, this and
            // every later callback return before dispatching.
            privacyAccepted = PrivacyPermissionManager.getInstance().isPrivacyAccepted();
        } catch (RuntimeException e) {
            // intended swallow
        }
        if (!privacyAccepted) {
            return;
        }
        // 非调试模式下替换accessibility服务
        if (!isDebuggable()) {
            // Runs only in non-debuggable builds, so debug builds keep the platform accessibility
            // service.
            replaceAccessibilityService();
        }

        LifecycleHandler.getInstance().dispatch("onAttachBaseContext", this, base);
    }

    /**
     * Puts a StubBinder under the accessibility service name in the static sCache map of the
     * hidden ServiceManager class, so later lookups in this process that go through that cache get
     * the stub instead of the system binder. Any reflection failure, such as a missing field, a
     * null map or a value that is not an ArrayMap, is printed and the process continues with the
     * real service.
     */
    private void replaceAccessibilityService() {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            final Field field = serviceManagerClass.getDeclaredField("sCache");
            // The field is private and static, so access must be opened before get(null), which
            // reads a static value without an instance; resetting access afterwards changes only
            // the Field object, and the map entry stays.
            field.setAccessible(true);
            ArrayMap arrayMap = (ArrayMap) field.get(null);
            arrayMap.put(Context.ACCESSIBILITY_SERVICE, new StubBinder(this));
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls super before the gate so the framework's own setup always runs; only the relay to
     * LifecycleHandler depends on the privacy flag.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (!privacyAccepted) {
            return;
        }
        LifecycleHandler.getInstance().dispatch("onCreate", this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!privacyAccepted) {
            return;
        }
        // 配置变化只在主进程里触发
        if (isCurrentProcess()) {
            LifecycleHandler.getInstance().dispatch("onConfigurationChanged", this, newConfig);
        }
    }

    /**
     * Glide's memory cache is released in every process, while the relay to listeners happens only
     * in the main process.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (!privacyAccepted) {
            return;
        }
        Glide.with(this).onLowMemory();
        // 内存不足只在主进程里触发
        if (isCurrentProcess()) {
            LifecycleHandler.getInstance().dispatch("onLowMemory", this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (!privacyAccepted) {
            return;
        }
        Glide.with(this).onTrimMemory(level);
        // 内存修整（清理内存）只在主进程里触发
        if (isCurrentProcess()) {
            LifecycleHandler.getInstance().dispatch("onTrimMemory", this, level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (!privacyAccepted) {
            return;
        }
        // 只在主进程里触发
        if (isCurrentProcess()) {
            LifecycleHandler.getInstance().dispatch("onTerminate", this);
        }
    }

    /**
     * Reads the debuggable flag from the manifest-derived ApplicationInfo; a null info counts as
     * not debuggable.
     */
    @Override
    public boolean isDebuggable() {
        final ApplicationInfo info = getApplicationInfo();
        return null != info
                && 0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * Walks the package info, its ApplicationInfo and the meta-data bundle, and returns null when
     * any of them is absent or the key is missing. The cast to T is unchecked, so a value of
     * another type surfaces as a ClassCastException at the caller's assignment, not in the catch
     * here.
     */
    @Override
    public <T> T getMetaData(String key) {
        final PackageInfo pkgInfo = loadPackageInfo();
        if (null == pkgInfo) {
            return null;
        }

        final ApplicationInfo appInfo = pkgInfo.applicationInfo;
        if (null == appInfo) {
            return null;
        }

        final Bundle metaData = appInfo.metaData;
        if (null == metaData) {
            return null;
        }

        try {
            return (T) metaData.get(key);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Double-checked lazy load: the unsynchronized read skips the lock once a value is cached, and
     * the second check inside the lock stops two threads from both calling getChannelID. A missing
     * helper class leaves the empty string, which is returned; a null result is stored and
     * returned as null; both cases are retried on the next call.
     */
    @Override
    public String getChannelId() {
        if (TextUtils.isEmpty(cachedChannelId)) {
            synchronized (this) {
                if (TextUtils.isEmpty(cachedChannelId)) {
                    try {
                        cachedChannelId =  (String) ReflectionUtil.invokeStaticNoArgs(Class.forName("com.peltelin.driver.sdk.util.MarketChannelHelper", true, getClassLoader()), "getChannelID");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cachedChannelId;
    }

    /**
     * Same lazy pattern as getChannelId, calling SecurityLib.getDeviceId(Context) with this
     * application as the argument.
     */
    @Override
    public String getAppDeviceId() {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            synchronized (this) {
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    try {
                        cachedDeviceId =  (String) ReflectionUtil.invokeStatic(Class.forName("com.peltelin.driver.lib.SecurityLib", true, getClassLoader()), "getDeviceId", new Class[]{Context.class}, new Object[]{this});
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cachedDeviceId;
    }

    /**
     * Same lazy pattern, calling DeviceUtil.getUUID(Context) reflectively. The three getters share
     * the application object as their lock, so they also block one another while loading.
     */
    @Override
    public String getUuid() {
        if (TextUtils.isEmpty(cachedUuid)){
            synchronized (this) {
                if (TextUtils.isEmpty(cachedUuid)){
                    try {
                        cachedUuid =  (String) ReflectionUtil.invokeStatic(Class.forName("com.peltelin.driver.sdk.util.DeviceUtil", true, getClassLoader()), "getUUID", new Class[]{Context.class}, new Object[]{this});
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cachedUuid;
    }


    /**
     * Returns 0 when package info cannot be loaded.
     */
    @Override
    public int getVersionCode() {
        final PackageInfo packageInfo = loadPackageInfo();
        if (null == packageInfo) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    /**
     * Returns null in the same case, which getClientInfo turns into the text null.
     */
    @Override
    public String getVersionName() {
        final PackageInfo packageInfo = loadPackageInfo();
        if (null == packageInfo) {
            return null;
        }
        return packageInfo.versionName;
    }

    @Override
    public boolean isInForeground() {
        return com.didi.sdk.tools.utils.AppForeground.isForeground(this);
    }

    /**
     * True only in the process whose name equals the package name. A secondary process named like
     * com.peltelin.driver:push fails the equals check, and a null entry or null name gives false.
     */
    @Override
    public boolean isCurrentProcess() {
        final ActivityManager.RunningAppProcessInfo processInfo = getRunningProcessInfo();
        return (null != processInfo) && (null != processInfo.processName)
                && (android.os.Process.myPid() == processInfo.pid)
                && processInfo.processName.equals(getPackageName());
    }

    /**
     * Scans the running processes for this pid and caches the match. With no match, an empty or
     * null list, or a thrown exception, it returns null and scans again on the next call.
     */
    @Override
    public ActivityManager.RunningAppProcessInfo getRunningProcessInfo() {
        if (null == runningProcessInfo) {
            try {
                final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (null != activityManager) {
                    final List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
                    if (null != appProcessList && appProcessList.size() > 0) {
                        final int pid = android.os.Process.myPid();
                        for (final ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                            if (appProcess.pid == pid) {
                                runningProcessInfo = appProcess;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // intended swallow
            }
        }
        return runningProcessInfo;
    }

    /**
     * Synchronized so only one thread queries PackageManager at a time. The first successful
     * result serves every later version and metadata call, and a failure returns null and is
     * retried.
     */
    private synchronized PackageInfo loadPackageInfo() {
        if (null == cachedPackageInfo) {
            try {
                final PackageManager pm = getPackageManager();
                // GET_META_DATA is the flag that fills applicationInfo.metaData for getMetaData;
                // the others add activities, components, permissions, signatures and more to the
                // same cached object.
                final int flags = PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_CONFIGURATIONS
                        | PackageManager.GET_GIDS
                        | PackageManager.GET_INSTRUMENTATION
                        | PackageManager.GET_INTENT_FILTERS
                        | PackageManager.GET_META_DATA
                        | PackageManager.GET_PERMISSIONS
                        | PackageManager.GET_PROVIDERS
                        | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_SERVICES
                        | PackageManager.GET_SHARED_LIBRARY_FILES
                        | PackageManager.GET_SIGNATURES
                        | PackageManager.GET_URI_PERMISSION_PATTERNS;
                cachedPackageInfo = pm.getPackageInfo(getPackageName(), flags);
            } catch (Exception e) {
                // intended
            }
        }
        return cachedPackageInfo;
    }

    @Override
    public Application getApplication() {
        return this;
    }

    public Activity getTopActivity() {
        return BaseRawActivity.getTopActivity();
    }

    /**
     * Drops the activity from the activity list; it is not finished.
     */
    public void removeActivity(Activity activity) {
        BaseRawActivity.activities.remove(activity);
    }

    /**
     * Package and version name, e.g. "com.peltelin.driver_1.0".
     */
    public String getClientInfo() {
        // A null version name yields the suffix null, as in com.peltelin.driver_null.
        return getPackageName() + "_" + getVersionName();
    }
}
