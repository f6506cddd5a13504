// Stand-in for the dynamic-module (hot-patch) SDK (outside SDK, not available here): without a patch service,
// checking finds nothing to download.
package com.didi.dynamic.manager;

import android.content.Context;

import com.didi.sdk.onehotpatch.downloader.HotPatchDownloadListener;

public final class b {
    private static final b INSTANCE = new b();

    private b() {
    }

    /** Sets the patch service host. */
    public static void a(String host) {
    }

    public static b a(Context context) {
        return INSTANCE;
    }

    public void a(String appKey, String token, int versionCode, double lat, double lng, String extra) {
    }

    public void a(int type, HotPatchDownloadListener listener) {
    }

    /** Checks for patches. */
    public void d() {
    }
}
