package com.didi.sdk.business.api.order.codes;

/**
 * <p>This interface defines some codes of order info.</p>
 */
public interface ResultCodes {
    /**
     * Denote it is invalid order code.
     */
    int CODE_INVALID = -2;

    int CODE_ONE = 1;

    int CODE_TWO = 2;

    int CODE_FOUR = 4;

    int CODE_BROADCAST = 1025;

    /**
     * OrderStatus.isReady compares the order status against this value, 2011.
     */
    int CODE_SERVING = 2011;

}
