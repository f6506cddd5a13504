/*
 * Wraps another PlayCallback and forwards only onPlayStateChanged, and only when a delegate was
 * given; segment start and end events are dropped.
 */
package com.peltelin.driver.sdk.tts;

/**
 * 仅转发播放状态变化的回调
 */
public class DelegatingCallback implements PlayCallback {
    private PlayCallback delegate;

    public DelegatingCallback(PlayCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSegmentStart(int requestId) {

    }

    @Override
    public void onPlayStateChanged(boolean start) {
        if (delegate != null) {
            delegate.onPlayStateChanged(start);
        }
    }

    @Override
    public void onSegmentEnd(int requestId) {

    }
}
