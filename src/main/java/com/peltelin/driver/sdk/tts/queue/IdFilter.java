/*
 * Matches tasks whose hashCode, boxed as an Integer, equals the given id. A null id matches
 * nothing.
 */
package com.peltelin.driver.sdk.tts.queue;

class IdFilter implements TaskPool.TaskFilter {
    final Object id;
    final TaskPool pool;

    IdFilter(TaskPool pool, Object id) {
        this.pool = pool;
        this.id = id;
    }

    @Override
    public boolean matches(Task<?, ?> task) {
        return TaskPool.equalsSafe(Integer.valueOf(task.hashCode()), id);
    }
}
