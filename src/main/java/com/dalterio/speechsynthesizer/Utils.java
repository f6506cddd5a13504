/*
 * Turns bundled assets into files. AssetsFileToString returns the existing copy when Preferences
 * reports no version change for that asset; otherwise it streams the asset out and records the
 * version. closeQuietly runs in finally for both streams, so a failed copy still releases them.
 */
package com.dalterio.speechsynthesizer;

import android.content.Context;

import com.dalterio.speechsynthesizer.util.Logger;
import com.dalterio.speechsynthesizer.util.Preferences;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies an asset into the app's files directory, when the copy is missing or the engine
     * version changed since that asset was last copied, and returns the copy's absolute path, since the engine
     * reads its models from a file path. Null when the asset cannot be copied.
     */
    public static String AssetsFileToString(Context context, String assetName) {
        File target = new File(context.getFilesDir(), assetName);
        if (target.exists()
                && !Preferences.isVersionChanged(context, Preferences.KEY_FIRST_COPY_ASSETS_VERSION + assetName)) {
            return target.getAbsolutePath();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            // Opening the stream truncates any older copy, so a stale file is replaced rather than
            // appended to.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            // The version is saved only after the full asset has been written and flushed, and
            // never for a copy that threw.
            Preferences.saveVersion(context, Preferences.KEY_FIRST_COPY_ASSETS_VERSION + assetName);
            return target.getAbsolutePath();
        } catch (IOException e) {
            Logger.error("copy asset " + assetName + " failed: " + e.getMessage());
            // A missing asset also lands here, since AssetManager.open throws an IOException for
            // it.
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
