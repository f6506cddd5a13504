/*
 * Offline synthesizer whose engine loading is queued on one worker thread shared by every
 * instance.
 */
package com.dalterio.speechsynthesizer;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离线合成器. Engine loading and synthesis run on one worker thread, one after another, since
 * the engine has a single native handle.
 */
public class EmbeddedSpeechSynthesizer extends SpeechSynthesizer {

    /**
     * Static, so all instances share this thread, and queued tasks run one at a time in the order
     * they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    EmbeddedSpeechSynthesizer(Context context, SpeechSynthesizerListener listener) {
        super(context, listener);
    }
}
