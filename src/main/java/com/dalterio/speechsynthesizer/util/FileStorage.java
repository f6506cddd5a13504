/*
 * Keeps one process-wide root directory. initialize picks the app's external files directory, or
 * the cache directory when that returns null, and creates it if missing. getStoragePath returns
 * null until initialize has run with a non-null context.
 */
package com.dalterio.speechsynthesizer.util;

import android.content.Context;

import java.io.File;

public class FileStorage {

    // 文件的根目录
    private static String storagePath = null;

    public static void initialize(Context context) {
        if (context == null) {
            return;
        }
        File fileDir = context.getExternalFilesDir(null);
        if (fileDir != null) {
            storagePath = fileDir.getAbsolutePath() + "";
        } else {
            storagePath = context.getApplicationContext().getCacheDir() + "";
        }
        File file = new File(storagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String getStoragePath() {

        return storagePath;
    }
}
