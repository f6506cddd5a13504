/*
 * Per-request synthesizer listener created by SpeechEngine; it forwards progress audio to the
 * event listener and ignores new-data events, which the base class would otherwise forward.
 */
package com.peltelin.driver.sdk.tts;

import com.dalterio.speechsynthesizer.SpeechSynthesizer;

final class SpeechProgressListener extends TtsSpeechListener {

    SpeechProgressListener(int requestId, CallbackHolder.SynthesisCallback callback,
                           SpeechEventListener eventListener) {
        super(requestId, callback, eventListener);
    }

    @Override
    public void onSpeechProgressChanged(SpeechSynthesizer synthesizer, byte[] bytes, int progress) {
        if (eventListener != null) {
            eventListener.onSpeechData(requestId, bytes, progress);
        }
    }

    @Override
    public void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] data, boolean isEnd) {
    }

}
