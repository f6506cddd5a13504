/*
 * Client callback created per request by createCallback, which measures elapsed time from the
 * creation timestamp. Replies whose i() is false and IO failures go to onNetworkError; other
 * replies pass through onRawResponse to handleResponse.
 */
package com.peltelin.driver.tnet;

import android.util.Log;

import com.didichuxing.foundation.net.rpc.http.i;
import com.didichuxing.foundation.net.rpc.http.m;
import com.peltelin.driver.sdk.log.AppLogger;
import com.didi.sdk.tools.utils.TimeUtil;

import java.io.IOException;

class ResponseCallback implements com.didichuxing.foundation.rpc.c.a_2<i, m> {
    final DriverNetAdapter client;
    final long startTime;
    final NetRequest request;
    final ResponseCallback2 listener;

    ResponseCallback(DriverNetAdapter client, long startTime, NetRequest request, ResponseCallback2 listener) {
        this.client = client;
        this.startTime = startTime;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void a(m response) {
        // The cast to int wraps once the elapsed time passes about 24.8 days in milliseconds.
        int duration = (int) (TimeUtil.currentTimeMillis() - startTime);
        AppLogger.getInstance().debug(DriverNetAdapter.TAG, "TheOneNet onSuccess cost time=" + duration);
        // A false i() is reported to the listener only as the generic network error; the values
        // from h() and j() appear only in the log line below.
        if (!response.i()) {
            client.onNetworkError(request, listener);
            AppLogger.getInstance().writeLog("onSuccess_fail apiName=" + request.getPath() + ", errorno=" + response.h() + ", errormsg=" + response.j() + ", duration=" + duration);
        } else {
            client.onRawResponse(response);
            client.handleResponse(listener, response, request);
        }
    }

    @Override
    public void a(i httpRequest, IOException exception) {
        // request.getPath() in the log lines assumes a non-null request, which execute ensures by
        // returning early on null.
        client.onNetworkError(request, listener);
        int duration = (int) (TimeUtil.currentTimeMillis() - startTime);
        AppLogger.getInstance().debug(DriverNetAdapter.TAG, "TheOneNet onFailure cost time=" + duration + ", Exception:" + Log.getStackTraceString(exception));
        AppLogger.getInstance().writeLog("onFailure apiName=" + request.getPath() + ", cost time=" + duration + ", Exception:" + Log.getStackTraceString(exception));
    }
}
