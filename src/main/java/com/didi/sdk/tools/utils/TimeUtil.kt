/*
 * Offers stateless static time helpers: current timestamps normalized to seconds or milliseconds
 * by a 1e11 threshold, SimpleDateFormat formatting with shared pattern constants, a calendar-day
 * comparison fixed at UTC+8, and splitting a timestamp into day, hour and minute in the default
 * time zone. formatCurrentTime feeds currentTimeMillis into formatTime, and the other helpers work
 * independently.
 */
package com.didi.sdk.tools.utils

import com.didichuxing.security.safecollector.SafeCollector
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TimeUtil {
    companion object {

        // 区分毫秒与秒级时间戳的阈值，1e11毫秒即1e8秒，对应1973-3-3
        private const val TIME_THRESHOLD = 1e11

        // 将毫秒时间戳与秒级时间戳统一的因子
        private const val MILLISECOND_SPEC = 1000

        const val MD_HMS = "MM-dd HH:mm:ss"
        const val MD_HM = "MM-dd HH:mm"
        const val MD_OR_HM = "MM/dd HH:mm"
        const val MDHM = "MM月dd日 HH:mm"
        const val YMD = "yyyy-MM-dd"
        const val YMD_HMS = "yyyy-MM-dd HH:mm:ss"
        const val YMD_HMSS = "yyyy-MM-dd HH:mm:ss.SSS"
        const val HM = "HH:mm"
        const val MD = "MM月dd日"
        const val YYMD = "yyyy年MM月dd日"
        const val MS = "mm分ss秒"

        /**
         * 获取当前秒级时间戳
         *
         * @return timeStampSeconds 当前秒级时间戳
         */
        @JvmStatic
        fun currentTimeSeconds(): Long {
            var timeStampSeconds = System.currentTimeMillis()

            //兼容
            if (timeStampSeconds > TIME_THRESHOLD) {
                // A millisecond reading such as 1,700,000,000,123 becomes 1,700,000,000 seconds,
                // because integer division drops the remainder.
                timeStampSeconds /= MILLISECOND_SPEC
            }

            return timeStampSeconds
        }

        /**
         * 获取当前毫秒时间戳
         *
         * @return timeStampMillis 当前毫秒时间戳
         */
        @JvmStatic
        fun currentTimeMillis(): Long {
            //兼容10位时间戳
            var timeStampMillis = System.currentTimeMillis()

            // A value under 1e11 is taken as seconds and scaled up, so 1,700,000,000 becomes
            // 1,700,000,000,000.
            if (timeStampMillis < TIME_THRESHOLD) {
                timeStampMillis *= MILLISECOND_SPEC
            }

            return timeStampMillis
        }

        /**
         * 获取当前时区
         */
        @JvmStatic
        fun getCurrentTimeZone(): String? {
            return SafeCollector.getTimeZone().toString()
        }

        /**
         * 将时间戳(毫秒)格式化为format形式的字符串
         * @param ms 时间戳
         * @param format 日期格式
         */
        @JvmStatic
        fun formatTime(ms:Long, format:String?): String?{
            // When StringUtil.isEmpty reports the pattern empty, an empty string is returned
            // instead of building a formatter.
            if (StringUtil.isEmpty(format)){
                return ""
            }
            // A new formatter is built on each call with the default locale and time zone; an
            // invalid pattern makes the constructor throw IllegalArgumentException.
            return SimpleDateFormat(format).format(Date(ms))
        }

        /**
         * 将当前时间戳(毫秒)格式化为format形式的字符串
         * @param format 日期格式
         */
        @JvmStatic
        fun formatCurrentTime(format: String?): String? {
            return formatTime(currentTimeMillis(), format)
        }

        /**
         * 判断两个毫秒时间戳对应的时间是否在同一天，校验是基于中国时区的
         *
         * @param millisec1 毫秒时间戳1
         * @param millisec2 毫秒时间戳2
         * @return 是否同一天
         */
        @JvmStatic
        fun isSameDay(millisec1: Long, millisec2: Long): Boolean {
            val cal1 = Calendar.getInstance()
            // Both calendars use a fixed UTC+8 offset, not the default zone: 15:30 and 16:30 UTC
            // on one UTC day become 23:30 and 00:30 the next day here, so they differ.
            cal1.timeZone = TimeZone.getTimeZone("GMT+08:00")
            cal1.timeInMillis = millisec1
            val cal2 = Calendar.getInstance()
            cal2.timeZone = TimeZone.getTimeZone("GMT+08:00")
            cal2.timeInMillis = millisec2
            // Year is compared too, because equal DAY_OF_YEAR values occur in every year.
            return (cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
                    && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR])
        }

        /**
         * 根据时间戳获取几日几点几分
         *
         * @param time 毫秒时间戳
         * @return [日, 时, 分]
         */
        @JvmStatic
        fun getDayHourMinFromTimeStamp(time: Long): IntArray? {
            val dayHourMinArray = IntArray(3)
            // Unlike isSameDay, this uses the default time zone; the array holds day of month,
            // hour 0–23 and minute.
            val cal = Calendar.getInstance()
            cal.timeInMillis = time
            val day = cal[Calendar.DAY_OF_MONTH]
            val hour = cal[Calendar.HOUR_OF_DAY]
            val min = cal[Calendar.MINUTE]
            dayHourMinArray[0] = day
            dayHourMinArray[1] = hour
            dayHourMinArray[2] = min
            return dayHourMinArray
        }
    }
}
