// Stand-in for the gallery SDK (outside code, not available here): turns a picture upright from its EXIF
// orientation.
package com.didichuxing.gallery;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapRotateUtil {
    private BitmapRotateUtil() {
    }

    /** The clockwise turn in degrees (0, 90, 180 or 270) the picture's EXIF orientation asks for. */
    public static int readOrientation(InputStream in) throws IOException {
        return new ExifInterface(in).getRotationDegrees();
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
