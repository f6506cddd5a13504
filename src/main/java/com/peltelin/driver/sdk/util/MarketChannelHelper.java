/*
 * Reads the market channel from the package meta-data through DriverApplication and gives "" when
 * the entry is absent.
 */
package com.peltelin.driver.sdk.util;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The market channel is written into the package as the UMENG_CHANNEL meta-data.
 */
public final class MarketChannelHelper {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private MarketChannelHelper() {
    }

    public static String getChannelID() {
        Object channel = DriverApplication.getInstance().getMetaData(CHANNEL_KEY);
        // A meta-data value that is not a string becomes text through String.valueOf.
        return channel == null ? "" : String.valueOf(channel);
    }
}
