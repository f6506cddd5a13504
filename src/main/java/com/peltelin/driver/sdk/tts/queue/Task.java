/*
 * Subclasses implement execute, notifyStart and notifyEnd, while the base class owns the waiting.
 * A private lock guards resultArrived and is the monitor perform waits on. onResultArrived, cancel
 * and setTimeout each notify it under the lock, so a signal sent between perform's condition check
 * and its wait is not lost.
 */
package com.peltelin.driver.sdk.tts.queue;

import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.tts.Priority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * One entry of the play queue. The dispatcher calls onStart, perform and onFinish; perform returns
 * only when the task's result callback has fired, the task was canceled or its timeout ran out, so
 * one task plays at a time. Ordered by priority value, higher first, then by the id the pool gave.
 */
public abstract class Task<I, O> implements Comparable<Task<?, ?>> {

    /**
     * Runs what post() gets off the caller's thread, one after another.
     */
    private static final ExecutorService POSTER = Executors.newSingleThreadExecutor();

    /**
     * Null or INVALID marks the task as invalid, as checked by isInvalid.
     */
    protected Priority priority;

    protected volatile boolean canceled;

    /**
     * Handed to execute; the task's result arrives through it and ends the wait in perform.
     */
    public final TaskResult.Callback<O> resultCallback = new ResultCallback<>(this);

    private TaskPool pool;
    private int id;
    /**
     * 0 waits for the result without limit.
     */
    private volatile long timeoutMillis;
    /**
     * timeout and finished are read by other threads through their getters, so they are volatile;
     * resultArrived is only touched under lock.
     */
    private volatile boolean timeout;
    private volatile boolean finished;
    private boolean resultArrived;
    private final Object lock = new Object();

    public Priority getPriority() {
        return priority;
    }

    public void setPool(TaskPool pool) {
        this.pool = pool;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Counted from the start of perform. May be set while perform already waits.
     */
    public void setTimeout(long duration, TimeUnit unit) {
        // Stored before notifying, so a perform that is already waiting wakes, reads the limit
        // again and recomputes what is left from its own start. Example: set to 3 s when woken 1 s
        // into perform, it waits 2 more seconds; set to 0, it waits without limit.
        timeoutMillis = unit.toMillis(duration);
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isInvalid() {
        return priority == null || priority.getValue() == Priority.INVALID.getValue();
    }

    /**
     * Marks the task finished without calling notifyEnd, unlike onFinish.
     */
    public void onDiscard() {
        finished = true;
        AppLogger.getInstance().d("TaskPool", "task discard " + this);
    }

    public void onStart() {
        notifyStart();
    }

    public void onFinish() {
        finished = true;
        notifyEnd();
    }

    /**
     * Runs execute and waits for its result. A task that cannot be interrupted does all its work
     * inside execute, so there is nothing more to wait for. When the timeout runs out the task is
     * canceled, which stops its playback.
     */
    public void perform() throws Exception {
        // Taken before execute, so time spent inside execute counts toward the timeout.
        long start = System.currentTimeMillis();
        execute(resultCallback);
        if (!canInterrupt()) {
            return;
        }
        try {
            synchronized (lock) {
                // A result that arrived earlier, even inside execute, skips the wait because the
                // flag is already set.
                while (!resultArrived && !canceled) {
                    long limit = timeoutMillis;
                    if (limit <= 0) {
                        lock.wait();
                        continue;
                    }
                    // Remaining time is measured from the fixed start on every wake, so spurious
                    // wakeups and notifies never extend the limit. Example: limit 5000, woken 4200
                    // ms in, it waits 800 more.
                    long left = start + limit - System.currentTimeMillis();
                    if (left <= 0) {
                        timeout = true;
                        break;
                    }
                    lock.wait(left);
                }
            }
        } catch (InterruptedException e) {
            // Kept for the dispatcher, which stops on it when it takes the next task.
            Thread.currentThread().interrupt();
            return;
        }
        // The timeout goes through cancel, so canceled is true afterwards as well, and subclasses
        // checking isCanceled see it.
        if (timeout) {
            AppLogger.getInstance().d("TaskPool", "task timeout " + this);
            cancel();
        }
    }

    void onResultArrived() {
        synchronized (lock) {
            resultArrived = true;
            lock.notifyAll();
        }
    }

    public void cancel() {
        canceled = true;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    protected void post(Runnable runnable) {
        POSTER.execute(runnable);
    }

    public String getText() {
        return null;
    }

    public boolean isAudioTask() {
        return false;
    }

    /**
     * True when execute only starts the work and the result comes later through the callback.
     */
    public boolean canInterrupt() {
        return true;
    }

    public abstract void notifyStart();

    public abstract void notifyEnd();

    protected abstract Object execute(TaskResult.Callback callback) throws Exception;

    @Override
    public int compareTo(Task<?, ?> other) {
        // The arguments are swapped so a higher value sorts first: for ORDER against NAVI,
        // compare(2, 4) is negative and ORDER comes first. Equal priorities fall back to the lower
        // id first.
        int byPriority = Integer.compare(other.priority.getValue(), priority.getValue());
        return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
    }
}
