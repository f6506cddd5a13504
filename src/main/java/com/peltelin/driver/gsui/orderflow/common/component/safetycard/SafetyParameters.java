/*
 * Supplies the guard view with request data, read on each call from app-wide singletons: the
 * token, the current order id, a map of common parameters, a business id and a fixed language tag.
 */
package com.peltelin.driver.gsui.orderflow.common.component.safetycard;

import android.os.Build;

import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.CurrentOrderManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.lang.LanguageManager;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.CityIdUtil;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.util.NetworkUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.dalterio.sdk.safetyguard.api.ISceneParameters;

import java.util.HashMap;
import java.util.Map;

class SafetyParameters implements ISceneParameters {

    final DriverSafetyGuardView view;

    SafetyParameters(DriverSafetyGuardView view) {
        this.view = view;
    }

    @Override
    public String getToken() {
        // Read from AppConfig, while the token in getCommonParameters comes from
        // DriverSessionProxy.
        return AppConfig.getInstance().getToken();
    }

    @Override
    public String getOrderId() {
        NOrderInfo orderInfo = CurrentOrderManager.getInstance().getCurrentOrder();
        // Null when there is no current order.
        return orderInfo != null ? orderInfo.mOrderId : null;
    }

    @Override
    public Map<String, String> getCommonParameters() {
        DriverApplication app = DriverApplication.getInstance();
        // A new map is built on each call, so values such as location and network type reflect the
        // moment the parameters are read.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("city_id", CityIdUtil.getInstance().getCityId());// 城市
        // Coordinates are sent as the string form of whatever LocationService returns, with no
        // rounding or formatting.
        paramMap.put("lat", String.valueOf(LocationService.getInstance().getLatitude()));//Lat
        paramMap.put("lng", String.valueOf(LocationService.getInstance().getLongitude()));//Lng
        paramMap.put("lang", LanguageManager.getInstance().getLanguage());
        paramMap.put("app_version", AppUtil.getVersionName(app));
        // app_id carries the version code from DriverSessionProxy, while app_version carries the
        // version name.
        paramMap.put("app_id", String.valueOf(DriverSessionProxy.getInstance().getAppVersionCode()));
        // The "token" key is only added when the token is non-empty; otherwise the map has no
        // such key at all.
        String token = DriverSessionProxy.getInstance().getToken();
        if (!StringUtils.isEmpty(token)) {
            paramMap.put("token", token);
        }
        paramMap.put("channel", DriverApplication.getInstance().getChannelId());
        paramMap.put("imei", DeviceUtil.getImei(app));
        paramMap.put("mobile_type", DeviceUtil.getDeviceModel());
        paramMap.put("os_type", "android");
        paramMap.put("os_version", Build.VERSION.RELEASE);
        paramMap.put("network_type", NetworkUtil.getNetworkType(DriverApplication.getInstance()));
        // These three values are fixed and sent unchanged on every call.
        paramMap.put("access_key_id", "4");
        paramMap.put("company_id", "1006");
        paramMap.put("map_type", "soso");
        return paramMap;
    }

    @Override
    public int getBusinessId() {
        // Returns 0 when the session has no dialog info; otherwise returns that info's business
        // id.
        if (DriverSessionProxy.getInstance().getDialogInfo() != null) {
            return DriverSessionProxy.getInstance().getDialogInfo().businessId;
        } else {
            return 0;
        }
    }

    @Override
    public String getLanguage() {
        // Always zh-CN, regardless of the lang value that LanguageManager supplies to the common
        // map.
        return "zh-CN";
    }
}
