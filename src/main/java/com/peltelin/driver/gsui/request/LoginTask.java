/*
 * Background job that sends a login token and an ID card number to dLogin with retry off, then
 * passes the request and callback to NetFacade.
 */
package com.peltelin.driver.gsui.request;

import com.peltelin.driver.nmodel.NLoginResponse;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

class LoginTask implements Runnable {
    final IdCardRequester owner;
    final String token;
    final String idCardNo;
    final ResponseCallback2<NLoginResponse> callback;

    LoginTask(IdCardRequester owner, String token, String idCardNo, ResponseCallback2<NLoginResponse> callback) {
        this.owner = owner;
        this.token = token;
        this.idCardNo = idCardNo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // IdCardRequester.login allows a null idCardNo. Mapping null and empty to "" keeps the
        // parameter a string, while a non-empty number such as "12345" passes through unchanged.
        NetRequest.Builder builder = new NetRequest.Builder().setShouldRetry(false).setPath("dLogin").addParam("token", token).addParam("id_card_no", StringUtils.isEmpty(idCardNo) ? "" : idCardNo).setShouldRetry(false);
        NetFacade.getInstance().request(builder.build(), callback);
    }
}
