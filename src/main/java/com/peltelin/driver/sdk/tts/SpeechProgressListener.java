package com.peltelin.driver.sdk.tts;

import com.dalterio.speechsynthesizer.SpeechSynthesizer;

/**
 * The base onNewDataArrive is replaced with a no-op. Audio reaches onSpeechData only from progress
 * callbacks, with the length the synthesizer gives.
 */
final class SpeechProgressListener extends TtsSpeechListener {

    SpeechProgressListener(int requestId, CallbackHolder.SynthesisCallback callback,
                           SpeechEventListener ttsCallback) {
        super(requestId, callback, ttsCallback);
    }

    @Override
    public void onSpeechProgressChanged(SpeechSynthesizer speechSynthesizer, byte[] bytes, int i) {
        if (eventListener != null) {
            eventListener.onSpeechData(segmentIndex, bytes, i);
        }
    }

    @Override
    public void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] data, boolean isEnd) {
    }

}
