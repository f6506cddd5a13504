/*
 * Queued by initEngine to load the engine away from the caller's thread, so that a failed load
 * becomes an error event instead of a return value.
 */
package com.dalterio.speechsynthesizer;

import com.dalterio.speechsynthesizer.data.EmbeddedDataSynthesizer;

/**
 * Loads the engine on the synthesis thread and reports a failure.
 */
class EngineInitTask implements Runnable {
    final SpeechSynthesizer synthesizer;
    final EmbeddedDataSynthesizer engine;

    EngineInitTask(SpeechSynthesizer synthesizer, EmbeddedDataSynthesizer engine) {
        this.synthesizer = synthesizer;
        this.engine = engine;
    }

    @Override
    public void run() {
        // Zero means loaded. Any other result is passed on unchanged, so an init result of 5
        // becomes SpeechError code 5.
        int ret = engine.init(false);
        if (ret != 0) {
            synthesizer.reportError(ret, "engine init failed");
        }
    }
}
