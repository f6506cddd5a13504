/*
 * Holds one static volatile flag: the grab button sets it, reset clears it, and OrderShowManager
 * exposes it.
 */
package com.peltelin.driver.broadorder.orderpage.model;

/**
 * State of the order on the order page: whether the driver has asked to grab it.
 */
public final class OrderPageHelper {

    private static volatile boolean grabRequested;

    private OrderPageHelper() {
    }

    /**
     * Call this for each new order; otherwise the previous order's grab request stays set.
     */
    public static void reset() {
        grabRequested = false;
    }

    public static void markGrabRequested() {
        grabRequested = true;
    }

    static boolean isGrabRequested() {
        return grabRequested;
    }
}
