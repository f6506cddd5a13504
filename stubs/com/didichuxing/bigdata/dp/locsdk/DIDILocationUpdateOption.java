// Stand-in for the location SDK's update settings (outside SDK, not available here).
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {
    public enum IntervalMode {
        HIGH_FREQUENCY,
        BATTERY_SAVE
    }
}
