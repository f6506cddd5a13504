/*
 * Gson-mapped response whose data object carries message-box content: display text, a type, a URL,
 * a text-to-speech string with its priority, a status and a scene id.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.tnet.NBaseResponse;

import java.io.Serializable;

public class MsgBoxData extends NBaseResponse {

    /**
     * Gson leaves this null when the JSON has no data field.
     */
    @SerializedName("data")
    public GetMsgBox data;

    /**
     * 文案信息
     */
    public class GetMsgBox implements Serializable {

        @SerializedName("text")
        public String text;
        @SerializedName("type")
        public int type;
        @SerializedName("url")
        public String url;
        @SerializedName("tts")
        public String tts;
        @SerializedName("tts_priority")
        public int tts_priority;
        @SerializedName("status")
        public int status;
        /**
         * The Java name sceneId maps to the JSON key scene_id.
         */
        @SerializedName("scene_id")
        public int sceneId;
    }

}
