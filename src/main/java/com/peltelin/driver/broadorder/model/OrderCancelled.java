/*
 * A cancellation push carrying the order id, a message and a strive flag; no field has a
 * SerializedName.
 */
package com.peltelin.driver.broadorder.model;

import com.peltelin.driver.tnet.NBaseResponse;

/**
 * Push: the passenger cancelled the order.
 */
public class OrderCancelled extends NBaseResponse {
    public String mOrderId;

    public String mMsg;

    public boolean mIsStriveResult;
}
