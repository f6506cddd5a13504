/*
 * Relays each data chunk from SynthesizerDataUtil to the synthesizer's dataListener, but only
 * while the owning synthesis task has not been cancelled.
 */
package com.dalterio.speechsynthesizer.data;

import com.dalterio.speechsynthesizer.SynthesizerDataUtil;

class ForwardingListener implements SynthesizerDataUtil.OnNewDataListener {
    
    final TtsSynthesizer synthesizer;
    final TtsSynthesizer.SynthesisTask task;
    
    ForwardingListener(TtsSynthesizer.SynthesisTask task, TtsSynthesizer synthesizer) {
        this.task = task;
        this.synthesizer = synthesizer;
    }
    
    @Override
    public int onNewData(byte[] data) {
        // Returning -1 tells the caller to stop, and the chunk is not forwarded.
        if (task.cancelled) {
            return -1;
        }
        synthesizer.dataListener.onNewData(data);
        return 0;
    }
}
