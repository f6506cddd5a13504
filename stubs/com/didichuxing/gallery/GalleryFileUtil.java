// Stand-in for the gallery SDK (outside code, not available here): where pictures taken for a page are kept.
package com.didichuxing.gallery;

import android.os.Environment;

import java.io.File;

public final class GalleryFileUtil {
    private GalleryFileUtil() {
    }

    /** The picture folder on the shared storage, made if missing; ends with a separator. */
    public static String getImageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "gallery");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** A new picture's path in dir (the file is not made). */
    public static String createImagePath(String dir) {
        return dir + "IMG_" + System.currentTimeMillis() + ".jpg";
    }
}
