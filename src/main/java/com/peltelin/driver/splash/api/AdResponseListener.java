/*
 * Adapts the ad-info callback into the splash listener held by a FetchSplashTask. A usable
 * AdResponse is reduced to its startpage entity list inside a new SplashResponse; an erroring or
 * empty response, or a transport failure, goes to the listener's onFailure.
 */
package com.peltelin.driver.splash.api;

import com.peltelin.driver.splash.model.AdResponse;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

class AdResponseListener implements ResponseCallback2<AdResponse> {
    final FetchSplashTask task;

    AdResponseListener(FetchSplashTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String tag, AdResponse response) {
        // A nonzero errno or a missing data block counts as failure, and the original AdResponse
        // is passed through unchanged.
        if (response == null || response.getErrno() != 0 || response.data == null) {
            task.listener.onFailure(tag, response);
            return;
        }
        SplashResponse splashResponse = new SplashResponse();
        splashResponse.entities = response.data.splash;
        task.listener.onSuccess(tag, splashResponse);
    }

    @Override
    public void onFailure(String tag, NBaseResponse response) {
        task.listener.onFailure(tag, response);
    }
}
