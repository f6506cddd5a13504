/*
 * Application lifecycle listener that starts the app's subsystems in onCreate. Storage, main
 * initializer, startup, login, status broadcasting, safety components, logging, hot patching and
 * analytics are set up in sequence on the calling thread. Navigation-back, logger and app-state
 * observation are handed to an InitTask on the background executor. Small helper classes in the
 * same package carry its callbacks back into it. These include the safety info provider and
 * callback handler, the nav-back view provider and the background-state announcement.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;
import android.content.Context;

import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.onehotpatch.downloader.HotPatchDownloadListener;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.LogConfig;
import com.peltelin.driver.gsui.main.MainInitializer;
import com.peltelin.driver.gsui.orderflow.common.component.safetycard.GuardIconAttachHelper;
import com.peltelin.driver.homepage.intercept.OnlineStatusManager;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.manager.StartupManager;
import com.peltelin.driver.orderflow.StatusBroadcaster;
import com.peltelin.driver.sdk.AbstractApplicationLifecycleListener;
import com.peltelin.driver.sdk.AppContext;
import com.peltelin.driver.sdk.ApplicationLifecycleListener;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.DriverConstants;
import com.peltelin.driver.sdk.app.AppInfoProxy;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsFacade;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.NavBackManager;
import com.dalterio.sdk.safetyguard.api.SafetyGuardMgr;

/**
 * Application代理类
 */
@com.didichuxing.foundation.b.a.a_2(a = ApplicationLifecycleListener.class)
public class DriverApplicationDelegate extends AbstractApplicationLifecycleListener {

    public static boolean initialized;

    /**
     * Static one-shot flag: once the background announcement has been spoken it stays false for
     * the life of the process.
     */
    private static boolean backgroundTtsPending = true;
    private static final long logTotalLimit = 550 * 1024 * 1024;
    private static final long logFileLimit = 5 * 1024 * 1024;
    private static final String logSuffix = ".HL";
    private static final String compressedLogSuffix = ".HLC";
    private static final String crashLogSuffix = ".HLOG";
    /**
     * Built at construction with a reference to this delegate and later passed to NavBackManager
     * from the background InitTask.
     */
    private NavBackManager.NavViewProvider navViewProvider = new NavBackViewProvider(this);

    @Override
    public void onCreate(AppContext context) {
        final Application application = context.getApplication();
        // 初始化存储
        com.didi.sdk.foundation.storage.KVStorageFactory.init(context.getApplication());
        MainInitializer.getInstance().init(application);
        StartupManager.getInstance().start();
        LoginManager.getInstance().init(application);
        GuardIconAttachHelper.getInstance();

        // 在后台线程中执行的初始化
        BackgroundExecutor.getInstance().execute(new InitTask(this, application));
        StatusBroadcaster.init(application);
        // 安全中心安全保护组件
        initSafetyGuard(application);
        com.didi.greatwall.business.a_2.a().a(application);

        initSafetyGod(application);

        com.didichuxing.diface.b.a();
        // 日志初始化
        LogConfig.INSTANCE.initLoggerConfig(DriverApplication.getInstance());

        initHotPatch(application);

        initAnalytics();
    }

    private void initAnalytics() {
        // Builds an options object tied to the application instance and passes it to the
        // registration call on the next line.
        com.a.a.a.c options = new com.a.a.a.c();
        options.a(DriverApplication.getInstance());
        com.a.a.a.a_2.a().a(options);
    }

    /**
     * 初始化热修复
     *
     * @param application context
     */
    private void initHotPatch(Application application) {

        com.didi.dynamic.manager.b.a(PatchManager.getHost(application));
        com.didi.dynamic.manager.b hotFixManager =
                com.didi.dynamic.manager.b.a(application);

        // Stays 0 when the session's version code cannot be parsed, so patch setup still proceeds
        // with version 0.
        int versionCode = 0;
        try {
            versionCode = DriverSessionProxy.getInstance().getAppVersionCode();
        } catch (NumberFormatException e) {
        }
        // Passes the app key, the config token, the version code and the current location. The
        // location goes as longitude first, then latitude, followed by an empty string.
        hotFixManager.a(PatchManager.getAppKey(application), AppConfig.getInstance().getToken(),
                versionCode, LocationService.getInstance().getLongitude(),
                LocationService.getInstance().getLatitude(), "");

        // A HotPatchDownloadListener is registered before the final call on the manager, so it is
        // in place before that call runs.
        hotFixManager.a(1, new HotPatchDownloadListener(application));

        hotFixManager.d();
    }

    /**
     * 初始化安全保护组件
     */
    private void initSafetyGuard(Application application) {

        SafetyGuardMgr.init(application, 1, AppUtil.getVersionName(application), DriverConstants.APP_ID);
        // The host is set only after init has been given the app id and version name.
        SafetyGuardMgr.setHost(AppInfoProxy.getInstance().getHost());
    }

    final void initLogger() {
        AppUtil.initLogger();
    }

    final void initNavBack(Application application) {
        NavBackManager.getInstance().init(application, navViewProvider);
    }

    void observeAppState(Context context) {
        // Registers a callback that captures the given context; each reported state is passed to
        // announceBackgroundMode.
        com.didi.sdk.business.api.h.a().a(state -> announceBackgroundMode(context, state));
    }

    // 应用进入后台且在线时播报一次提示
    private static void announceBackgroundMode(Context context, int state) {
        // Speaks only when all three hold at that moment. The flag is cleared before speaking, so
        // later background transitions stay silent even if speaking fails.
        if (state == 2 && backgroundTtsPending && OnlineStatusManager.getInstance().isOnline()) {
            backgroundTtsPending = false;
            TtsFacade.speakWithPriority(context.getResources().getString(R.string.background_tts_for_android_q), Priority.MANUAL);
        }
    }

    private void initSafetyGod(Context context) {
      // Registers a location and area-code provider, then a callback handler that opens web pages
      // with the same context.
      com.didi.safety.god.b.b.a(context, new SafetyInfoProvider(this));
      com.didi.safety.god.b.b.a(new SafetyCallbackHandler(this, context));
    }
}
