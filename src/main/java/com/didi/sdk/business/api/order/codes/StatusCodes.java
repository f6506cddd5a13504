package com.didi.sdk.business.api.order.codes;

/**
 * <p>Status values of order.</p>
 */
public interface StatusCodes {
    /**
     * Denote this order is not existed.
     */
    int STATUS_NONE = 0;

    /**
     * Denote this order is active.
     */
    int STATUS_ACTIVE = 1;

    /**
     * Denote this order is done.
     */
    int STATUS_DONE = 2;

}
