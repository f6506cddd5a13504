/*
 * Thin wrappers over SharedPreferences. Each call fetches its store by name and either reads with
 * a 0 or empty default, or writes one value through apply(), which updates memory at once and
 * saves to disk in the background. One store keeps the upload and request timestamps and the
 * per-flag version marks; the handle value lives in a separate store.
 */
package com.dalterio.speechsynthesizer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 这里放一些极其简单的配置
 */
public class Preferences {
    public static final String KEY_FIRST_VERSION = "is_key_first_version";
    public static final String KEY_FIRST_COPY_ASSETS_VERSION = "first_copy_asserts_version";

    public static void setLastUploadStatTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("last_upload_stat_time", time);
        editor.apply();
    }

    public static long getLastUploadStatTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return settings.getLong("last_upload_stat_time", 0);
    }

    public static long getLastRequestStatTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return settings.getLong("last_request_stat_time", 0);
    }

    public static void setLastRequestStatTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("last_request_stat_time", time);
        editor.apply();
    }

    /**
     * 判断版本是否更改
     */
    public static boolean isVersionChanged(Context context, String flag) {
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Returns true until saveVersion has stored the same fixed version string under this flag,
        // so a missing key counts as changed.
        return !"2.0.10.4".equals(settings.getString(flag, ""));
    }

    public static void saveVersion(Context context, String flag) {
        SharedPreferences settings = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(flag, "2.0.10.4");
        editor.apply();
    }

    /**
     * Stored under a key with the same name as its store, apart from the timestamps and version
     * marks.
     */
    public static void setTtsHandle(Context context, long value) {
        SharedPreferences settings = context.getSharedPreferences("tts_handle", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("tts_handle", value);
        editor.apply();
    }

    public static long getTtsHandle(Context context) {
        SharedPreferences settings = context.getSharedPreferences("tts_handle", Context.MODE_PRIVATE);
        // 值以long写入，需按long读取
        return settings.getLong("tts_handle", 0);
    }
}
