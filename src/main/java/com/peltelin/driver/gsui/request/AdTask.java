/*
 * Runs on the background executor and builds one POST request to dGetExtraWindowInfo. The request
 * carries the resource name plus driver, device, screen, network and clock details read at run
 * time. The request and the caller's callback then go to NetFacade.
 */
package com.peltelin.driver.gsui.request;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.ServerTimeService;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.util.NetworkUtil;
import com.peltelin.driver.splash.model.AdResponse;
import com.peltelin.driver.tnet.NetFacade;
import com.peltelin.driver.tnet.NetRequest;
import com.peltelin.driver.tnet.RequestType;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ScreenScaleUtil;

class AdTask implements Runnable {
    final AdRequester owner;
    final String resourceName;
    final ResponseCallback2<AdResponse> callback;

    AdTask(AdRequester owner, String resourceName, ResponseCallback2<AdResponse> callback) {
        this.owner = owner;
        this.resourceName = resourceName;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Every parameter is read when the task runs, not when it is queued, so changes to driver
        // or network state in between are picked up. send_time scales the server clock's seconds
        // by 1000L, which keeps the product in long arithmetic. For example, 3,000,000 seconds
        // becomes 3,000,000,000 milliseconds, a value beyond the int range.
        NetRequest request = new NetRequest.Builder().setPath("dGetExtraWindowInfo").setRequestType(RequestType.REQUEST_TYPE_POST).addParam("resource_name", resourceName).addParam("business_id", DriverInfoService.getInstance().getBusinessId()).addParam("coop_mode", DriverInfoService.getInstance().getCoopMode()).addParam("phone", DriverInfoService.getInstance().getPhone()).addParam("ip", DeviceUtil.getRealIp(ContextProviderService.getInstance().getContext())).addParam("width", ScreenScaleUtil.getScreenWidth()).addParam("height", ScreenScaleUtil.getScreenHeight()).addParam("networkType", NetworkUtil.getNetworkType(ContextProviderService.getInstance().getContext())).addParam("send_time", ServerTimeService.getInstance().getClock().getSeconds() * 1000L).addParam("car_type", DriverInfoService.getInstance().getCarType()).build();
        NetFacade.getInstance().request(request, callback);
    }
}
