package com.didi.sdk.business.api.order.codes;

/**
 * <p>Order status for payment.</p>
 */
public interface PayStatus {
    /**
     * No charge.
     */
    int PAY_UNPAID = 0;

    /**
     * Already charge.
     */
    int PAY_PAID = 1;

    /**
     * Already refund.
     */
    int PAY_REFUNDED = 2;

}
