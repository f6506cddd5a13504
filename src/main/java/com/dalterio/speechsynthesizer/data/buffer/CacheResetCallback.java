/*
 * Marks the controller's buffer stopped when synthesis finishes, so its isDone can turn true once
 * readers have drained it.
 */
package com.dalterio.speechsynthesizer.data.buffer;

import com.dalterio.speechsynthesizer.data.TtsSynthesizer;

class CacheResetCallback implements TtsSynthesizer.FinishCallback {
    
    final SynthesizerController controller;
    
    CacheResetCallback(SynthesizerController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onFinished() {
        controller.buffer.setStopped(true);
    }
}
