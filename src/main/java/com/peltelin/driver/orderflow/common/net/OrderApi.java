/*
 * Builds one network request per order action and hands it, with the caller's callback, to
 * NetFacade. Each request uses the host AppInfoProxy gives at call time and the action name as
 * path. The order id goes in twice, as the "oid" parameter and as the request tag. Example:
 * getOrderDetail("123") sends path dGetOrderDetail with oid=123 and tag 123.
 */
package com.peltelin.driver.orderflow.common.net;

import com.peltelin.driver.orderflow.common.net.model.NGetVirtualPhoneResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;
import com.peltelin.driver.sdk.app.AppInfoProxy;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.ResponseCallback2;

/**
 * Order requests of the order flow: detail, virtual phone number, end of charging.
 */
public class OrderApi {

    public void getOrderDetail(String oid, ResponseCallback2<OrderDetailResponse> callback) {
        sendRequest(orderRequest("dGetOrderDetail", oid), callback);
    }

    public void getVirtualPhone(String oid, ResponseCallback2<NGetVirtualPhoneResponse> callback) {
        sendRequest(orderRequest("dGetVirtualPhone", oid), callback);
    }

    public void endCharge(String oid, ResponseCallback2<NOrderEndChargeResponse> callback) {
        sendRequest(orderRequest("dEndCharge", oid), callback);
    }

    /**
     * Generic so that each action passes its own response type. The callback receives the parsed
     * result as T, so T has to match what the path answers with.
     */
    public <T> void sendRequest(NetRequest request, ResponseCallback2<T> callback) {
        NetFacade.getInstance().request(request, callback);
    }

    private static NetRequest orderRequest(String path, String oid) {
        return new NetRequest.Builder()
                .setHost(AppInfoProxy.getInstance().getHost())
                .setPath(path)
                .setTag(oid)
                .addParam("oid", oid)
                .build();
    }
}
