/*
 * Passes audio chunks from the synthesis side to a reader through an unbounded blocking queue.
 * write numbers each chunk, nextChunk blocks for the next one, and isDone becomes true only after
 * setStopped(true) once every written chunk has been taken. flush empties the queue and restarts
 * the counters for a new utterance.
 */
package com.dalterio.speechsynthesizer.data.buffer;

import com.dalterio.speechsynthesizer.data.DataChannel;
import com.dalterio.speechsynthesizer.data.DataChunk;
import com.dalterio.speechsynthesizer.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public class DataQueue implements DataChannel {
    
    protected volatile boolean finished;
    protected LinkedBlockingQueue<DataChunk> queue;
    private int writeOffset;
    private volatile int writeCount;
    protected volatile int readCount;
    
    public DataQueue() {
        queue = new LinkedBlockingQueue<DataChunk>();
    }
    
    public void enqueue(DataChunk chunk) {
        synchronized (queue) {
            queue.add(chunk);
        }
    }
    
    @Override
    public synchronized void write(byte[] data) {
        DataChunk chunk = new DataChunk();
        chunk.data = data;
        chunk.index = writeCount;
        chunk.sequence = writeOffset;
        enqueue(chunk);
        writeCount++;
    }
    
    @Override
    public boolean isDone() {
        // All three conditions are required. For example, after 5 writes and setStopped(true),
        // this stays false until readCount reaches 5 and the queue is empty.
        return finished && readCount >= writeCount && queue.isEmpty();
    }
    
    @Override
    public DataChunk nextChunk() {
        DataChunk chunk = null;
        try {
            // Blocks until a chunk arrives. An interrupt returns null without counting a read, so
            // callers must handle null.
            chunk = queue.take();
            readCount++;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        return chunk;
    }
    
    public void reset() {
        writeCount = 0;
        writeOffset = 0;
        readCount = 0;
        finished = false;
    }
    
    @Override
    public void setStopped(boolean finished) {
        this.finished = finished;
    }
    
    @Override
    public void flush() {
        if (queue != null) {
            queue.clear();
        }
        reset();
        Logger.debug("clearCache data  buffer size =  " + queue.size());
    }
}
