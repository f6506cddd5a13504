/*
 * Connects a TtsSynthesizer to a DataQueue. The synthesizer sends each data chunk back here
 * through onNewData, which gives it to the listener and writes it to the queue. Consumers read the
 * chunks through the DataChannel methods, which delegate to the queue. speak and cancel stop the
 * current task and flush the queue before anything new starts, and the finish callback marks the
 * queue stopped so isDone can become true.
 */
package com.dalterio.speechsynthesizer.data.buffer;

import android.content.Context;

import com.dalterio.speechsynthesizer.SynthesizerDataUtil;
import com.dalterio.speechsynthesizer.data.DataChannel;
import com.dalterio.speechsynthesizer.data.DataChunk;
import com.dalterio.speechsynthesizer.data.SynthesisListener;
import com.dalterio.speechsynthesizer.data.SynthesizerEngine;
import com.dalterio.speechsynthesizer.data.TtsSynthesizer;
import com.dalterio.speechsynthesizer.params.SpeechParams;
import com.dalterio.speechsynthesizer.util.Logger;

/**
 * 数据的write和read操作
 */
public class SynthesizerController implements SynthesizerDataUtil.OnNewDataListener, SynthesizerEngine, DataChannel {
    /**
     * Package-visible so CacheResetCallback can mark it stopped.
     */
    DataChannel buffer;
    private TtsSynthesizer synthesizer;
    private SynthesisListener callback;
    private boolean storeData;
    
    public SynthesizerController(final Context context, SpeechParams settings) {
        buffer = new DataQueue();
        synthesizer = new TtsSynthesizer(context, settings, this);
        synthesizer.setFinishCallback(new CacheResetCallback(this));
    }
    
    @Override
    public void write(byte[] data) {
        buffer.write(data);
    }
    
    @Override
    public boolean isDone() {
        return buffer.isDone();
    }
    
    @Override
    public DataChunk nextChunk() {
        return buffer.nextChunk();
    }
    
    @Override
    public void setStopped(boolean stopped) {
        buffer.setStopped(stopped);
    }
    
    @Override
    public void flush() {
        buffer.flush();
    }
    
    @Override
    public void speak(String text, String domain) {
        // Cancel and flush come first so chunks left from the previous utterance are cleared
        // before the new task starts writing.
        synthesizer.cancel();
        buffer.flush();
        synthesizer.startSynthesis(text, domain);
    }
    
    @Override
    public void cancel() {
        synthesizer.cancel();
        buffer.flush();
        Logger.debug("  ----------cancel---------  ");
    }
    
    @Override
    public void setStoreData(boolean store) {
        storeData = store;
    }
    
    @Override
    public void setListener(SynthesisListener listener) {
        callback = listener;
        synthesizer.setCallback(listener);
    }
    
    @Override
    public int refresh(String modelPath) {
        return synthesizer.refreshModel(modelPath);
    }
    
    @Override
    public int init(boolean reinit) {
        return synthesizer.prepare(reinit);
    }
    
    @Override
    public void release() {
        Logger.debug("  ----------releaseSynthesizer---------  ");
        // cancel runs before uninit so the queue is flushed and a pending task sees its flag.
        // synthesizer.release then waits for any synthesis that holds the lock.
        cancel();
        synthesizer.release();
    }
    
    @Override
    public DataChannel getDataChannel() {
        // Returns the controller itself, so reads go through its delegating methods.
        return this;
    }
    
    @Override
    public int onNewData(byte[] data) {
        // The listener sees each chunk before it is queued, and the third argument is always false
        // here.
        if (callback != null) {
            callback.onNewData(null, data, false);
        }
        buffer.write(data);
        return 0;
    }
    
}
