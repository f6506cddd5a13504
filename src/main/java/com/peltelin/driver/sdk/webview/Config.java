/*
 * Serializable so it can travel in an intent extra; ConfigBuilder fills in the title.
 */
package com.peltelin.driver.sdk.webview;

import java.io.Serializable;

/**
 * How WebviewActivity shows a page: its title, and the request code when the opener waits for a result
 * (-1: none).
 */
public class Config implements Serializable {

    /** Appended to the web view's user agent, followed by the device model and Android version. */
    public static final String USER_AGENT_SUFFIX = " DriverApp/";

    private String title;
    private int requestCode = -1;

    public String getTitle() {
        return title;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class ConfigBuilder {
        /**
         * One Config per builder: build returns the same instance each time, so setting a title
         * after build also changes configs already built.
         */
        private final Config config = new Config();

        public ConfigBuilder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
