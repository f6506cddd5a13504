/*
 * Exposes one process-wide BroadOrderServiceProvider that forwards every call to an implementation
 * found through ServiceLoader. The lookup runs once, when the singleton is first created, and its
 * result is kept for the life of the process. When that lookup yields null, the boolean methods
 * return false, the object-returning methods return null and setPollInterval does nothing, so
 * callers must be ready for null results.
 */
package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.v;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.PageEventProvider;
import com.didi.sdk.business.api.broadorder.model.BroadOrder;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.math.BigInteger;

/**
 * Facade of service provider for broad order processing.
 *
 */
public final class BroadOrderServiceFacade implements BroadOrderServiceProvider {

    /**
     * Resolved once in the constructor and never reassigned; a null value switches every method to
     * its fallback result.
     */
    private final BroadOrderServiceProvider delegate;

    private BroadOrderServiceFacade() {
        delegate = ServiceLoader.load(BroadOrderServiceProvider.class).get();
    }

    private static final class InstanceHolder {
        /**
         * Created by the JVM on the first getInstance call, when InstanceHolder is initialised;
         * class initialisation runs once, so concurrent first calls still share one instance.
         */
        static final BroadOrderServiceFacade INSTANCE = new BroadOrderServiceFacade();
    }

    public static final BroadOrderServiceFacade getInstance() {
        return BroadOrderServiceFacade.InstanceHolder.INSTANCE;
    }

    @Override
    public final boolean isEnabled() {
        return delegate != null && delegate.isEnabled();
    }

    @Override
    public final BroadOrder getCurrentOrder() {
        return delegate != null ? delegate.getCurrentOrder() : null;
    }

    @Override
    public final LiveData<BroadOrder> getOrderLiveData() {
        return delegate != null ? delegate.getOrderLiveData() : null;
    }

    @Override
    public final boolean isActivityShowing(final Activity activity) {
        return delegate != null && delegate.isActivityShowing(activity);
    }

    @Override
    public final boolean handleResult(final v context, final Intent intent) {
        return delegate != null && delegate.handleResult(context, intent);
    }

    @Override
    public final BigInteger grabOrder(BroadOrder order, int viewId) {
        return delegate != null ? delegate.grabOrder(order, viewId):null;
    }

    @Override
    public final void setPollInterval(final int duration) {
        if (delegate != null) {
            delegate.setPollInterval(duration);
        }
    }

    @Override
    public final PageEventProvider.PageEvents getPageEvents() {
        return delegate != null ? delegate.getPageEvents() : null;
    }

}
