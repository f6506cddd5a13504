package com.peltelin.driver.tnet;

import com.didi.sdk.foundation.net.UrlEncodeUtil;

/**
 * URL编码工具，委托给{@link UrlEncodeUtil}。
 */
public final class UrlEncoder {

    private UrlEncoder() {
    }

    /**
     * Adds no handling of its own; null input and encoding rules are those of UrlEncodeUtil.
     */
    public static String encode(String content) {
        return UrlEncodeUtil.encode(content);
    }

    /**
     * The extension of the URL's last path segment without the dot, e.g. "gif" for
     * "http://h/a.gif?f=b.jpg"; "" when the segment has none.
     */
    public static String getFileExtension(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
