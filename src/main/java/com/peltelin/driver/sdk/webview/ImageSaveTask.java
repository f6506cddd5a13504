/*
 * Writes a bitmap into the shared image collection as a PNG and reports the outcome to
 * ImageHelper: 0 with a success message, or 4 with the exception message. A MediaStore row is
 * inserted first, the bytes are streamed into it, and the row is then updated with the final size.
 * On Android 10 and later the row stays flagged as pending until that update.
 */
package com.peltelin.driver.sdk.webview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ImageSaveTask implements Runnable {

    private final ImageHelper imageHelper;
    private final Bitmap bitmap;

    ImageSaveTask(ImageHelper imageHelper, Bitmap bitmap) {
        this.imageHelper = imageHelper;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            long currentTime = System.currentTimeMillis();
            // MediaStore's added and modified dates take seconds, so milliseconds are divided by
            // 1000 and truncated; for example 12,345 ms gives 12. DATE_TAKEN below keeps
            // milliseconds.
            long dateSeconds = currentTime / 1000;
            values.put(MediaStore.Images.Media.DATE_ADDED, dateSeconds);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, dateSeconds);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.DATE_TAKEN, currentTime);
                // IS_PENDING 1 keeps other apps from seeing the file while it is written; the
                // update below resets it to 0.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
            }
            ContentResolver cr = imageHelper.activity.getContentResolver();
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            int size = 0;
            if (uri != null && bitmap != null) {
                OutputStream imageOut = cr.openOutputStream(uri);
                // 将位图压缩指定输出流中
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // Compressing into memory first gives the exact byte count for the SIZE column;
                // PNG ignores the quality value 100.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)) {
                    png.writeTo(imageOut);
                    size = png.size();
                }
                imageOut.close();
            }
            // size stays 0 when the insert returned no URI, the bitmap is null or compression
            // failed, and each case is reported as failure 4 through the catch.
            if (size == 0) {
                throw new IOException("image not written");
            }

            values.clear();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
            }
            values.put(MediaStore.Images.ImageColumns.SIZE, size);
            // values was cleared above, so this update writes only the pending flag and the size.
            cr.update(uri, values, null, null);
            imageHelper.notifySaveResult(0, "image saved successfully");
        } catch (Exception e) {
            imageHelper.notifySaveResult(4, e.getMessage());
        }
    }
}
