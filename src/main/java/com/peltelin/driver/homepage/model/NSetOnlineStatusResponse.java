/*
 * Holds the reply to a request that changes the online status, with public fields that are filled
 * and read directly.
 */
package com.peltelin.driver.homepage.model;

import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.tnet.NBaseResponse;

/**
 * dSetOnlineStatus: errno 0 when the change was made; otherwise interceptData, when present,
 * says how the app stops the driver (type 1 dialog, 2/3 intercept page, 4 web page, 5 face check).
 */
public class NSetOnlineStatusResponse extends NBaseResponse {

    public InterceptData interceptData;

    public static class InterceptData {
        /**
         * An unset type reads as 0, which matches none of the intercept types listed above.
         */
        public int type;
        public NInterceptPageInfo hookInfo;
        public InterceptOtherData otherData;
    }

    public static class InterceptOtherData {
        /** The web page of type 4. */
        public String interruptUrl;
        /** The face-check session of type 5. */
        public String faceSession;
    }
}
