package com.peltelin.driver.sdk.app;

import android.content.Context;

import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.ui.intercept.InterceptPageController;

@com.didichuxing.foundation.b.a.b
public interface InterceptPageNavigator {

    /**
     * Which method fires is left to the implementation; with none registered, neither is called.
     */
    public interface InterceptCallback {
        void onAccess(String str, NBaseResponse nBaseResponse, String str2);

        void onRefuse(String str, NBaseResponse nBaseResponse, String str2);
    }

    void showInterceptPage(int i, String str, String str2, InterceptCallback interceptCallback);

    void showInterceptPageWithInfo(Context context, String str, NInterceptPageInfo nInterceptPageInfo, InterceptPageController pageController, InterceptCallback interceptCallback);
}
