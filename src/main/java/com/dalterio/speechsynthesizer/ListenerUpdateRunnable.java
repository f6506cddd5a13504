/*
 * Queued by speak just ahead of message 0, so that message and every later event of the new
 * utterance go to the caller's listener.
 */
package com.dalterio.speechsynthesizer;

/**
 * Makes the next utterance's listener current, on the event thread after the events queued
 * before it.
 */
class ListenerUpdateRunnable implements Runnable {
    final SpeechSynthesizer synthesizer;
    final SpeechSynthesizerListener listener;

    ListenerUpdateRunnable(SpeechSynthesizer synthesizer, SpeechSynthesizerListener listener) {
        this.synthesizer = synthesizer;
        this.listener = listener;
    }

    @Override
    public void run() {
        synthesizer.listener = listener;
    }
}
