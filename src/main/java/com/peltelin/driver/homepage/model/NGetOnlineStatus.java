/*
 * Holds the online status reply. data may be null, and a flag the reply leaves out reads as 0,
 * which means offline and no forced offline.
 */
package com.peltelin.driver.homepage.model;

import com.peltelin.driver.tnet.NBaseResponse;

/**
 * dGetOnlineStatus: whether the server has the driver online, and whether it wants the driver
 * taken offline.
 */
public class NGetOnlineStatus extends NBaseResponse {

    public OnlineStatusData data;

    public static class OnlineStatusData {
        /** 1 online, 0 offline. */
        public int isOnline;
        /** 1 when the driver has to go offline. */
        public int needOffline;
    }
}
