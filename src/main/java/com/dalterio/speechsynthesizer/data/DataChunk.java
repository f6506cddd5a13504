package com.dalterio.speechsynthesizer.data;

/**
 * Data chunk produced by a synthesizer.
 */
public class DataChunk {
    /**
     * Map key that readers fetch as readIndex + 1.
     */
    public int index; // start from 1

    public int sequence; // synthesizer sequence

    /**
     * Running byte count up to and including this chunk.
     */
    public int totalLength; // total data of bytes

    public byte[] data;
}
