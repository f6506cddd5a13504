package com.dalterio.speechsynthesizer.data;

/**
 * Data channel for getting the data or write the data.
 */
public interface DataChannel {
    void write(byte[] data);

    void flush();

    void setStopped(boolean stop);

    boolean isDone();

    /**
     * Returns null while the next chunk has not arrived yet.
     */
    DataChunk nextChunk();
}
