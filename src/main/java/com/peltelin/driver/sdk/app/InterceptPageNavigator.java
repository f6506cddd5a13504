/*
 * Contract for showing an intercept page for an order, either by type and verification code or
 * from an NInterceptPageInfo with a controller, each taking an InterceptCallback.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;

import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.ui.intercept.InterceptPageController;

@com.didichuxing.foundation.b.a.b
public interface InterceptPageNavigator {

    /**
     * onAccess and onRefuse each receive the order id, the NBaseResponse and a button key string.
     */
    public interface InterceptCallback {
        void onAccess(String orderId, NBaseResponse nBaseResponse, String buttonKey);

        void onRefuse(String orderId, NBaseResponse nBaseResponse, String buttonKey);
    }

    void showInterceptPage(int type, String orderId, String verifyCode, InterceptCallback interceptCallback);

    void showInterceptPageWithInfo(Context context, String orderId, NInterceptPageInfo nInterceptPageInfo, InterceptPageController pageController, InterceptCallback interceptCallback);
}
