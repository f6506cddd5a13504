/*
 * Gson model of the update reply: errno and errmsg come from the base type, plus the nested data
 * object.
 */
package com.peltelin.driver.upload;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;

/**
 * Reply of dAppUpdate: whether a newer version exists and where to get it.
 */
public class NAppUpdateResponse extends NBaseResponse implements Serializable {

    /** Stays null when the response has no data object. */
    @SerializedName("data")
    public UpdateData data;

    /**
     * Fields absent from the JSON keep their Java defaults: needUpdate is 0, so no update is
     * signalled, and the strings are null.
     */
    public static class UpdateData {
        /** 1 when a newer version exists. */
        @SerializedName("need_update")
        public int needUpdate;
        @SerializedName("version_name")
        public String versionName;
        @SerializedName("download_url")
        public String downloadUrl;
    }
}
