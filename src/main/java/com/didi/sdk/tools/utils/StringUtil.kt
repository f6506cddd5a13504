/*
 * Checks length only, so whitespace such as " " is not empty.
 */
package com.didi.sdk.tools.utils

class StringUtil {
    companion object {
        /** True for null or "". */
        @JvmStatic
        fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
    }
}
