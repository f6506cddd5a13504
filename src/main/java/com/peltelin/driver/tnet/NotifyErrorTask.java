/*
 * Runnable posted by dispatchResult to deliver a failure on the main thread. It calls onFailure
 * with the request's tag, or with null when there is no request or the tag is empty. It then runs
 * the invalid-ticket check on the data, which is null for locally built errors.
 */
package com.peltelin.driver.tnet;

import com.peltelin.driver.sdk.util.StringUtils;

class NotifyErrorTask implements Runnable {
    final DriverNetAdapter client;
    final NetRequest request;
    final ResponseCallback2 listener;
    final NBaseResponse response;
    final Object data;

    NotifyErrorTask(DriverNetAdapter client, NetRequest request, ResponseCallback2 listener, NBaseResponse response, Object data) {
        this.client = client;
        this.request = request;
        this.listener = listener;
        this.response = response;
        this.data = data;
    }

    @Override
    public void run() {
        if ((request == null) || StringUtils.isEmpty(request.getTag())) {
            listener.onFailure(null, response);
        } else {
            listener.onFailure(request.getTag(), response);
        }
        client.kickOutIfTicketInvalid(data, request);
    }
}
