/*
 * Gson model for an order state reply. The inner NOrderState holds is_legal and order_status as
 * ints, which stay 0 when missing. Only the inner class implements Serializable.
 */
package com.peltelin.driver.nmodel;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;

public class NOrderStateResponse extends NBaseResponse {

    @SerializedName("data")
    public NOrderState mData;

    public static class NOrderState implements Serializable{
        @SerializedName("is_legal")
        public int mIsLegal;
        @SerializedName("order_status")
        public int mOrderStatus;
    }


}
