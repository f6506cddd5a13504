/*
 * Gson-mapped end-charge reply carrying the total fee with its display texts, a tag, and a list of
 * fee items, each with a key, label, value and type. The response is Serializable so
 * OrderEndCharger can put it in a Bundle. TripFinisher later sends the fee items' key and value
 * pairs as parameters of the finish-order request.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.model.TagInfo;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.List;

public class NOrderEndChargeResponse extends NBaseResponse implements Serializable{

    @SerializedName("data")
    public EndChargeData mData;

    public static class EndChargeData implements Serializable {

        @SerializedName("total_fee")
        public String total_fee;

        /**
         * The field named fee_title is filled from the JSON key total_fee_text.
         */
        @SerializedName("total_fee_text")
        public String fee_title;

        @SerializedName("fee_txt")
        public String fee_txt;

        @SerializedName("sub_tips")
        public String sub_tips;

        @SerializedName("bill_txt")
        public String bill_txt;

        @SerializedName("tag_info")
        public TagInfo tag_info;

        /**
         * Null when absent; TripFinisher checks for null and size before reading it.
         */
        @SerializedName("bill_info")
        public List<OrderFeeInfo> bill_info;
    }

    public static class OrderFeeInfo implements Serializable{
        @SerializedName("fee_key")
        public String fee_key;

        @SerializedName("fee_label")
        public String fee_label;

        @SerializedName("fee_value")
        public String fee_value;

        @SerializedName("fee_type")
        public int fee_type;
    }
}
