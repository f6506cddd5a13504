/*
 * Gson model for splash content. "data" becomes a list of Entity items, each carrying an image
 * URL, a redirect URL, tracking link lists and time segments. hasEntities checks the list. Entity
 * derives the image type from its URL, and TimeSegment tests a timestamp against its window.
 */
package com.peltelin.driver.nmodel;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.UrlEncoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NSplashResponse extends NBaseResponse implements Serializable {

    @SerializedName("data")
    public ArrayList<Entity> entities;

    /**
     * False both when the "data" key was missing (null list) and when the list is empty.
     */
    public boolean hasEntities() {
        return entities != null && !entities.isEmpty();
    }

    @Override
    public String toString() {
        // errno and errmsg are inherited from NBaseResponse.
        return "NSplashResponse{" +
                "entities=" + entities +
                ", errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }

    public static class Entity implements Serializable {
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("is_ad")
        public int isAd;
        @SerializedName("timesegs")
        public List<TimeSegment> timeSegments;
        @SerializedName("image")
        public String imageUrl;
        @SerializedName("url")
        public String redirecturl;
        @SerializedName("title")
        public String title;
        @SerializedName("log_data")
        public HashMap<String, Object> logData;
        //点击监控链接
        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;
        //曝光监控链接
        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;
        //关闭监控链接
        @SerializedName("close_tracks")
        public ArrayList<String> closeTracks;

        public String getImageExtension() {
            // A null or empty URL gives "". Otherwise the result of UrlEncoder.getFileExtension is
            // upper-cased.
            return StringUtils.isEmpty(imageUrl) ? "" : UrlEncoder.getFileExtension(imageUrl).toUpperCase();
        }

        public boolean isGif() {
            // A case-sensitive substring test: "a.gif" is true, while "a.gif.jpg" and "a.GIF" are
            // both false.
            return !StringUtils.isEmpty(imageUrl) && imageUrl.contains(".gif") && !imageUrl.contains(".jpg");
        }

        @Override
        public String toString() {
            // The three tracking link lists are left out of this text.
            return "Entity{" +
                    "activityId='" + activityId + '\'' +
                    ", isAd=" + isAd +
                    ", timeSegments=" + timeSegments +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", redirecturl='" + redirecturl + '\'' +
                    ", title='" + title + '\'' +
                    ", logData=" + logData +
                    '}';
        }

        public static class TimeSegment implements Serializable{
            @SerializedName("start_time")
            public long startTime;
            @SerializedName("end_time")
            public long endTime;

            public boolean isActiveAt(long timeStamp) {
                // A half-open window: startTime counts as active but endTime does not, so start
                // 100 and end 200 accept 100 through 199.
                return  timeStamp >= startTime && timeStamp < endTime;
            }

            @Override
            public String toString() {
                // Prints endTime before startTime.
                return "TimeSegment{" +
                        "endTime=" + endTime +
                        ", startTime=" + startTime +
                        '}';
            }
        }
    }
}
