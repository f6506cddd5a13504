/*
 * Sends analytics events through OmegaSDK.trackEvent after adding common parameters: car level,
 * current order status and id, and app version code. Every overload ends in the three-argument
 * form, which substitutes a fresh map when args is null.
 */
package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.peltelin.driver.config.ConfigStore;
import com.peltelin.driver.orderflow.OrderGrabber;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.DriverApplication;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class EventTracker {

    private EventTracker() {
    }

    public static void trackEvent(@NotNull String eventId) {
        trackEvent(eventId, null);
    }

    public static void trackEvent(@NotNull String eventId, Map<String, Object> args) {
        trackEvent(eventId, null, args);
    }

    public static void trackEvent(@NotNull String eventId, String label, Map<String, Object> args) {
        if (args != null) {
            OmegaSDK.trackEvent(eventId, label, appendCommonParams(args));
        } else {
            OmegaSDK.trackEvent(eventId, label, appendCommonParams(new HashMap<String, Object>()));
        }
    }

    /**
     * Starts from an empty order, so an exception from OrderGrabber yields default fields rather
     * than null; a null returned by OrderGrabber is passed through.
     */
    private static NOrderInfo getCurrentOrder() {
        NOrderInfo orderInfo = new NOrderInfo();
        try {
            orderInfo = OrderGrabber.getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

    /**
     * Adds each common key only when the caller has not set it. It writes into the caller's map,
     * which is also the one returned.
     */
    private static Map<String, Object> appendCommonParams(@NotNull Map<String, Object> args) {
        if (!args.containsKey("car_level")) {
            args.put("car_level", ConfigStore.getInstance().getCarLevel());
        }

        if (!args.containsKey("order_status")) {
            // A missing order gives the string "null", not a null value.
            args.put("order_status", getCurrentOrder() != null ? getCurrentOrder().mStatus : "null");
        }

        // Either spelling of the order id key counts as supplied.
        if (!args.containsKey("order_id") && !args.containsKey("orderid")) {
            args.put("order_id",
                    getCurrentOrder() != null && getCurrentOrder().mOrderId != null ?
                            getCurrentOrder().mOrderId : "null");
        }

        if (!args.containsKey("app_vcode")) {
            args.put("app_vcode", DriverApplication.getInstance().getVersionCode());
        }
        return args;
    }
}
