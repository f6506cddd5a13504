/*
 * Task filter that accepts every task, so filtering with it returns the whole queue.
 */
package com.peltelin.driver.sdk.tts.queue;

class AllTasksFilter implements TaskPool.TaskFilter {
    final TaskPool pool;

    AllTasksFilter(TaskPool pool) {
        this.pool = pool;
    }

    @Override
    public boolean matches(Task<?, ?> task) {
        return true;
    }
}
