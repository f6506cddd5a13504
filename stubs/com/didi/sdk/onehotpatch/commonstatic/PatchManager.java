// Stand-in for the hot-patch SDK (outside SDK, not available here): there is no patch service, so no patch is
// ever loaded and no process is restarted for one.
package com.didi.sdk.onehotpatch.commonstatic;

import android.content.Context;

public final class PatchManager {
    private PatchManager() {
    }

    /** Host of the patch service; none is configured. */
    public static String getHost(Context context) {
        return "";
    }

    /** The app's key at the patch service; none is configured. */
    public static String getAppKey(Context context) {
        return "";
    }

    /** Kills the process when a downloaded patch waits to be applied; none ever does. */
    public static void checkHasNewPatchAndKillProcess(Context context) {
    }
}
