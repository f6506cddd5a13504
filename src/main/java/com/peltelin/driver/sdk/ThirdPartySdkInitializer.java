/*
 * Launches the MASSDK quality SDK only after a registered callback fires: the constructor
 * registers two callbacks through overloads of a static method, and each firing starts a new
 * thread that launches MASSDK, registers its info providers and routes its log output, adding
 * feedback in debuggable builds. Each firing repeats the whole launch on its own thread. The
 * providers read DriverSessionProxy afresh on each query, so they report whatever session is
 * current.
 */
package com.peltelin.driver.sdk;

import android.app.Application;
import android.util.Log;

import com.didichuxing.apollo.sdk.observer.b;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didichuxing.mas.sdk.quality.report.c;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.feedback.FeedbackActivator;
import com.didichuxing.omega.sdk.feedback.FeedbackConfig;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.log.AppLogger;

import java.util.Objects;

/**
 * 三方SDK初始化器
 */
public final class ThirdPartySdkInitializer {
    private final Application application;

    public ThirdPartySdkInitializer(AppContext context) {
        application = context.getApplication();

        // The casts choose between the two overloads; both lambdas run the same startInitThread.
        com.didichuxing.apollo.sdk.a_2.a((b) () -> startInitThread());
        com.didichuxing.apollo.sdk.a_2.a((com.didichuxing.apollo.sdk.observer.a_2) () -> startInitThread());
    }

    private void startInitThread() {
        // The work runs off the caller's thread, and nothing joins or keeps this thread.
        new Thread(() -> launchMassdk()).start();
    }

    private void launchMassdk() {
        MASSDK.setOmegaSDKVersion(OmegaConfig.SDK_VERSION);
        MASSDK.launch(application);
        registerMasProviders();
        initQualityLogger();
        // Feedback starts only in a debuggable build.
        if (AppContextHolder.isDebuggable()) {
            initFeedback();
        }
    }

    private void initFeedback() {
        // Both getters are set before FeedbackActivator.start, so they are in place when feedback
        // starts.
        FeedbackConfig.setGetBusinessId(new FeedbackBusinessIdGetter(this));
        FeedbackConfig.setGetLanguage(new LanguageProvider(this));
        FeedbackActivator.start(application);
    }

    private void initQualityLogger() {
        // 控制是否开启log
        c.L = true;

        final com.didi.sdk.logging.o logger = com.didi.sdk.logging.r.a("massdk");
        // The handler drops the level, so every MASSDK log message reaches the logger's c method
        // with its throwable, regardless of severity.
        com.didichuxing.mas.sdk.quality.report.b_2.a = (level, msg, throwable) -> logger.c(msg, throwable);
    }

    /**
     * Each provider reads the session on every call and maps null to an empty string. The uid is
     * the driver id, and channel is the channel id.
     */
    public void registerMasProviders() {
        MASSDK.setGetUid(() -> getUid());
        MASSDK.setGetPhone(() -> getPhone());
        MASSDK.setGetCityId(() -> getCityId());
        MASSDK.setGetChannel(() -> getChannel());
        // UiCid comes from a separate provider object that is handed this initializer.
        MASSDK.setGetUiCid(new QualityReportInfoProvider(this));
        MASSDK.setGetDidiDeviceId(() -> getDeviceId());
    }

    private static String getUid() {
        String uid = DriverSessionProxy.getInstance().getUid();
        return uid == null ? "" : uid;
    }

    private static String getPhone() {
        String phone = DriverSessionProxy.getInstance().getPhone();
        return phone == null ? "" : phone;
    }

    private static int getCityId() {
        int cityId;
        try {
            // requireNonNull turns a null id into an exception, so null and non-numeric ids share
            // the catch: "12" gives 12, while null or "12a" logs a stack trace and gives -1.
            cityId = Integer.parseInt(Objects.requireNonNull(DriverSessionProxy.getInstance().getCityId()));
        } catch (Exception e) {
            AppLogger.getInstance().d(Log.getStackTraceString(e));
            cityId = -1;
        }
        return cityId;
    }

    private static String getChannel() {
        String channelId = DriverSessionProxy.getInstance().getChannelId();
        return channelId == null ? "" : channelId;
    }

    private static String getDeviceId() {
        String deviceId = DriverApplication.getInstance().getAppDeviceId();
        return deviceId == null ? "" : deviceId;
    }
}
