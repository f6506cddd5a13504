/*
 * Serves as the root application lifecycle listener. Every callback except onCreate is forwarded
 * to each listener in the listeners collection, and a Throwable from one listener is logged so the
 * rest still run. onCreate registers this object for activity callbacks and starts preloading in
 * every process, then, in the main process only, initializes the SDKs before forwarding. The
 * activity callbacks keep resumedActivityCount on DriverApplication and strip backgrounds and
 * images from destroyed views. The constructor also installs this object as the default
 * uncaught-exception handler, which logs a short crash report and then passes the crash to the
 * handler that was in place when the class loaded.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.sdk.netintegration.basecore.b;
import com.didi.sdk.util.al;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.peltelin.driver.lib.SecurityLib;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.swarm.Activator;
import com.peltelin.driver.sdk.util.AppUtil;

import java.util.Stack;

public final class DriverApplicationLifecycleListener extends AbstractApplicationLifecycleListener implements
        Application.ActivityLifecycleCallbacks, Thread.UncaughtExceptionHandler {
    private static final String TAG = "DriverApplicationLifecycleListener";
    private static final com.didichuxing.foundation.b.a_2<ApplicationLifecycleListener> listeners =
            com.didichuxing.foundation.b.a_2.a(ApplicationLifecycleListener.class);
    /**
     * Captured in the static initializer, which runs before the constructor replaces the default
     * handler, so it holds the previous handler, not this one; it may be null.
     */
    private static final Thread.UncaughtExceptionHandler defaultExceptionHandler;

    static {
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Keep stops shrinking tools from removing this constructor even with no direct call. Each
     * instance created replaces the process-wide default handler with itself.
     */
    @androidx.annotation.Keep
    public DriverApplicationLifecycleListener() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * A Throwable from one listener is logged with its stack trace and the loop moves on, so one
     * failing listener stops neither the others nor the application's attach. The other forwarding
     * methods below follow the same pattern.
     */
    @Override
    public void onAttachBaseContext(AppContext appContext, Context base) {
        for (final ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onAttachBaseContext(appContext, base);
            } catch (Throwable e) {
                final AppLogger logger = AppLogger.getInstance();
                logger.error(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Order matters. Activity callbacks are registered before the main-process check, so resume
     * counting and view cleanup work in every process, and SDK initialization finishes before any
     * listener's onCreate runs.
     */
    @Override
    public void onCreate(AppContext appContext) {
        // 注册Activity生命周期回调
        registerLifecycleCallbacks(appContext);

        // 后台预加载
        preloadInBackground(appContext);

        // 只在主进程里初始化后面的任务
        if (!appContext.isCurrentProcess()) {
            return;
        }

        // 初始化各种SDK
        initSdks(appContext);

        for (final ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onCreate(appContext);
            } catch (Throwable e) {
                final AppLogger logger = AppLogger.getInstance();
                logger.error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onConfigurationChanged(AppContext appContext, Configuration newConfig) {
        for (final ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onConfigurationChanged(appContext, newConfig);
            } catch (Throwable e) {
                final AppLogger logger = AppLogger.getInstance();
                logger.error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onLowMemory(AppContext appContext) {
        for (final ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onLowMemory(appContext);
            } catch (Throwable e) {
                final AppLogger logger = AppLogger.getInstance();
                logger.error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onTrimMemory(AppContext appContext, int level) {
        for (final ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onTrimMemory(appContext, level);
            } catch (Throwable e) {
                final AppLogger logger = AppLogger.getInstance();
                logger.error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onTerminate(AppContext appContext) {
        for (final ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onTerminate(appContext);
            } catch (Throwable e) {
                final AppLogger logger = AppLogger.getInstance();
                logger.error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onProcessExit(AppContext appContext) {
        for (final ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onProcessExit(appContext);
            } catch (Throwable e) {
                final AppLogger logger = AppLogger.getInstance();
                logger.error(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * A resume adds one and the matching pause removes one. DriverApplication.getInstance() is set
     * at construction, so it is available by the time activity callbacks arrive.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        DriverApplication.getInstance().resumedActivityCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DriverApplication.getInstance().resumedActivityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        return;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        return;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        return;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        return;
    }

    /**
     * Frees drawing resources in the destroyed activity's view tree: each background loses its
     * callback and is removed, and each ImageView drops its bitmap, drawable and resource. An
     * explicit stack replaces recursion, so deep hierarchies do not grow the call stack. A missing
     * content view ends the method at once.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        final View contentView = decorView.findViewById(android.R.id.content);
        if (null == contentView) {
            return;
        }

        // 按深度遍历释放背景
        final Stack<View> stack = new Stack<>();
        stack.push(contentView);
        while (!stack.isEmpty()) {
            final View currentView = stack.pop();

            // 释放背景
            final Drawable background = currentView.getBackground();
            if (null != background) {
                // Clearing the callback detaches the drawable from this view, so a drawable still
                // held elsewhere no longer points back at it.
                background.setCallback(null);
                // setBackground exists from API 16 on; older devices use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    currentView.setBackground(null);
                } else {
                    currentView.setBackgroundDrawable(null);
                }
            }

            // 释放图片
            if (currentView instanceof ImageView) {
                final ImageView imageView = (ImageView) currentView;
                // The three calls clear each way an image may have been set; a failure is logged
                // and the traversal continues.
                try {
                    imageView.setImageBitmap(null);
                    imageView.setImageDrawable(null);
                    imageView.setImageResource(0);
                } catch (final Throwable e) {
                    final AppLogger logger = AppLogger.getInstance();
                    logger.error(e);
                }
            } else if (currentView instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup) currentView;
                final int childCount = vg.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final View child = vg.getChildAt(i);
                    stack.push(child);
                }
            }
        }
    }

    /**
     * If building or logging the report throws, the crash still goes to the previous handler; if
     * there is none, nothing further is done here.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            reportFatalException(thread, throwable);
        } catch (Throwable e) {
            if (null != defaultExceptionHandler) {
                defaultExceptionHandler.uncaughtException(thread, throwable);
            }
        }
    }

    private void registerLifecycleCallbacks(AppContext appContext) {
        appContext.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Only below API 22 does this start an EmptyAsyncTask; on newer versions it does nothing.
     */
    private static void preloadInBackground(AppContext appContext) {
        if (Build.VERSION.SDK_INT < 22) {
            new EmptyAsyncTask().execute();
        }
    }

    /**
     * initSafeCollector, initOmega, initApollo, initSwarm and initNetworkConfig run in that order
     * on the calling thread. A security SDK failure is logged at info level and skipped, and
     * AppInitRunnable is queued on the background executor only after all of this.
     */
    private static void initSdks(AppContext appContext) {
        initSafeCollector(appContext);
        initOmega(appContext);
        initApollo(appContext);
        initSwarm(appContext);
        initNetworkConfig(appContext);

        try {
            com.didi.security.wireless.adapter.h.a(appContext.getApplication(), new SecurityInfoProvider());
        } catch (Exception e) {
            final AppLogger logger = AppLogger.getInstance();
            logger.info(TAG, "Initialize security SDK error", e);
        }
        BackgroundExecutor.getInstance().execute(new AppInitRunnable(appContext));
    }

    private static void initSafeCollector(AppContext appContext) {
        com.didichuxing.security.safecollector.l.a(appContext.getApplication());
    }

    /**
     * Reads the UMENG_CHANNEL manifest entry and strips every underscore, so ch_web_01 becomes
     * chweb01. An absent or empty value returns null, and a non-String value is caught here
     * because the explicit cast happens in this method.
     */
    private static String getUmengChannel(AppContext appContext) {
        try {
            String channel = (String) appContext.getMetaData("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                return channel.replace("_", "");
            }
        } catch (Exception e) {
            AppLogger.getInstance().error("Get umeng channel error", e);
        }
        return null;
    }

    /**
     * Builds a four-line report, for example FATAL EXCEPTION:main, Process: com.peltelin.driver,
     * java.lang.IllegalStateException and then the message, which prints as null when absent; each
     * line ends in CRLF. After logging, it hands the crash to the previous handler, or kills the
     * process when none was installed.
     */
    private void reportFatalException(Thread thread, Throwable ex) {
        final StringBuffer crashReport = new StringBuffer();
        // The name comes from the thread running the handler, and the default handler runs on the
        // thread that threw.
        String threadName = Thread.currentThread().getName();
        crashReport.append("FATAL EXCEPTION:" + threadName + "\r\n");
        crashReport.append("Process: " + DriverApplication.getInstance().getPackageName() + "\r\n");
        crashReport.append(ex.getClass().getName() + "\r\n");
        crashReport.append(ex.getMessage() + "\r\n");

        AppLogger.getInstance().info("log", crashReport.toString());
        if (null == defaultExceptionHandler) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Passes the application, an ApolloParamsProvider and a base URL to three static calls, in
     * that order.
     */
    private static void initApollo(AppContext appContext) {
        com.didichuxing.apollo.sdk.a_2.b(appContext.getApplication());
        com.didichuxing.apollo.sdk.a_2.a(new ApolloParamsProvider());
        com.didichuxing.apollo.sdk.a_2.d("https://as.driver-saas.example/");
    }

    /**
     * Sets the upload host before init, then the channel, the security device id and the providers
     * that supply country code, locale, phone, uid and city id on demand; the full UI auto tracker
     * is switched off last.
     */
    private static void initOmega(AppContext appContext) {
        OmegaSDK.setUploadHost("omgup.driver-saas.example");
        OmegaSDK.init(appContext.getApplication());
        String channel = AppUtil.getChannel();
        OmegaSDK.setChannel(al.a(channel) ? AppUtil.getDefaultChannel() : channel);
        OmegaSDK.setDidiDeviceId(SecurityLib.getSecurityDeviceId(appContext.getApplication()));

        Omega.setGetDailingCountryCode(new DailingCountryCodeProvider());
        Omega.setCustomLocale(new LocaleProvider());

        OmegaSDK.setGetPhone(new PhoneProvider());
        OmegaSDK.setGetUid(new UidProvider());
        OmegaSDK.setGetCityId(new CityIdProvider());
        OmegaSDK.switchFullUIAutoTracker(false);
    }

    /**
     * The fixed host list is wrapped in an HttpDnsProvider and handed, together with the
     * application, to the network setup call.
     */
    private static void initNetworkConfig(AppContext appContext) {
        final String[] hosts = {"api.udache.com",
                "hdns.diditaxi.com.cn",
                "trainapi.xiaojukeji.com",
                "res.xiaojukeji.com",
                "passport.diditaxi.com.cn",
                "omgup.xiaojukeji.com",
                "catchdata.xiaojukeji.com",
                "map.diditaxi.com.cn",
                "dpush.udache.com",
                "d-push.udache.com",
                "conf.diditaxi.com.cn",
                "epassport.diditaxi.com.cn",
                "locstorage.map.xiaojukeji.com",
                "as.xiaojukeji.com",
                "msggate.xiaojukeji.com",
                "lion.didialift.com",
                "lifecircle.am.xiaojukeji.com",
                "mpx.xiaojukeji.com",
                "security.xiaojukeji.com",
        };
        HttpDnsProvider networkHosts = new HttpDnsProvider(hosts);
        b.a().a(2);
        b.a().a(appContext.getApplication(), networkHosts);
    }

    /**
     * Starts the launcher with an Activator bound to this AppContext and the activator names
     * copied into a String array of matching size.
     */
    private static void initSwarm(AppContext appContext)
    {
        com.didichuxing.swarm.launcher.h.a()
                .a(appContext.getApplication(), new Activator(appContext), Activator.ACTIVATOR_NAMES.toArray(new String[Activator.ACTIVATOR_NAMES.size()]));
    }

}
