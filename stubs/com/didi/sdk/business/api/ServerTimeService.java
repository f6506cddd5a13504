// Stand-in for the business service SDK's server clock (outside code, not available here): no time is
// synced with a server here, so the clock is the device's.
package com.didi.sdk.business.api;

public final class ServerTimeService {
    private static final ServerTimeService INSTANCE = new ServerTimeService();
    private final Clock clock = new Clock();

    private ServerTimeService() {
    }

    public static ServerTimeService getInstance() {
        return INSTANCE;
    }

    public Clock getClock() {
        return clock;
    }

    public static final class Clock {
        /** Epoch seconds. */
        public long getSeconds() {
            return System.currentTimeMillis() / 1000;
        }
    }
}
