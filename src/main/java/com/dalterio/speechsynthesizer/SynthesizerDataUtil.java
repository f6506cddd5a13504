/*
 * Keeps one static listener slot. Each registration replaces the previous listener, and a call
 * with nothing registered answers -1.
 */
package com.dalterio.speechsynthesizer;

/**
 * The engine hands each chunk of PCM it produces to onNewData, which passes it to the one
 * registered listener. A negative answer tells the engine to stop.
 */
public class SynthesizerDataUtil {

    public interface OnNewDataListener {
        int onNewData(byte[] data);
    }

    private static volatile OnNewDataListener listener;

    public static void setOnNewDataListener(OnNewDataListener newListener) {
        listener = newListener;
    }

    public static int onNewData(byte[] data) {
        // Read once into a local, so a listener that is swapped or cleared concurrently cannot
        // turn null between the check and the call.
        OnNewDataListener current = listener;
        return current != null ? current.onNewData(data) : -1;
    }
}
