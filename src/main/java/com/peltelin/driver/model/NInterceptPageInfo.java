/*
 * Describes an intercept page, its buttons and their tracking events as public fields. The nested
 * classes are Serializable too, since every object the page holds must be for the page to
 * serialize.
 */
package com.peltelin.driver.model;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * An intercept page or dialog as the server sends it (interceptData.hookInfo of dSetOnlineStatus).
 * Serializable because the intercept dialogs receive it through their arguments.
 */
public class NInterceptPageInfo implements Serializable {

    /**
     * 1 confirms, 2 closes (also back and the single "i_known" button), 3 keeps the page open.
     */
    @IntDef({1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonType {
    }

    /**
     * 0 nothing, 3 go online, 4 go offline, -1 open the button's url (set by the app when a url is
     * present).
     */
    @IntDef({-1, 0, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SchemeType {
    }

    public String icon;
    /** May hold "%s", replaced by the seconds left while the page counts down. */
    public String title;
    public String content;
    /** Spoken when the page is shown. */
    public List<String> tts;
    public List<InterceptPageButton> button;
    /** 1 places the second button beside the first, anything else below it. */
    public int buttonLayout;
    /** Set by the app from the intercept type: 1 (type 2) the full page, 2 (type 3) the dialog. */
    public int windowSize;
    /** Seconds the page counts down before it closes by itself; 0 for no countdown. */
    public int show_time;
    public String link_text;
    public String link_url;
    public String link_icon;

    public static class InterceptPageButton implements Serializable {
        public String text;
        public boolean is_highlight;
        public String url;
        /**
         * These IntDef annotations have source retention, so they only let lint check constants in
         * code; a parsed value outside the list still arrives unchanged.
         */
        @ButtonType
        public int type;
        @SchemeType
        public int scheme_type;
        public String key;
        public ClickEvent clickEvent;
        /** Handed to the command manager when the button is tapped. */
        public List<Object> dynamicCommand;
    }

    /** The tracking event sent when a button is tapped. */
    public static class ClickEvent implements Serializable {
        public String id;
        /**
         * Serializing the page needs this map and its values to be serializable, or writeObject
         * throws NotSerializableException; the same holds for dynamicCommand.
         */
        public Map<String, Object> params;
    }
}
