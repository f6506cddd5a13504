/*
 * Gson model for an ID check status reply. data.status carries a code that the constants name: 0
 * for not verified, 1 for verified. data stays null when the reply has no "data" key.
 */
package com.peltelin.driver.nmodel;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;

public class NCheckIdStatusResponse extends NBaseResponse implements Serializable {
    public static final int STATUS_NOT_VERIFIED = 0;
    public static final int STATUS_VERIFIED = 1;
    @SerializedName("data")
    public CheckIdStatusData data;

    public static class CheckIdStatusData {
        @SerializedName("status")
        public int status;
    }
}
