/*
 * Gson-mapped order data: each field takes the JSON key given in its SerializedName. mPlayTaskId
 * is transient, so Gson skips it in both directions.
 */
package com.peltelin.driver.broadorder.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

/**
 * A broadcast order: the pushed part (token, id, assign flag, type) and the pulled part (spoken text,
 * start point, countdowns).
 */
public class BroadOrder extends NBaseResponse {

    @SerializedName("oid")
    public String mOid;

    @SerializedName("push_token")
    public String mPushToken;

    /**
     * Read as an int flag and passed on with the oid and push token to the strive status query.
     */
    @SerializedName("is_zhipai")
    public int mIsZhipaiOrder;

    @SerializedName("type")
    public int mType;

    @SerializedName("pull_type")
    public int mPullType;

    @SerializedName("skip_flag")
    public int mSkipFlag;

    @SerializedName("play_txt")
    public String mPlayTxt;

    @SerializedName("from_lat")
    public double mFromLat;

    @SerializedName("from_lng")
    public double mFromLng;

    /** Seconds in which the order may not be grabbed yet; below 0 the config decides. */
    @SerializedName("grab_forbid_time")
    public int mGrabForbidTime = -1;

    /** Seconds the order waits for a grab. */
    @SerializedName("t_wait")
    public long mTWait;

    @SerializedName("get_order_text_mode")
    public int mGetOrderTextMode;

    /**
     * Stays -1 until code sets it; it never comes from JSON.
     */
    public transient int mPlayTaskId = -1;

    @Override
    public String toString() {
        // Only the id, type and assign flag go into the text; the token, spoken text and
        // coordinates are left out.
        return "BroadOrder{oid=" + mOid + ", type=" + mType + ", is_zhipai=" + mIsZhipaiOrder + "}";
    }
}
