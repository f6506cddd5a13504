/*
 * Plays a sequence of play items as one queued task. The constructor turns each item in the data's
 * list into a child task of the matching kind. The children all share this priority and one
 * DelegatingCallback that wraps the caller's callback. play performs the children in order on the
 * calling thread. cancel forwards to the child in progress before the inherited cancel, and play
 * skips the remaining children once the inherited canceled flag is set.
 */
package com.peltelin.driver.sdk.tts.task;

import android.content.Context;

import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.DelegatingCallback;
import com.peltelin.driver.sdk.tts.PlayCallback;
import com.peltelin.driver.sdk.tts.PlayData;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.TtsTask;
import com.peltelin.driver.sdk.tts.queue.Task;
import com.peltelin.driver.sdk.tts.queue.TaskResult;

import java.util.ArrayList;
import java.util.List;

public class ListPlayTask extends TtsTask {
    List<Task> tasks = new ArrayList<>();
    private Task currentTask = null;

    public ListPlayTask(Context context, Priority priority, PlayData data, PlayCallback callback) {
        super(context, priority, data, callback);

        DelegatingCallback delegatingCallback = new DelegatingCallback(callback);
        for (PlayData item : data.getList()) {
            TtsTask task = createTask(context, priority, item, delegatingCallback);
            // Items of an unrecognised data type give null and are left out, so the list can hold
            // fewer children than the data has items.
            if (task != null) {
                tasks.add(task);
            }
        }
    }

    @Override
    protected Object execute(TaskResult.Callback callback) throws Exception {
        return play(callback);
    }

    protected Integer play(TaskResult.Callback<Integer> callback) throws Exception {

        AppLogger.getInstance().d("TaskPool ListPlayTask  size" + (tasks != null ? tasks.size() : 0));
        for (Task task : tasks) {
            // The loop skips instead of breaking, so after a cancel it still runs to the end
            // without performing any further child.
            if (canceled) {
                AppLogger.getInstance().d("TaskPool ListPlayTask  canceled  throw data");
                continue;
            }
            // Recorded before perform, so a cancel from another thread reaches the child that is
            // actually playing.
            currentTask = task;
            try {
                // Children are performed directly rather than queued, so TaskPool assigns them no
                // id, pool or timeout.
                currentTask.perform();
            } catch (Throwable e) {
                // A failing child is printed, and the list moves on to the next one.
                e.printStackTrace();
            }
        }
        return hashCode();
    }

    @Override
    public boolean canInterrupt() {
        return false;
    }

    @Override
    public void cancel() {
        Task current = currentTask;
        if (current != null) {
            current.cancel();
        }
        super.cancel();
    }

    /**
     * Maps the item's data type to the task class that plays it; any other type gives null.
     */
    private TtsTask createTask(Context context, Priority priority, PlayData data, PlayCallback callback) {
        if (data.getDataType() == PlayData.DataType.DATA_TYPE_TXT) {
            return new TextPlayTask(context, priority, data, callback);
        } else if (data.getDataType() == PlayData.DataType.DATA_TYPE_BYTE) {
            return new BytePlayTask(context, priority, data, callback);
        } else if (data.getDataType() == PlayData.DataType.DATA_TYPE_RAW) {
            return new RawPlayTask(context, priority, data, callback);
        } else if (data.getDataType() == PlayData.DataType.DATA_TYPE_FILE) {
            return new FilePlayTask(context, priority, data, callback);
        }
        return null;
    }
}
