/*
 * Gson-mapped order-detail reply whose data object parses straight into an NOrderInfo.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

/**
 * 行程详情 返回数据
 *
 */
public class OrderDetailResponse extends NBaseResponse {

    @SerializedName("data")
    public NOrderInfo mCurOrder; // 当前订单

}
