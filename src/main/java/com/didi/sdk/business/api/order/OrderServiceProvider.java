package com.didi.sdk.business.api.order;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.PageEventProvider;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

/**
 * Provider of order business.
 */
@ServiceProvider
public interface OrderServiceProvider {

    /**
     * Constants indicating the timeout.
     */
    interface TimeoutConstants {
        /**
         * The value is in seconds, so 60 means one minute; millisecond APIs need 60 * 1000 =
         * 60000.
         */
        int TIMEOUT_SECONDS = 60;
    }

    /**
     * Check whether current order scope available.
     *
     * @return true if available false otherwise
     */
    boolean isOrderEnabled();

    /**
     * Check whether current pay scope available.
     *
     * @return true if available false otherwise
     */
    boolean isPayEnabled();

    /**
     * Check whether current map scope available.
     *
     * @return true if available false otherwise
     */
    boolean isMapEnabled();

    /**
     * Check whether the given activity is shown.
     *
     * @param activity given activity
     * @return true if the given activity is shown false otherwise
     */
    boolean isActivityShowing(final Activity activity);

    /**
     * Retrieve the api for reading order status.
     *
     * @return order api
     */
    @NonNull
    OrderStore getOrderApi();

    /**
     * Retrieve the router for order.
     *
     * @return order router
     */
    @NonNull
    OrderRouter getRouter();

    /**
     * Retrieve the scene for order.
     *
     * @return scene event
     */
    @NonNull
    ServiceEvent getScene();

    /**
     * Retrieve the launcher for order scene.
     *
     * @return scene launcher
     */
    @NonNull
    SceneLauncher getSceneLauncher();

    /**
     * Retrieve the listener for order api.
     *
     * @return order api listener
     */
    @NonNull
    OrderApiListener getOrderApiListener();

    /**
     * Retrieve the tracker for order.
     *
     * @return tracker
     */
    @NonNull
    OrderTracker getTracker();

    /**
     * Retrieve the page events for the service.
     *
     * @return page events
     */
    @NonNull
    PageEventProvider.PageEvents getPageEvents();
}
