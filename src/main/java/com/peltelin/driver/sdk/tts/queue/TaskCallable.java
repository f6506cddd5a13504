/*
 * Adapts a task to Callable by calling its execute method with a null callback and returning that
 * result.
 */
package com.peltelin.driver.sdk.tts.queue;

import java.util.concurrent.Callable;

class TaskCallable implements Callable {
    final Task task;

    TaskCallable(Task task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        return task.execute(null);
    }
}
