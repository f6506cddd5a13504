/*
 * Passes backend synthesis events on to a TextPlayTask and its result callback. Completion, error
 * and failure each hand the backend's tag to the callback first and then tell the task, and both
 * error and failure take the task's error path. Synthesis start is ignored. callback must not be
 * null, because each reporting method calls it directly.
 */
package com.peltelin.driver.sdk.tts.task;

import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.CallbackHolder;
import com.peltelin.driver.sdk.tts.queue.TaskResult;

class TextSegmentListener implements CallbackHolder.SynthesisCallback {
    final TextPlayTask owner;
    final TaskResult.Callback callback;

    TextSegmentListener(TextPlayTask owner, TaskResult.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSynthesisStart(int tag) {
    }

    @Override
    public void onSynthesisComplete(int tag) {
        AppLogger.getInstance().d("TaskPool", "TaskPool text：onSegmentComplete" + this);
        callback.onResult(tag);
        owner.onSegmentComplete();
    }

    @Override
    public void onSynthesisError(int tag) {
        AppLogger.getInstance().d("TaskPool", "TaskPool text：onSegmentError");
        callback.onResult(tag);
        owner.onSegmentError();
    }

    @Override
    public void onSynthesisFailed(int tag) {
        AppLogger.getInstance().d("TaskPool", "TaskPool text：onTTSPlayerError");
        callback.onResult(tag);
        owner.onSegmentError();
    }
}
