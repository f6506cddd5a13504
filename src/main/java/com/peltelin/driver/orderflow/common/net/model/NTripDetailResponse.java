/*
 * Gson-mapped response whose data field is parsed into a TripDetailData; it stays null if omitted.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.orderflow.trip.detail.TripDetailData;
import com.peltelin.driver.tnet.NBaseResponse;

public class NTripDetailResponse extends NBaseResponse {

    @SerializedName("data")
    public TripDetailData data;

}
