/*
 * One static field remembers the mode last sent to the location service. setIntervalMode and
 * release are synchronized on the class, so the comparison and the update of that field cannot
 * interleave between threads.
 */
package com.peltelin.driver.upload;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.sdk.app.LocationService;

/**
 * Sets how often the driver's location is taken and sent: often while listening for orders,
 * rarely otherwise.
 */
public final class UploadManager {

    /** The mode last applied; null until one is set or after release. */
    private static DIDILocationUpdateOption.IntervalMode intervalMode;

    private UploadManager() {
    }

    /** A mode equal to the one in force is not applied again. */
    public static synchronized void setIntervalMode(DIDILocationUpdateOption.IntervalMode mode) {
        // Reference comparison suits enum constants. For example, two calls with the same mode
        // reach the location service once, and a null mode while none is set does nothing.
        if (mode == intervalMode) {
            return;
        }
        intervalMode = mode;
        LocationService.getInstance().updateLocateFrequency(mode);
    }

    /** Forgets the mode once location is stopped, so the next one set is applied. */
    public static synchronized void release(Context context) {
        intervalMode = null;
    }
}
