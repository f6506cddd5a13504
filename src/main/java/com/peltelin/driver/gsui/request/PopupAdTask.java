/*
 * Background job that builds a POST to dIndexPopup. It sends the same driver, device, screen,
 * network and clock parameters as AdTask, plus an is_launch flag. The request and callback are
 * then handed to NetFacade.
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
import com.peltelin.driver.util.ThreadType;

class PopupAdTask implements Runnable {
    final PopupAdRequester owner;
    final String resourceName;
    final boolean isLaunch;
    final ResponseCallback2<AdResponse> callback;

    PopupAdTask(PopupAdRequester owner, String resourceName, boolean isLaunch, ResponseCallback2<AdResponse> callback) {
        this.owner = owner;
        this.resourceName = resourceName;
        this.isLaunch = isLaunch;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Unlike AdTask, this sets ThreadType.WORKER on the builder and appends is_launch, encoded
        // as 1 for true and 0 for false. All values are read at run time. send_time scales
        // server-clock seconds by 1000L, so 3,000,000 seconds becomes 3,000,000,000 milliseconds
        // in long arithmetic.
        NetRequest request = new NetRequest.Builder().setPath("dIndexPopup").setThreadType(ThreadType.WORKER).setRequestType(RequestType.REQUEST_TYPE_POST).addParam("resource_name", resourceName).addParam("business_id", DriverInfoService.getInstance().getBusinessId()).addParam("coop_mode", DriverInfoService.getInstance().getCoopMode()).addParam("phone", DriverInfoService.getInstance().getPhone()).addParam("ip", DeviceUtil.getRealIp(ContextProviderService.getInstance().getContext())).addParam("width", ScreenScaleUtil.getScreenWidth()).addParam("height", ScreenScaleUtil.getScreenHeight()).addParam("networkType", NetworkUtil.getNetworkType(ContextProviderService.getInstance().getContext())).addParam("send_time",  ServerTimeService.getInstance().getClock().getSeconds() * 1000L).addParam("car_type", DriverInfoService.getInstance().getCarType()).addParam("is_launch", isLaunch ? 1 : 0).build();
        NetFacade.getInstance().request(request, callback);
    }
}
