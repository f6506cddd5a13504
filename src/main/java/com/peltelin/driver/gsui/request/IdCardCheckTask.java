package com.peltelin.driver.gsui.request;

import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class IdCardCheckTask implements Runnable {
    final IdCardRequester owner;
    final String token;
    final ResponseCallback2 callback;

    IdCardCheckTask(IdCardRequester idCardRequester, String str, ResponseCallback2 responseCallback2) {
        owner = idCardRequester;
        token = str;
        callback = responseCallback2;
    }

    @Override
    public void run() {
        // The status check is sent once, without retry, and carries only the token parameter.
        NetRequest.Builder shouldRetry = new NetRequest.Builder().setShouldRetry(false).setPath("dCheckIdCardStatus").addParam("token", token).setShouldRetry(false);
        NetFacade.getInstance().request(shouldRetry.build(), callback);
    }
}
