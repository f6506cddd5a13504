/*
 * Matches tasks whose hashCode, boxed as an Integer, equals the given tag. A null tag matches no
 * task, and neither does a tag of a non-Integer type such as a String.
 */
package com.peltelin.driver.sdk.tts.queue;

class TagFilter implements TaskPool.TaskFilter {
    final Object tag;
    final TaskPool pool;

    TagFilter(TaskPool pool, Object tag) {
        this.pool = pool;
        this.tag = tag;
    }

    @Override
    public boolean matches(Task<?, ?> task) {
        if (tag != null) {
            return TaskPool.equalsSafe(tag, Integer.valueOf(task.hashCode()));
        } else {
            return false;
        }
    }
}
