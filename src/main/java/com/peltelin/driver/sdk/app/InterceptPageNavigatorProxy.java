/*
 * Singleton InterceptPageNavigator that passes both show calls, arguments unchanged, to a delegate
 * resolved once at construction. With a null delegate nothing is shown and the supplied
 * InterceptCallback is never invoked, so a caller waiting on onAccess or onRefuse gets no answer.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;

import com.peltelin.driver.model.NInterceptPageInfo;
import com.peltelin.driver.ui.intercept.InterceptPageController;

/**
 * Forwards calls to the registered {@link InterceptPageNavigator}; does nothing when none is registered.
 */
public final class InterceptPageNavigatorProxy implements InterceptPageNavigator {
    /**
     * Taken from the call chain keyed by InterceptPageNavigator.class when the instance is built,
     * and kept for its lifetime.
     */
    private final InterceptPageNavigator delegate = com.didichuxing.foundation.b.a_2.a(InterceptPageNavigator.class).a();

    /**
     * Built lazily, and once, by JVM class initialization on the first getInstance call.
     */
    private static final class InterceptPageHolder {
        static final InterceptPageNavigatorProxy instance = new InterceptPageNavigatorProxy();

        private InterceptPageHolder() {
        }
    }

    private InterceptPageNavigatorProxy() {
    }

    public static final InterceptPageNavigatorProxy getInstance() {
        return InterceptPageHolder.instance;
    }

    @Override
    public final void showInterceptPage(int type, String orderId, String verifyCode, InterceptCallback interceptCallback) {
        if (this.delegate != null) {
            this.delegate.showInterceptPage(type, orderId, verifyCode, interceptCallback);
        }
    }

    @Override
    public final void showInterceptPageWithInfo(Context context, String orderId, NInterceptPageInfo nInterceptPageInfo, InterceptPageController pageController, InterceptCallback interceptCallback) {
        if (this.delegate != null) {
            this.delegate.showInterceptPageWithInfo(context, orderId, nInterceptPageInfo, pageController, interceptCallback);
        }
    }
}
