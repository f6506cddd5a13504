package com.peltelin.driver.sdk.tts;

/**
 * Playback backend contract: init once, speak by id, cancel by id, release at the end.
 */
abstract class TtsBackend {

    // 初始化
    public abstract void init();

    // 取消指定播报
    public abstract void cancel(int requestId);

    /**
     * 播报指定文本
     *
     * @param text     文案
     * @param callback 对应的回调
     * @param requestId 播报id
     * @return 是否播报成功
     */
    public abstract boolean speak(String text, CallbackHolder.SynthesisCallback callback, int requestId);

    // 释放
    public abstract void release();

}
