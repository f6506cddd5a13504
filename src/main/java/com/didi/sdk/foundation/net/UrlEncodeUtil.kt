/*
 * Spaces become plus signs in this encoding, so "a b&c" encodes to "a+b%26c".
 */
package com.didi.sdk.foundation.net

import java.net.URLEncoder

/**
 * URL-encodes text as UTF-8 form data; null stays null.
 */
object UrlEncodeUtil {
    @JvmStatic
    fun encode(content: String?): String? {
        return if (content == null) null else URLEncoder.encode(content, "UTF-8")
    }
}
