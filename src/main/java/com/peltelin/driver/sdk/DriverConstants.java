/*
 * Constants shared across the SDK: app and channel ids, an error code, name suffixes and default
 * location settings; as interface fields they are public static final, and the int, boolean and
 * String ones are compile-time constants inlined into callers, so changing one needs callers
 * recompiled.
 */
package com.peltelin.driver.sdk;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.sdk.location.MvpLocation;

public interface DriverConstants {

    String DRIVER_KEY = "driver_key";

    boolean DEFAULT_FLAG = false;

    /**
     * 应用 ID
     */
    int APP_ID_INT = 140103;
    /**
     * Must equal APP_ID_INT.
     */
    String APP_ID = "140103";
    String CHANNEL_ID = "1006";
    int ERROR_CODE = 60006;
    String WL_SUFFIX = ".THREE_WL";
    String WLOG_SUFFIX = ".THREE_WLOG";
    String LC_SUFFIX = ".THREE_LC";

    /**
     * 默认坐标系
     */
    MvpLocation.CoordinateType DEFAULT_COORDINATE_TYPE = MvpLocation.CoordinateType.GCJ_02;
    DIDILocationUpdateOption.IntervalMode DEFAULT_INTERVAL_MODE = DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY;
}
