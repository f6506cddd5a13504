/*
 * Gson model for a banner or popup reply, and BannerData is also the item type of the popup list
 * in AdResponse.Data. Several Java field names differ from their JSON keys (image, activity_id,
 * link, popup_h5), so a rename must keep the SerializedName value or parsing silently drops the
 * field.
 */
package com.peltelin.driver.splash.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerResponse extends NBaseResponse {
    @SerializedName("data")
    public BannerData mData;

    public static class BannerData {
        @SerializedName("content")
        public String content;
        @SerializedName("image")
        public String pic_url;
        @SerializedName("activity_id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("link")
        public String to_page_link;
        @SerializedName("popup_h5")
        public String displayH5Url;
        /**
         * Primitive float, so an absent h5_display_ratio key leaves it at 0 rather than null.
         */
        @SerializedName("h5_display_ratio")
        public float h5DisplayRatio;
        @SerializedName("type")
        public String type;
        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;
        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;
        @SerializedName("close_tracks")
        public ArrayList<String> closeTracks;
        @SerializedName("log_data")
        public HashMap<String, Object> logData;
    }
}
