/*
 * Stateless static helpers for byte arrays, network state and UUIDs. They share no state. The only
 * internal calls are indexOf building its KMP failure table first and the two connection checks
 * going through getActiveNetworkInfo.
 */
package com.dalterio.speechsynthesizer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class CommonUtils {

    /**
     * 生产uuid
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static byte[] shortsToBytes(short[] data) {

        int size = data.length;

        ByteBuffer buffer = ByteBuffer.allocate(data.length * 2);
        ((Buffer)buffer).clear();

        // Bytes follow the device's native order: on a little-endian device the sample 0x0102
        // becomes bytes 0x02 then 0x01. The output is always twice the input length.
        buffer.order(ByteOrder.nativeOrder());
        for (int i = 0; i < size; i++) {
            buffer.putShort(i * 2, data[i]);
        }

        return buffer.array();
    }

    // KMP查找子数组首次出现的位置
    public static int indexOf(byte[] data, byte[] pattern, int start) {
        // The pattern must be non-empty and start non-negative, since pattern[0] and data[start]
        // are read directly once the loop runs. Trace for data {1,2,1,2,3} and pattern {1,2,3}: j
        // reaches 2, falls back to 0 at index 2 and re-matches, then reaches 3 at index 4,
        // returning 4 - 3 + 1 = 2.
        int[] failure = buildFailureTable(pattern);

        int j = 0;

        if (data.length == 0) return -1;
        if (start >= data.length) return -1;
        for (int i = start; i < data.length; i++) {
            while (j > 0 && pattern[j] != data[i]) {
                j = failure[j - 1];
            }
            if (pattern[j] == data[i]) {
                j++;
            }
            if (j == pattern.length) {
                return i - pattern.length + 1;
            }
        }
        return -1;
    }


    /**
     * failure[i] is the length of the longest proper prefix of pattern[0..i] that is also its
     * suffix, so indexOf can resume after a mismatch without re-reading data. For {1,2,1,2} the
     * table is {0,0,1,2}.
     */
    private static int[] buildFailureTable(byte[] pattern) {
        int[] failure = new int[pattern.length];

        int j = 0;
        for (int i = 1; i < pattern.length; i++) {
            while (j > 0 && pattern[j] != pattern[i]) {
                j = failure[j - 1];
            }
            if (pattern[j] == pattern[i]) {
                j++;
            }
            failure[i] = j;
        }

        return failure;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }


    /**
     * 返回是否有网络连接
     *
     * @param context 上下文
     * @return 网络连接true 否则false
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 返回是否有wifi网络连接
     *
     * @param context 上下文
     * @return WIFI网络连接 true 否则false
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() ==
                ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 拷贝字节数组的一部分（包含开始索引，不包含结束索引），范围无效时返回null
     */
    public static byte[] copyOfRange(byte[] original, int from, int to) {
        // The range is checked before copying, so a bad range yields null rather than an
        // exception. from equal to to gives an empty array, and from 2 to 5 copies three bytes.
        if (from > to || from < 0 || to < 0 || to > original.length) {
            return null;
        }
        byte[] result = new byte[to - from];
        for (int i = from; i < to; i++) {
            result[i - from] = original[i];
        }
        return result;
    }

    /**
     * 在音频数据前拼接头信息（当前头为空）
     */
    public static byte[] addWavHeader(byte[] audioData) {

        if (audioData == null || audioData.length == 0) {
            return null;
        }

        // 数据区字节长度
        long totalAudioLen = audioData.length;
        long totalDataLen = totalAudioLen + 44;
        long byteRate = 16 * totalDataLen * 1 / 8;

        // The header has length zero, so the result is a plain copy of audioData. Null or empty
        // input returns null.
        byte[] header = new byte[0];

        // 将前面的头信息和后面的音频数据合并
        byte[] headerData = new byte[header.length + audioData.length];
        System.arraycopy(header, 0, headerData, 0, header.length);
        System.arraycopy(audioData, 0, headerData, header.length, audioData.length);

        return headerData;
    }

}
