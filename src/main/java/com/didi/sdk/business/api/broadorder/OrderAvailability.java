package com.didi.sdk.business.api.broadorder;

/**
 * Denote the availability of a specific broad order.
 */
public interface OrderAvailability {

    /**
     * Denote whether a specific broad order is available.
     *
     * @return true if the order is available, false otherwise
     */
    boolean isAvailable();

}
