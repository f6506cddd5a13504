/*
 * Receives one utterance's events one at a time on the synthesizer's event thread, in the order
 * they were queued. The listener given to speak takes over from its start message onward. A slow
 * callback delays every later event, since all events share that one thread.
 */
package com.dalterio.speechsynthesizer;

/**
 * 合成与播放的事件回调, delivered by SpeechHandler on the synthesizer's event thread.
 */
public interface SpeechSynthesizerListener {

    void onStartWorking(SpeechSynthesizer synthesizer);

    void onSpeechStart(SpeechSynthesizer synthesizer);

    /**
     * A chunk of PCM fresh from the engine.
     */
    void onNewDataArrive(SpeechSynthesizer synthesizer, byte[] data, boolean isEnd);

    /**
     * A chunk of PCM handed to the audio track; progress is the number of bytes it took.
     */
    void onSpeechProgressChanged(SpeechSynthesizer synthesizer, byte[] data, int progress);

    void onSpeechPause(SpeechSynthesizer synthesizer);

    void onSpeechResume(SpeechSynthesizer synthesizer);

    void onCancel(SpeechSynthesizer synthesizer);

    void onSynthesizeFinish(SpeechSynthesizer synthesizer);

    void onSpeechFinish(SpeechSynthesizer synthesizer);

    void onError(SpeechSynthesizer synthesizer, SpeechError error);
}
