/*
 * Deferred start-up work that runs in a fixed order: it loads the Glide singleton for the
 * application, initialises TTS, then builds ThirdPartySdkInitializer, whose constructor alone
 * registers its callbacks.
 */
package com.peltelin.driver.sdk;

import com.bumptech.glide.Glide;
import com.peltelin.driver.sdk.tts.TtsFacade;

/**
 * 延迟初始化任务：Glide、TTS 及三方 SDK
 */
final class AppInitRunnable implements Runnable {
    final AppContext context;

    AppInitRunnable(AppContext appContext) {
        context = appContext;
    }

    @Override
    public void run() {
        Glide.get(context.getApplication());

        // TTS 初始化
        TtsFacade.init();
        // 三方sdk初始化
        new ThirdPartySdkInitializer(context);
    }
}
