/*
 * Gson-mapped reply to a begin-charge request; its data holds an intercept type code and an
 * intercept URL, both as sent by the server.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

public class NOrderBeginChargeResponse extends NBaseResponse {

    @SerializedName("data")
    public BeginChargeData data;


    public static class BeginChargeData {

        @SerializedName("intercept_type")
        public int intercept_type;

        @SerializedName("intercept_url")
        public String intercept_url;

    }

}
