/*
 * Singleton front for the order business: it loads one OrderServiceProvider through ServiceLoader
 * on first use and forwards each getter and flag check to it. Callers reach the store, router,
 * scene, launcher, listener, tracker and page events through this one object. If the lookup yields
 * null, every getter returns null and every is-check returns false, so callers must check results
 * for null.
 */
package com.didi.sdk.business.api.order;

import android.app.Activity;

import com.didi.sdk.business.api.PageEventProvider;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Facade of service provider for order processing.
 *
 */
public final class OrderServiceFacade implements OrderServiceProvider {

    private static final class InstanceHolder {
        /**
         * Built the first time getInstance runs; JVM class initialisation makes this lazy and runs
         * it only once, even when calls arrive concurrently.
         */
        static final OrderServiceFacade INSTANCE = new OrderServiceFacade();
    }

    public static final OrderServiceFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fixed at construction, so a provider registered later is never picked up by this instance.
     */
    private final OrderServiceProvider provider;

    private OrderServiceFacade() {
        this.provider = ServiceLoader.load(OrderServiceProvider.class).get();
    }

    @Override
    public final OrderStore getOrderApi() {
        return provider != null ? provider.getOrderApi() : null;
    }

    @Override
    public final OrderRouter getRouter() {
        return provider != null ? provider.getRouter() : null;
    }

    @Override
    public final ServiceEvent getScene() {
        return provider != null ? provider.getScene() : null;
    }

    @Override
    public final SceneLauncher getSceneLauncher() {
        return provider != null ? provider.getSceneLauncher() : null;
    }

    @Override
    public final OrderApiListener getOrderApiListener() {
        return provider != null ? provider.getOrderApiListener() : null;
    }

    @Override
    public final OrderTracker getTracker() {
        return provider != null ? provider.getTracker() : null;
    }

    @Override
    public final boolean isOrderEnabled() {
        return provider != null && provider.isOrderEnabled();
    }

    @Override
    public final boolean isMapEnabled() {
        return provider != null && provider.isMapEnabled();
    }

    @Override
    public final boolean isActivityShowing(final Activity activity) {
        return provider != null &&provider.isActivityShowing(activity);
    }

    @Override
    public final boolean isPayEnabled() {
        return provider != null && provider.isPayEnabled();
    }

    @Override
    public final PageEventProvider.PageEvents getPageEvents() {
        return provider != null ? provider.getPageEvents() : null;
    }
}
