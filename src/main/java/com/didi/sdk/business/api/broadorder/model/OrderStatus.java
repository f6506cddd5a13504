/*
 * Mutable status value built from an order's status and sub-status, with chainable setters and
 * checks of the status against code constants.
 */
package com.didi.sdk.business.api.broadorder.model;

import com.didi.sdk.business.api.order.codes.OrderFields;
import com.didi.sdk.business.api.order.codes.ResultCodes;
import com.didi.sdk.business.api.order.codes.StatusCodes;

public class OrderStatus implements StatusInfo {

    public int status;
    public int count = 0;

    @Override
    public StatusInfo withCount(int count) {
        return setCount(count);
    }

    @Override
    public StatusInfo withStatus(int status) {
        return setStatus(status);
    }

    private OrderStatus() {

    }

    private OrderStatus(int status, int count) {
        this.status = status;
        this.count = count;
    }

    public static StatusInfo fromOrder(OrderFields order) {
        // The order's sub-status becomes the count, so getCount reports the sub-status rather than
        // a tally.
        return new OrderStatus(order.getStatus(), order.getSubStatus());
    }

    @Override
    public int getStatus() {
        return status;
    }

    public OrderStatus setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public int getCount() {
        return count;
    }

    public OrderStatus setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public boolean isReady() {
        // Compares against a result code rather than a status code, so this is true only when
        // status equals 2011.
        return (status == ResultCodes.CODE_SERVING);
    }

    @Override
    public boolean isPending() {
        return (status == StatusCodes.STATUS_ACTIVE);
    }

    @Override
    public boolean isActive() {
        return (status == StatusCodes.STATUS_ACTIVE);
    }

    @Override
    public boolean isDone() {
        return (status == 4);
    }
}
