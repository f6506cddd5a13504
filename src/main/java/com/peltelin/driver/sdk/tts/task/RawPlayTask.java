/*
 * Plays raw audio data through the inherited player after calling postStart. When player is null,
 * nothing is played. The result is always this task's hashCode, the value TaskPool's filters
 * compare against. The callback is ignored.
 */
package com.peltelin.driver.sdk.tts.task;

import android.content.Context;

import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.AudioTask;
import com.peltelin.driver.sdk.tts.PlayCallback;
import com.peltelin.driver.sdk.tts.PlayData;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.queue.TaskResult;

public class RawPlayTask extends AudioTask {
    public RawPlayTask(Context context, Priority priority, PlayData data, PlayCallback callback) {
        super(context, priority, data, callback);
    }

    @Override
    protected Object execute(TaskResult.Callback callback) throws Exception {
        return play(callback);
    }

    protected Integer play(TaskResult.Callback<Integer> callback) throws Exception {
        AppLogger.getInstance().d("TaskPool RawPlayTask");

        if (player != null) {
            postStart();
            player.playRaw(context, data.getRaw());
        }
        return hashCode();
    }
}
