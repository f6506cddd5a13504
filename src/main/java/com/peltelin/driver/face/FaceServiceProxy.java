package com.peltelin.driver.face;

import android.os.Bundle;

public final class FaceServiceProxy implements FaceService {

    /**
     * Result codes of the face SDK ("resultCode" of the JSON result) that callers tell apart; 0 is
     * a passed check. USER_BACK is the SDK's user-cancel code.
     */
    public static final int USER_BACK = 2;
    public static final int RELEASE_SUCCESS = 5;
    public static final int ACTIVE_SUCCESS = 6;
    public static final int USER_GIVE_UP = 7;
    public static final int ACTIVE_FAILED = 8;
    public static final int ACTIVE_ABORT = 9;

    private final FaceService service;

    public static final FaceServiceProxy getInstance() {
        return SingletonHolder.instance;
    }

    private FaceServiceProxy() {
        // If no implementation is found, service stays null and startFace does nothing, so the
        // callback is never invoked.
        service = com.didichuxing.foundation.b.a_2.a(FaceService.class).a();
    }

    @Override
    public final void startFace(int bizCode, String title, Bundle param, FaceCallback callback) {
        if (service != null) {
            service.startFace(bizCode, title, param, callback);
        }
    }

    /**
     * Holder class: the proxy and its lookup are created on the first getInstance call, with class
     * initialisation guarding against races.
     */
    private static final class SingletonHolder {

        static final FaceServiceProxy instance = new FaceServiceProxy();
    }

}
