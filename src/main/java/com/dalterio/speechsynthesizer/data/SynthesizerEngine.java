/*
 * Contract for a speech synthesizer: initialize it, speak text with an optional domain, cancel,
 * read output through a data channel, and release.
 */
package com.dalterio.speechsynthesizer.data;

/**
 * Synthesizer interface.
 */
public interface SynthesizerEngine {
    int init(boolean reinit);

    void speak(String text, String domain);

    void cancel();

    void setListener(SynthesisListener listener);

    DataChannel getDataChannel();

    int refresh(String modelPath);

    void setStopped(boolean stop);

    void release();

    void setStoreData(boolean store);
}
