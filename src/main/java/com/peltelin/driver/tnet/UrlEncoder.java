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
}
