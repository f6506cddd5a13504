/*
 * Implements FaceService by filling a face SDK parameter object and starting the SDK with a
 * FaceResultListener. All three entry points go through launchFaceSdk and differ only in the
 * token, the title text and the logoutOnExpire flag. startFace uses the session token with false,
 * launchFaceAndLogout passes true, and launchFaceKeepSession passes false.
 */
package com.peltelin.driver.face;

import android.os.Bundle;

import com.didichuxing.diface.DiFaceParam;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * 服务层
 *
 */
@com.didichuxing.foundation.b.a.a_2(a = FaceService.class)
public class FaceServiceImpl implements FaceService {

    public static final int DEFAULT_BIZ_CODE = 100;

    private static final int RETRY_LIMIT = 3;

    @Override
    public void startFace(int bizCode, String title, Bundle param, FaceCallback callback) {
        launchFace(bizCode, title, param, callback);
    }


    private void launchFace(int bizCode, String title, Bundle param, final FaceCallback callback) {
        // The session token is passed on, and logoutOnExpire is false, so an invalid
        // token leads to AppLifecycleProxy.onCreate(null).
        launchFaceSdk(bizCode, DriverSessionProxy.getInstance().getToken(), title, param, callback, false);
    }

    private static void launchFaceSdk(int bizCode, String token, String title, Bundle param, final FaceCallback callback, final boolean logoutOnExpire) {
        com.didichuxing.diface.b.a(new com.didichuxing.diface.d.a_2().a(AppContextHolder.getApplication()).a());
        DiFaceParam diFaceParam = new DiFaceParam();
        diFaceParam.b(bizCode);
        diFaceParam.a(token);
        diFaceParam.i(title);
        // Without a Bundle, the user info, dialog text and color style are left unset. With one,
        // user info is read from the "userInfo," key, then from "userInfo", then defaults to an
        // empty string; the other keys fall back to an empty string or 0.
        if (param != null) {
            diFaceParam.b(param.getString("userInfo,", param.getString("userInfo", "")));
            diFaceParam.a(param.getString("title", ""), param.getString("content", ""));
            diFaceParam.a(param.getInt("colorStyle", 0));
        }

        // Coordinates are passed as strings from String.valueOf, so a latitude of 31.2 becomes
        // "31.2"; the session's area code follows.
        diFaceParam.c(String.valueOf(LocationService.getInstance().getLatitude()));
        diFaceParam.d(String.valueOf(LocationService.getInstance().getLongitude()));
        diFaceParam.e(DriverSessionProxy.getInstance().getAreaCode());

        AppLogger.getInstance().info("startFaceSdk. bizCode is:" + bizCode);
        // The listener receives the caller's callback and flag, so results reach the caller only
        // through FaceResultListener.
        com.didichuxing.diface.b.a(diFaceParam, new FaceResultListener(callback, logoutOnExpire));
    }

    public static void launchFaceAndLogout(int bizCode, String token, String title, Bundle param, final FaceCallback callback) {
        launchFaceSdk(bizCode, token, title, param, callback, true);
    }


    /**
     * orderPhone is passed in the place where the other paths pass a title.
     */
    public static void launchFaceKeepSession(int bizCode, String token, String orderPhone, Bundle param, final FaceCallback callback) {
        launchFaceSdk(bizCode, token, orderPhone, param, callback, false);
    }
}
