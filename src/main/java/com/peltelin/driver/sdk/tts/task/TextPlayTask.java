/*
 * Speaks text through the shared TTS backend, keyed by this task's hashCode. A TextSegmentListener
 * reports completion and errors back to this task and to the caller's callback. Cancelling sets
 * the flag, posts a backend cancel and then runs the inherited cancel.
 */
package com.peltelin.driver.sdk.tts.task;

import android.content.Context;

import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.PlayCallback;
import com.peltelin.driver.sdk.tts.PlayData;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsBackendImpl;
import com.peltelin.driver.sdk.tts.TtsTask;
import com.peltelin.driver.sdk.tts.queue.TaskResult;

public class TextPlayTask extends TtsTask {
    public TextPlayTask(Context context, Priority priority, PlayData data, PlayCallback callback) {
        super(context, priority, data, callback);
    }

    @Override
    protected Object execute(TaskResult.Callback callback) throws Exception {
        return play(callback);
    }

    @Override
    public boolean canInterrupt() {
        return true;
    }

    @Override
    public void cancel() {
        canceled = true;
        int id = hashCode();
        // The backend cancel and notifyResume run through post rather than inline, using the same
        // hashCode that play passes to speak.
        post(new TextCancelRunnable(this, id));
        AppLogger.getInstance().d("TaskPool TextPlayTask：cancel");
        super.cancel();
    }

    protected Integer play(TaskResult.Callback<Integer> callback) throws Exception {
        AppLogger.getInstance().d("TaskPool TextPlayTask");
        boolean ret = TtsBackendImpl.getInstance().speak(data.getText(), new TextSegmentListener(this,
                callback), hashCode());
        // A refused speak gives -1 instead of the hashCode.
        if (ret) {
            return hashCode();
        }
        return -1;
    }

    final void onSegmentError() {
        notifyError();
    }

    /**
     * Completion needs no action from the task; only errors lead to notifyError.
     */
    final void onSegmentComplete() {}
}
