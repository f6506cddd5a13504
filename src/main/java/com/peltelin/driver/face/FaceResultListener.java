/*
 * Listener handed to the face SDK call in FaceServiceImpl. When it receives a DiFaceResult, it
 * builds a JSON object holding session_id and, when a result code is present, resultCode, subCode,
 * resultMessage and faceResultCode, and hands it to the caller's callback. It then logs the code.
 * Only for USER_TOKEN_INVALIDATE does it take further action, and what it does depends on
 * logoutOnExpire.
 */
package com.peltelin.driver.face;

import com.didi.sdk.util.ap;
import com.didichuxing.diface.core.DiFaceResult;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.AppContextHolder;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppLifecycleProxy;
import com.peltelin.driver.sdk.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class FaceResultListener implements com.didichuxing.diface.b.a_2 {

    final FaceService.FaceCallback callback;

    /**
     * True when created through launchFaceAndLogout and false for the other launch paths; it
     * chooses the reaction to an invalid token.
     */
    final boolean logoutOnExpire;

    FaceResultListener(FaceService.FaceCallback callback, boolean logoutOnExpire) {
        this.callback = callback;
        this.logoutOnExpire = logoutOnExpire;
    }

    @Override
    public void a(DiFaceResult faceResult) {
        if (faceResult == null) {
            return;
        }

        // If a JSONException is thrown, filling stops, but the partly filled object is still
        // delivered.
        if (callback != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("session_id", faceResult.a());
                if (faceResult.resultCode != null) {
                    jsonObject.put("resultCode", faceResult.resultCode.resultCode);
                    jsonObject.put("subCode", faceResult.resultCode.subCode);
                    jsonObject.put("resultMessage", faceResult.resultCode.resultMessage);
                    jsonObject.put("faceResultCode", faceResult.b());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.handleCallback(jsonObject);
        }

        // Without a result code, the callback has already received only session_id, and nothing
        // more happens.
        if (faceResult.resultCode == null) {
            AppLogger.getInstance().info("FaceService msg, dFaceResult.resultCode is null!");
            return;
        }

        AppLogger.getInstance().info("FaceService msg：" + faceResult.resultCode.b());

        // Code 0 and USER_CANCEL end handling silently; any other code except
        // USER_TOKEN_INVALIDATE is only logged.
        if (faceResult.resultCode.resultCode == 0) {
            return;
        }

        if (faceResult.resultCode == DiFaceResult.ResultCode.USER_CANCEL) {
            return;
        }

        // TOKEN 过期
        if (faceResult.resultCode == DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE) {
            // When true, the application and a localized scanner error string are passed to ap.a;
            // when false, the expiry is logged and AppLifecycleProxy.onCreate(null) is called.
            if (logoutOnExpire) {
                ap.a(DriverApplication.getInstance(), AppContextHolder.getApplication().getString(R.string.scanner_qr_code_error_tips));
            } else {
                AppLogger.getInstance().info("ticket expired！face callback login out！");
                AppLifecycleProxy.getInstance().onCreate(null);
            }
        }
    }
}
