/*
 * Plays an audio file, passed by its absolute path, through the inherited player after calling
 * postStart. When player is null, nothing is played. The result is always this task's hashCode,
 * the value TaskPool's filters compare against. The callback is ignored.
 */
package com.peltelin.driver.sdk.tts.task;

import android.content.Context;

import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.AudioTask;
import com.peltelin.driver.sdk.tts.PlayCallback;
import com.peltelin.driver.sdk.tts.PlayData;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.queue.TaskResult;

public class FilePlayTask extends AudioTask {
    public FilePlayTask(Context context, Priority priority, PlayData data, PlayCallback callback) {
        super(context, priority, data, callback);
    }

    @Override
    protected Object execute(TaskResult.Callback callback) throws Exception {
        return play(callback);
    }

    protected Integer play(TaskResult.Callback<Integer> callback) throws Exception {
        AppLogger.getInstance().d("TaskPool  FilePlayTask");
        if (player != null) {
            postStart();
            player.playFile(context, data.getFile().getAbsolutePath());
        }
        return hashCode();
    }
}
