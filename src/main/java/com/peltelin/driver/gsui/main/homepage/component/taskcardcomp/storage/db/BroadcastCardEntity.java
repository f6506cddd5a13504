/*
 * Gson data model for a pushed message card, with nested Tag and ActionButton objects. Each field
 * is bound to a snake_case JSON key through @SerializedName, and absent keys leave nulls and
 * zeros. isValid compares the expiry with a second count supplied by the caller. parse is the
 * shared JSON reader, used by fromJson here and in the subclasses, and it swallows parse errors.
 * toString gives the short form that MsgCardManager writes to its log.
 */
package com.peltelin.driver.gsui.main.homepage.component.taskcardcomp.storage.db;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * A message card the server pushes (or the home's test button makes): texts, a tag, a picture or an
 * action button, and its push and expiry times in epoch seconds.
 */
public class BroadcastCardEntity {
    /**
     * Package-private so that parse can serve the subclasses' fromJson calls with the same
     * instance.
     */
    static final Gson GSON = new Gson();

    @SerializedName("msg_id")
    public String mMsgId;
    @SerializedName("msg_type")
    public int mMsgType;
    @SerializedName("msg_sub_type")
    public int mMsgSubType;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("sub_title")
    public String mSubTitle;
    @SerializedName("text")
    public String mText;
    @SerializedName("sub_text")
    public String mSubText;
    @SerializedName("left_pic_url")
    public String mLeftPicUrl;
    @SerializedName("portal_url")
    public String mPortalUrl;
    @SerializedName("show_type")
    public int mShowType;
    @SerializedName("portal_type")
    public int mPortalType;
    @SerializedName("push_time")
    public int mPushTime;
    /**
     * Stored as an int in seconds. In isValid it widens to long for the comparison. If the key is
     * absent, Gson leaves 0.
     */
    @SerializedName("expire_time")
    public int mExpireTime;
    @SerializedName("tag")
    public Tag mTag;
    @SerializedName("action_button")
    public ActionButton mActionButton;

    public static class Tag {
        @SerializedName("text")
        public String mText;
        @SerializedName("color")
        public String mColor;
    }

    public static class ActionButton {
        @SerializedName("text")
        public String mText;
        @SerializedName("type")
        public int mType;
        @SerializedName("url")
        public String mUrl;
    }

    /** False once the expiry time (epoch seconds) has passed; a card without one never expires. */
    public boolean isValid(long nowSeconds) {
        // Example: with expiry 100, now 99 is valid, but now 100 is invalid because the check is
        // strictly greater. Zero, which is the value for an absent key, counts as no expiry.
        return mExpireTime <= 0 || mExpireTime > nowSeconds;
    }

    /** Null for text that is no card JSON. */
    public static BroadcastCardEntity fromJson(String json) {
        return parse(json, BroadcastCardEntity.class);
    }

    /**
     * Generic, so each subclass gets its own type back. Malformed text returns null instead of
     * throwing, and Gson also returns null for a null text.
     */
    static <T extends BroadcastCardEntity> T parse(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Leaves out the picture, the urls, the tag and the button. Unset texts print as null.
        return "BroadcastCardEntity{msgId=" + mMsgId + ", type=" + mMsgType + "/" + mMsgSubType
                + ", title=" + mTitle + ", text=" + mText + ", expire=" + mExpireTime + '}';
    }
}
