/*
 * Gson-mapped response wrapping the running-order payload in mData, which is null when data is
 * missing.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

public class NRunningOrderResponse extends NBaseResponse {

    @SerializedName("data")
    public RunningOrderData mData;

}
