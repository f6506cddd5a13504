/*
 * Gson maps the answer's data object into mBroadOrder; the status fields come from NBaseResponse.
 */
package com.peltelin.driver.broadorder.orderpage.pojo;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.broadorder.model.BroadOrder;
import com.peltelin.driver.tnet.NBaseResponse;

/**
 * Answer of dPullOrder: the order in full.
 */
public class BroadOrderModel extends NBaseResponse {
    @SerializedName("data")
    public BroadOrder mBroadOrder;
}
