/*
 * Builds and shows an intercept dialog for one page description and turns its button result into
 * the caller's callback. The steps run in a fixed sequence. First it picks the dialog class, then
 * it hands the dialog the page info and the time, then it attaches the result listener, and only
 * then does it show the dialog in the activity. The str argument comes back unchanged as the first
 * callback argument.
 */
package com.peltelin.driver.ui.intercept;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.sdk.app.InterceptPageNavigator;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * The program's intercept pages: windowSize 1 shows the full PageDialog, any other the
 * InterceptDialog, over the given activity; both count down info.show_time seconds. A tapped
 * confirm button (type 1) reaches the callback as onAccess, any other result as onRefuse.
 */
@com.didichuxing.foundation.b.a.a_2(a = InterceptPageNavigator.class)
public class InterceptPageNavigatorImpl implements InterceptPageNavigator {

    @Override
    public void showInterceptPage(int type, String oid, String verifyCode, InterceptCallback interceptCallback) {
        // No page of the program answers an order's verify request.
        AppLogger.getInstance().info("no intercept page for verify type " + type + " of order " + oid);
    }

    @Override
    public void showInterceptPageWithInfo(Context context, final String str, NInterceptPageInfo info,
                                          InterceptPageController pageController,
                                          final InterceptCallback interceptCallback) {
        // Without a FragmentActivity or page info nothing is shown and the callback is never
        // called, so the caller gets no answer at all.
        if (!(context instanceof FragmentActivity) || info == null) {
            return;
        }
        BaseInterceptDialog dialog = info.windowSize == 1 ? new PageDialog() : new InterceptDialog();
        dialog.showPageWithTime(info, info.show_time);
        dialog.setResultListener(new BaseInterceptDialog.ResultCallback() {
            @Override
            public void onResult(int buttonType, int schemeType, String buttonKey) {
                // A null callback still lets the dialog show and close; its result is simply
                // dropped.
                if (interceptCallback == null) {
                    return;
                }
                // For example, buttonType 1 with key "ok" calls onAccess(str, null, "ok"), while
                // buttonType 0 or 2 goes to onRefuse with the same arguments.
                if (buttonType == 1) {
                    interceptCallback.onAccess(str, null, buttonKey);
                } else {
                    interceptCallback.onRefuse(str, null, buttonKey);
                }
            }
        });
        // The cast holds because of the instanceof check above; showing comes last so the result
        // listener is already attached.
        dialog.showIn((FragmentActivity) context);
    }
}
