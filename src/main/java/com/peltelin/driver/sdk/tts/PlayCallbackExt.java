/*
 * Adds resume and error events; TtsTask delivers them only to callbacks that implement this
 * interface.
 */
package com.peltelin.driver.sdk.tts;

public interface PlayCallbackExt extends PlayCallback {

    /**
     * 分段恢复播
     *
     */
    void onSegmentResume(int segmentIndex);

    /**
     * 分段播报错误
     *
     */
    void onSegmentError(int segmentIndex);
}
