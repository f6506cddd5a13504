/*
 * Holds the shared state for synthesizers that store produced audio chunks in a sparse array keyed
 * by chunk index and hand them out in order through a read cursor. reset must run before any chunk
 * method, since it is what creates the array. The engine callbacks here do nothing and are meant
 * to be overridden.
 */
package com.dalterio.speechsynthesizer.data;

import android.content.Context;
import android.util.SparseArray;

import com.dalterio.speechsynthesizer.params.SpeechParams;

/**
 * Common synthesize engine implementation.
 */
public abstract class BaseSynthesizer implements SynthesizerEngine, DataChannel {
    protected static boolean ready = true;

    protected boolean storeData;

    protected SynthesisListener listener;

    /**
     * Keys start at 1, and access is guarded by synchronizing on this array itself.
     */
    protected SparseArray<DataChunk> chunks;

    /**
     * Count of chunks already handed out, so the next chunk to read has key readIndex + 1.
     */
    protected int readIndex;

    /**
     * Set once production ends; together with readIndex it decides whether the channel is done.
     */
    protected boolean stopped;

    protected Context context;

    protected SpeechParams params;

    /**
     * Clears the existing array in place rather than replacing it, so threads already synchronized
     * on it keep locking the same object.
     */
    public void reset() {
        readIndex = 0;
        stopped = false;
        if (chunks == null) {
            chunks = new SparseArray<DataChunk>();
        } else {
            synchronized (chunks) {
                chunks.clear();
            }
        }
    }

    @Override
    public void setListener(SynthesisListener listener) {
        this.listener = listener;
    }

    @Override
    public void write(byte[] data) {
        // left empty
    }

    @Override
    public void flush() {
        // left empty
    }

    @Override
    public int init(boolean reinit) {
        // left empty
        return 0;
    }

    @Override
    public void setStoreData(boolean store) {
        storeData = store;
    }

    @Override
    public void setStopped(boolean stop) {
        stopped = stop;
    }

    @Override
    public DataChannel getDataChannel() {
        return null;
    }

    /**
     * For example, after two reads readIndex is 2, so this checks for key 3.
     */
    public boolean hasNextChunk() {
        synchronized (chunks) {
            return !(chunks.get(readIndex + 1) == null);
        }
    }

    @Override
    public int refresh(String modelPath) {
        return 0;
    }

    @Override
    public void release() {
        // left empty
    }
}
