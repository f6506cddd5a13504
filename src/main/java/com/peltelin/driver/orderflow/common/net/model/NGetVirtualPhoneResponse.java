/*
 * Gson-mapped response holding one phone number string under data.phone; data or mPhone stays null
 * when absent.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;

public class NGetVirtualPhoneResponse extends NBaseResponse {

    @SerializedName("data")
    public VirtualPhoneData data;

    public static class VirtualPhoneData implements Serializable {

        @SerializedName("phone")
        public String mPhone;

    }
}
