// Stand-in for the quality-monitoring SDK (outside SDK, not available here): records and reports nothing.
package com.didichuxing.mas.sdk.quality.init;

import android.content.Context;

import com.didichuxing.mas.sdk.quality.report.c;

public final class MASSDK {
    private MASSDK() {
    }

    public static void setOmegaSDKVersion(String version) {
    }

    public static void launch(Context context) {
    }

    public static void setGetUid(c.m getter) {
    }

    public static void setGetPhone(c.m getter) {
    }

    public static void setGetCityId(IGetCityId getter) {
    }

    public static void setGetChannel(c.m getter) {
    }

    public static void setGetUiCid(c.m getter) {
    }

    public static void setGetDidiDeviceId(c.m getter) {
    }

    public interface IGetCityId {
        int getCityId();
    }
}
