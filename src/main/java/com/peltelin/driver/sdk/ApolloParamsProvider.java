package com.peltelin.driver.sdk;

import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.util.DeviceUtil;

final class ApolloParamsProvider extends com.didichuxing.apollo.sdk.d.h {
    /**
     * Without driver info, car level and city are sent as empty strings.
     */
    @Override
    public void a(com.didichuxing.apollo.sdk.d.i paramBuilder) {
        // 手机型号
        paramBuilder.a("model", DeviceUtil.getDeviceModel());
        // 车辆等级
        paramBuilder.a("car_level", DriverSessionProxy.getInstance().getDriverInfo() != null ? DriverSessionProxy.getInstance().getDriverInfo().carLevel : "");
        // 司机注册城市
        paramBuilder.a("registered_city", DriverSessionProxy.getInstance().getDriverInfo() != null ? DriverSessionProxy.getInstance().getDriverInfo().registeredCity : "");
        // 应用 ID
        paramBuilder.a("app_id", DriverConstants.APP_ID);
    }
}
