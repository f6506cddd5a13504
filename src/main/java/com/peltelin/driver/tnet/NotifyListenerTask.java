/*
 * Main-thread counterpart of the direct success path in dispatchResult. It passes the decoded data
 * to onSuccess with the request tag, or null if there is none or it is empty. It then runs
 * kickOutIfTicketInvalid, so an invalid-ticket errno still posts a KickOffTask after the listener
 * has run.
 */
package com.peltelin.driver.tnet;

import com.peltelin.driver.sdk.util.StringUtils;

class NotifyListenerTask implements Runnable {
    final DriverNetAdapter client;
    final NetRequest request;
    final ResponseCallback2 listener;
    final Object data;

    NotifyListenerTask(DriverNetAdapter client, NetRequest request, ResponseCallback2 listener, Object data) {
        this.client = client;
        this.request = request;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        if ((request == null) || StringUtils.isEmpty(request.getTag())) {
            listener.onSuccess(null, data);
        } else {
            listener.onSuccess(request.getTag(), data);
        }
        client.kickOutIfTicketInvalid(data, request);
    }
}
