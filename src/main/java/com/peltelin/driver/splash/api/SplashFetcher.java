package com.peltelin.driver.splash.api;

import com.didi.sdk.tools.utils.BackgroundRunner;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

/**
 * Wraps one start-page ad request. The listener receives SplashResponse on success and the raw
 * AdResponse (possibly null) on failure.
 */
public class SplashFetcher {

    private interface SplashConstants {
        /**
         * Same key that FetchSplashTask passes as a literal and that AdResponse.Data maps to
         * splash; the three must stay in step.
         */
        String STARTPAGE_KEY = "d_swan_startpage";
    }

    public SplashFetcher() {
    }

    public void fetchSplash(ResponseCallback2<SplashResponse> listener) {
        // The request itself is made inside a FetchSplashTask handed to BackgroundRunner.run, not on this call.
        BackgroundRunner.run(new FetchSplashTask(this, listener));
    }
}
