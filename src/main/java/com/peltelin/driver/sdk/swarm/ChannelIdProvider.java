/*
 * Adapter from ChannelService to AppContext: each getChannelId call reads the current value from
 * the context and returns it unchanged.
 */
package com.peltelin.driver.sdk.swarm;

import com.didichuxing.swarm.toolkit.ChannelService;
import com.peltelin.driver.sdk.AppContext;

/**
 * Gives Swarm the channel ID, read from AppContext on every call rather than cached.
 */
final class ChannelIdProvider implements ChannelService {

    private final AppContext sdkContext;

    public ChannelIdProvider(AppContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    @Override
    public String getChannelId() {
        // 渠道号
        return sdkContext.getChannelId();
    }
}
