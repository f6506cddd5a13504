/*
 * Number helpers: lenient parsing, checks and fixes on the count of decimal places in numeric
 * strings, and double arithmetic done through BigDecimal. The arithmetic methods build each
 * BigDecimal from Double.toString, so a double's shortest decimal form is used rather than its
 * exact binary value, then convert the result back to double.
 */
package com.peltelin.driver.util;

import android.util.Log;

import java.math.BigDecimal;

import com.peltelin.driver.sdk.util.StringUtils;

/**
 *与数字相关的工具类，是否合法，参数类型转换等
 *
 */
public final class NumberUtils {

    private static final String TAG = "NumberValueUtils";

    private NumberUtils() {
    }

    /**
     * Empty input parses as 0, and text that does not parse is logged and also gives 0.0.
     */
    public static double parseDoubleSafe(String valStr) {
        double result;
        try {
            if (StringUtils.isEmpty(valStr)) {
                valStr = "0";
            }
            result = Double.parseDouble(valStr);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            result = 0.0;
        }
        return result;
    }

    /**
     * 小数点后是否正好有digit位
     *
     * @param numStr 数字
     * @param digit  位数
     */
    public static boolean isDecimalPlacesExact(String numStr, int digit) {
        int pos = numStr.indexOf(".");
        // A number with no point is treated as ending in ".", meaning zero decimals. Example:
        // "12.5" with digit 1 gives 2+1+1 == 4, true, and "12" with digit 0 is also true.
        if (pos == -1) {
            numStr = numStr + ".";
            pos = numStr.indexOf(".");
        }
        return pos + 1 + digit == numStr.length();
    }

    /**
     * 小数点后是否超过digit位
     *
     * @param numStr 数字
     * @param digit  位数
     */
    public static boolean hasMoreDecimalPlaces(String numStr, int digit) {
        int pos = numStr.indexOf(".");
        // Same point handling as isDecimalPlacesExact; "3.141" with digit 2 gives 1+1+2 = 4 < 5,
        // so true.
        if (pos == -1) {
            numStr = numStr + ".";
            pos = numStr.indexOf(".");
        }
        return pos + 1 + digit < numStr.length();
    }

    /**
     * 保证只有digit位小数
     *
     * @param numStr 数字
     * @param digit  小数位数
     */
    public static String formatDecimal(String numStr, int digit) {
        if (isDecimalPlacesExact(numStr, digit)) {
            return numStr;
        }

        int pos = numStr.indexOf(".");
        if (pos == -1) {
            numStr = numStr + ".";
            pos = numStr.indexOf(".");
        }
        // Too few decimals are padded with zeros: "3" with digit 2 becomes "3." and then "3.00".
        if ((pos + 1 + digit) > numStr.length()) {
            int remain = (pos + 1 + digit) - numStr.length();
            StringBuilder sb = new StringBuilder(numStr);
            while (remain-- > 0) {
                sb.append("0");
            }
            return sb.toString();
        }
        // Too many decimals are truncated, not rounded: "3.14159" with digit 2 gives "3.14".
        return numStr.substring(0, pos + digit + 1);
    }

    public static String stripTrailingZeros(String str) {
        // Only strings with a point after the first character are trimmed, so "100" stays whole,
        // "1.500" gives "1.5" and "2.000" gives "2".
        if (!StringUtils.isEmpty(str) && str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");//去掉多余的0
            str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return str;
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: add(0.1, 0.2) returns 0.3, where plain double addition gives
        // 0.30000000000000004.
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确地减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确地乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    private static final int DEFAULT_SCALE = 10;

    /**
     * 提供精确地除法运算。默认小数点后10位，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double divide(double v1, double v2) {
        return divideWithScale(v1, v2, DEFAULT_SCALE);
    }

    /**
     * 提供（相对）精确地除法运算。当发生除不尽的情况时，由scale参数
     * 指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示需要精确小数点以后的位数。
     * @return 两个参数的商
     */
    public static double divideWithScale(double v1, double v2,
                                  int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("参数scale必须为整数为零!");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds HALF_UP at the given scale, and a zero divisor makes BigDecimal throw
        // ArithmeticException. Example: divideWithScale(1, 3, 2) gives 0.33.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确地小数位四舍五入处理。
     *
     * @param value 需要四舍五入的数字
     * @param scale 表示需要精确小数点以后的位数。
     * @return 四舍五入后的结果
     */
    public static double roundToScale(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("参数scale必须为整数为零!");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value));
        BigDecimal b2 = new BigDecimal("1");
        // Dividing by one at the requested scale performs the rounding: roundToScale(2.345, 2)
        // gives 2.35.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
