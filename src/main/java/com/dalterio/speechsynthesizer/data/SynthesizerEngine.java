package com.dalterio.speechsynthesizer.data;

/**
 * Synthesizer interface.
 */
public interface SynthesizerEngine {
    int init(boolean reinit);

    /**
     * Starts synthesis; the outcome arrives through the listener's onFinish.
     */
    void speak(String text, String path);

    void cancel();

    void setListener(SynthesisListener listener);

    DataChannel getDataChannel();

    int refresh(String data);

    void setStopped(boolean stop);

    void release();

    void setStoreData(boolean store);
}
