/*
 * Runnable that, when run, issues one ad-info request for the startpage key (the same key
 * AdResponse.Data maps to splash). It routes the result through an AdResponseListener to the
 * listener it was built with; SplashFetcher hands it to BackgroundRunner.
 */
package com.peltelin.driver.splash.api;

import com.peltelin.driver.gsui.request.AdRequester;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

class FetchSplashTask implements Runnable {
    final SplashFetcher owner;
    final ResponseCallback2<SplashResponse> listener;

    FetchSplashTask(SplashFetcher owner, ResponseCallback2<SplashResponse> listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        new AdRequester().fetchAdInfo("d_swan_startpage", new AdResponseListener(this));
    }
}
