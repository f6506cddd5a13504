/*
 * Gson model for startpage content: a list of Entity items, each with an image, a link, tracking
 * URL lists and TimeSegment windows. AdResponseListener fills entities straight from the ad-info
 * reply, so the list may be null, and hasEntities guards that. Entity derives an upper-cased
 * string and a GIF flag from imageUrl, and TimeSegment tests whether a timestamp falls inside its
 * window.
 */
package com.peltelin.driver.splash.model;

import com.didi.sdk.tools.utils.TextCheck;
import com.didichuxing.foundation.util.a_2;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashResponse extends NBaseResponse implements Serializable {
    @SerializedName("data")
    public ArrayList<Entity> entities;

    /**
     * False for both a null list and an empty one, so callers need not check for null separately.
     */
    public boolean hasEntities() {
        return entities != null && !entities.isEmpty();
    }

    @Override
    public String toString() {
        return "SplashResponse{"
                + "entities=" + entities
                + ", errno=" + errno
                + ", errmsg='" + errmsg + '\'' + '}';
    }

    public static class Entity implements Serializable {
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("timesegs")
        public List<TimeSegment> timeSegments;
        @SerializedName("image")
        public String imageUrl;
        /**
         * The JSON may carry the target under either link or url; if both appear, Gson keeps the
         * one it reads last.
         */
        @SerializedName(value = "link", alternate = "url")
        public String redirecturl;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("jump_text")
        public String jumpText;
        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;
        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;
        @SerializedName("close_tracks")
        public ArrayList<String> closeTracks;
        @SerializedName("log_data")
        public HashMap<String, Object> logData;

        /**
         * Returns an empty string for an empty imageUrl; otherwise it returns the result of a_2.a
         * on the URL, upper-cased.
         */
        public String getImageExtension() {
            return TextCheck.isEmpty(imageUrl) ? "" : a_2.a(imageUrl).toUpperCase();
        }

        public boolean isGif() {
            // This is a substring test, not a suffix test: x.gif?v=1 counts as a GIF, while a URL
            // containing both .gif and .jpg does not.
            return !TextCheck.isEmpty(imageUrl) && imageUrl.contains(".gif") && !imageUrl.contains(".jpg");
        }

        @Override
        public String toString() {
            return "Entity{"
                    + "activityId='"
                    + activityId + '\''
                    + ", timeSegments="
                    + timeSegments
                    + ", imageUrl='"
                    + imageUrl + '\''
                    + ", redirecturl='"
                    + redirecturl
                    + '\''
                    + ", title='" + title + '\''
                    + ", content='" + content + '\''
                    + ", logData="
                    + logData
                    + '}';
        }

        public static class TimeSegment implements Serializable {
            @SerializedName("start_time")
            public long startTime;
            @SerializedName("end_time")
            public long endTime;

            /**
             * Half-open window: with start 100 and end 200, 199 is active and 200 is not. The
             * timestamp must use the same unit as the bounds.
             */
            public boolean isActiveAt(long timeStamp) {
                return timeStamp >= startTime && timeStamp < endTime;
            }

            @Override
            public String toString() {
                return "TimeSegment{"
                        + "endTime="
                        + endTime + ", startTime=" + startTime + '}';
            }
        }
    }
}
