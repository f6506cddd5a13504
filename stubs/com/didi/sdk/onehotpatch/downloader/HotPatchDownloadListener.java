// Stand-in for the hot-patch SDK (outside SDK, not available here): told about patch downloads (never, here).
package com.didi.sdk.onehotpatch.downloader;

import android.content.Context;

public class HotPatchDownloadListener {
    public HotPatchDownloadListener(Context context) {
    }
}
