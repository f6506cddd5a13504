/*
 * Singleton OrderEventListener that passes all three event callbacks, arguments unchanged, to a
 * delegate resolved once at construction. With a null delegate every event is dropped without
 * error, so callers can report events whether or not an implementation is present.
 */
package com.peltelin.driver.sdk.app;

import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * Forwards calls to the registered {@link OrderEventListener}; does nothing when none is registered.
 */
public final class OrderEventProxy implements OrderEventListener {
    /**
     * Result of the call chain keyed by OrderEventListener.class at construction; final and never
     * re-resolved.
     */
    private final OrderEventListener delegate = com.didichuxing.foundation.b.a_2.a(OrderEventListener.class).a();

    /**
     * JVM class initialization builds the instance once, on the first getInstance call.
     */
    private static final class OrderEventHolder {
        static final OrderEventProxy instance = new OrderEventProxy();

        private OrderEventHolder() {
        }
    }

    private OrderEventProxy() {
    }

    public static final OrderEventProxy getInstance() {
        return OrderEventHolder.instance;
    }

    @Override
    public final void onOrderUpdated(NOrderInfo nOrderInfo, Intent intent) {
        if (this.delegate != null) {
            this.delegate.onOrderUpdated(nOrderInfo, intent);
        }
    }

    @Override
    public final void onEventReceived(String orderId, Bundle bundle) {
        if (this.delegate != null) {
            this.delegate.onEventReceived(orderId, bundle);
        }
    }

    @Override
    public final void onEventDispatched(String orderId, Bundle bundle) {
        if (this.delegate != null) {
            this.delegate.onEventDispatched(orderId, bundle);
        }
    }
}
