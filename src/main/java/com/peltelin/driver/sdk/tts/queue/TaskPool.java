/*
 * Keeps one shared queue of playback tasks in a PriorityBlockingQueue, with one DispatcherThread
 * consuming it. add checks a task and stamps it with the pool and a sequential id. schedule then
 * compares its priority with the task the dispatcher is running, and decides whether to preempt
 * that task, queue the new one or drop it. Filters walk the queue inside a block synchronized on
 * it to list or cancel tasks, and the cancel methods also reach the running task through the
 * dispatcher. start and stop replace the dispatcher and clear the queue, so tasks queued before a
 * restart are lost.
 */
package com.peltelin.driver.sdk.tts.queue;

import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.Priority;
import com.peltelin.driver.sdk.tts.task.TextPlayTask;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskPool {

    /**
     * The row comes from comparing the new task's priority value with the running task's: row 0
     * when they are equal, 1 when the new one is higher, 2 when it is lower. The column is the new
     * task's priority value, so that value must be 0 to 4. A cell of 1 cancels the running task
     * and queues the new one, 0 only queues it, and -1 drops it. For example, a lower new task
     * with value 0 reads row 2, column 0, and is dropped.
     */
    private static final int[][] PRIORITY_TABLE = {
            {1, 0, 1, 0, 0},
            {1, 1, 1, 1, 1},
            {-1, 0, -1, 0, 0}
    };

    // Declared before INSTANCE so the configured value set in the constructor is not overwritten.
    private static float timeSpeed = 0.6f;
    /**
     * Built eagerly at class initialisation. The constructor reads config and starts the
     * dispatcher, so the first use of TaskPool launches the thread.
     */
    private static final TaskPool INSTANCE = new TaskPool();
    private final AtomicInteger idGenerator;
    private final PriorityBlockingQueue<Task<?, ?>> queue;
    private DispatcherThread dispatcher;
    private boolean running;
    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000;
    private static final int MS_PER_SECOND = 1000;

    private TaskPool() {
        idGenerator = new AtomicInteger();
        queue = new PriorityBlockingQueue<>();
        running = false;
        // The configured timeSpeedParam replaces the default only when the key exists and is not
        // disabled. 0.6 is used as its fallback.
        if (ConfigManager.getInstance().contains("DComponet_Audio_play_timeout_param") &&
                !ConfigManager.getInstance().isDisabled("DComponet_Audio_play_timeout_param")) {
            timeSpeed = ConfigManager.getInstance().getParam("DComponet_Audio_play_timeout_param",
                    "timeSpeedParam", 0.6f);
        }
        start();
    }

    public static TaskPool getInstance() {
        return INSTANCE;
    }

    public static boolean equalsSafe(Object left, Object right) {
        return left == right || (left != null && left.equals(right));
    }

    public synchronized void start() {
        // Stopping first interrupts any previous dispatcher and clears the queue, so each start
        // gives a fresh thread over an empty queue.
        stop();
        AppLogger.getInstance().d("TaskPool: start thread");
        try {
            dispatcher = new DispatcherThread(queue);
            dispatcher.start();
            running = true;
        } catch (Exception e) {
            // If the thread cannot be started, the pool is reset with running false, and add then
            // rejects tasks.
            stop();
        }
    }

    public boolean isDispatcherAlive() {
        DispatcherThread current = dispatcher;
        // Reports false when no dispatcher exists or its running flag is off. That is the case
        // after a failed start or once the thread has been interrupted.
        if (current != null && current.isRunning()) {
            return true;
        } else {
            AppLogger.getInstance().d("TaskPool:  restart thread");
            return false;
        }
    }

    public synchronized void stop() {
        running = false;

        if (dispatcher != null) {
            // Only signals the thread; stop does not wait for it to end.
            dispatcher.requestStop();
        }

        // Discard all queued tasks.
        queue.clear();

        // Ids restart from 1 after a stop, so an id is unique only within one start-stop cycle.
        idGenerator.set(0);
        AppLogger.getInstance().d("TaskPool: stop thread");
    }

    private int nextId() {
        return idGenerator.incrementAndGet();
    }

    public <I, O> Task<I, O> add(Task<I, O> task) {
        AppLogger.getInstance().d("TaskPool", "TaskPool: add task" + task);
        if (task == null) {
            return null;
        }

        // Tasks are refused with null while the pool is not running, that is before a successful
        // start or after stop.
        if (!running) {
            return null;
        }

        // 无效的优先级
        if (task.getPriority().getValue() == Priority.INVALID.getValue()) {
            return null;
        }

        // Set before scheduling, since the dispatcher or a filter can see the task as soon as it
        // enters the queue.
        task.setPool(this);
        task.setId(nextId());

        return schedule(task);
    }

    private <I, O> Task<I, O> schedule(Task<I, O> task) {
        int priorityCheck = 0;
        // With nothing playing, priorityCheck stays 0 and the task is simply queued below.
        Task<?, ?> currentTask = dispatcher.getCurrentTask();
        if (currentTask != null) {
            Priority newPriority = task.getPriority();
            Priority currentPriority = currentTask.getPriority();

            if (newPriority.getValue() > currentPriority.getValue()) {
                priorityCheck = 1;
            } else if (newPriority.getValue() != currentPriority.getValue()) {
                priorityCheck = 2;
            }

            // The comparison result serves as the row index and is then overwritten with the
            // table's decision.
            priorityCheck = PRIORITY_TABLE[priorityCheck][task.getPriority().getValue()];
            AppLogger.getInstance().d("TaskPool", "TaskPool currentTaskPriority: " + currentPriority + ", taskPriority:" + newPriority + "，状态+" + priorityCheck);
            if (priorityCheck == 1) {
                // The running task is canceled before the new one is queued, so the new task can
                // be taken once the dispatcher is free.
                currentTask.cancel();
                queue.add(task);
                AppLogger.getInstance().d("TaskPool: data break,current size:" + queue.size());
            }

            // A dropped task is never queued, yet it is still returned to the caller below and
            // still gets a timeout.
            if (priorityCheck == -1) {
                AppLogger.getInstance().d("TaskPool: data throw,current size:" + queue.size());
            }
        }

        if (priorityCheck == 0) {
            queue.add(task);
            AppLogger.getInstance().d("TaskPool：data add queue,current size:" + queue.size());
        }

        if (task instanceof TextPlayTask) {
            String text = task.getText();
            // The timeout in seconds is the text length times timeSpeed, rounded up. For example,
            // 10 characters at 0.6 give ceil(6.0) = 6, stored as 6000 ms. Null text falls back to
            // 30 s.
            double length = text != null ? Math.ceil(text.length() * timeSpeed) : (DEFAULT_TIMEOUT_MS / MS_PER_SECOND);
            task.setTimeout((long) (length * MS_PER_SECOND), TimeUnit.MILLISECONDS);
        }
        return task;
    }

    public List<Task<?, ?>> getAllTasks() {
        return filterTasks(new AllTasksFilter(this));
    }

    public List<Task<?, ?>> filterTasks(TaskFilter filter) {
        List<Task<?, ?>> result = new LinkedList<>();
        // Collects matches into a new LinkedList, so callers can change the result without
        // touching the queue.
        synchronized (queue) {
            for (Task<?, ?> task : queue) {
                if (filter.matches(task)) {
                    result.add(task);
                }
            }
            return result;
        }
    }

    public List<Task<?, ?>> getTasksByTag(Object tag) {
        // The given value is compared with each task's hashCode.
        return filterTasks(new IdFilter(this, tag));
    }

    public void cancelAll() {
        AppLogger.getInstance().d("TaskPool stop all task");
        // The running task is canceled with no filter. Queued tasks are then removed by clear,
        // without cancel or onDiscard being called on them.
        cancelRunning(null);
        queue.clear();
    }

    /**
     * Returns true only when a running task exists and matches the filter, after cancelling it. A
     * null filter matches any running task.
     */
    private boolean cancelRunning(TaskFilter filter) {
        DispatcherThread current = dispatcher;
        if (current != null) {
            Task<?, ?> running = current.getCurrentTask();
            if (running != null) {
                if (filter == null || filter.matches(running)) {
                    running.cancel();
                    return true;
                }
            }
        }
        return false;
    }

    public void cancelMatching(TaskFilter filter) {
        synchronized (queue) {
            // Queued tasks are scanned only when the running task did not match, so queued matches
            // are left alone when it did. A null filter cancels nothing.
            if (filter != null && !cancelRunning(filter)) {
                for (Task<?, ?> task : queue) {
                    if (filter.matches(task)) {
                        task.cancel();
                    }
                }
            }
        }
    }

    public void cancelByTag(Object tag) {
        AppLogger.getInstance().d("TaskPool stop by tag" + tag);
        // Matches tasks whose hashCode equals the tag, as TagFilter does.
        cancelMatching(new TagFilter(this, tag));
    }

    public interface TaskFilter {
        boolean matches(Task<?, ?> task);
    }
}
