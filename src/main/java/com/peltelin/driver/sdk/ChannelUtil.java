/*
 * Deprecated checks of a channel string against "three", ignoring case; the Channel annotation
 * exists only in source and marks parameters.
 */
package com.peltelin.driver.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 渠道判断工具类
 */
public final class ChannelUtil {
    public static final String CHINA = "china";
    public static final String AUTO = "auto";

    @Deprecated
    public static final boolean isThree(@ChannelUtil.Channel String channel) {
        // equalsIgnoreCase returns false for null, so a null channel never matches.
        return "three".equalsIgnoreCase(channel);
    }

    @Deprecated
    public static final boolean isNotThree(@ChannelUtil.Channel String channel) {
        return !isThree(channel);
    }

    @Deprecated
    public static final boolean isThree(@ChannelUtil.Channel String... channels) {
        for (String channel : channels)
            if (isThree(channel)) return true;
        return false;
    }
    
    private ChannelUtil() {}

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface Channel {}
}
