package com.peltelin.driver.sdk.tts;

/**
 * segmentIndex receives the task's hashCode from the posting runnables.
 */
public interface PlayCallback {
    /**
     * 分段开始播
     */
    void onSegmentStart(int segmentIndex);

    /**
     * 播放状态变化
     * @param playing 播放状态
     */
    void onPlayStateChanged(boolean playing);

    /**
     * 分段结束播
     */
    void onSegmentEnd(int segmentIndex);
}
