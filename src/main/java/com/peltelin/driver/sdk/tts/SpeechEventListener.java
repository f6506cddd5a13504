/*
 * Engine-level events per request id, fed by TtsSpeechListener and SpeechProgressListener, plus
 * onCancelRequested from SpeechEngine.cancelRequest.
 */
package com.peltelin.driver.sdk.tts;

/**
 * 播报回调接口
 */
public interface SpeechEventListener {

    void onSpeechStart(int segmentIndex);

    void onSpeechFinish(int segmentIndex);

    void onCancelRequested(int segmentIndex);

    void onSpeechCancel(int segmentIndex);

    void onSpeechData(int segmentIndex, byte[] bytes, int size);

    void onSpeechError(int segmentIndex);
}
