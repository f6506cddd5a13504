/*
 * Detects rapid repeat clicks against one timestamp shared by all callers, holding the last click
 * that was let through.
 */
package com.didi.sdk.tools.utils

class DoubleClickUtil {
    companion object {
        private var sLastClickTime: Long = 0
        private const val DEFAULT_INTERVAL_MILLIS = 1000// 连点区分 单位：毫秒

        @JvmStatic
        fun isFastDoubleClick(): Boolean {
            return isFastDoubleClick(DEFAULT_INTERVAL_MILLIS)
        }

        /**
         * 判断是否快速双击
         *
         * @param timeLength 时间间隔，单位：毫秒
         * @return 是否快速双击
         */
        @JvmStatic
        fun isFastDoubleClick(timeLength: Int): Boolean {
            val time = System.currentTimeMillis()
            val timeD = time - sLastClickTime
            // Only accepted clicks reset the stamp: with 1000 ms and stamp 5000, a call at 5400
            // returns true, and one at 6000 returns false and becomes the stamp.
            return if (timeD in 1 until timeLength) {
                true
            } else {
                sLastClickTime = time
                false
            }
        }
    }
}
