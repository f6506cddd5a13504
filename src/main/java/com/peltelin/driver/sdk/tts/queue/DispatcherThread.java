/*
 * Runs a background loop that takes tasks one at a time from a shared blocking queue and drives
 * each one through onStart, perform and onFinish. A task that is already canceled, timed out,
 * finished or invalid when taken gets onDiscard instead and is not run. The task in progress is
 * published through a volatile field, so other threads can read it or cancel it. An interrupt ends
 * the current task, and the loop exits only if requestStop set the stop flag first.
 */
package com.peltelin.driver.sdk.tts.queue;

import android.os.Process;

import com.peltelin.driver.sdk.log.AppLogger;

import java.util.concurrent.BlockingQueue;

final class DispatcherThread extends Thread {

    private final BlockingQueue<Task<?, ?>> queue;
    private volatile Task<?, ?> currentTask;
    private volatile boolean stopRequested = false;
    private volatile boolean running = false;

    public DispatcherThread(BlockingQueue<Task<?, ?>> queue) {
        this.queue = queue;
    }

    @Override
    public synchronized void start() {
        super.start();
        // Set only after super.start returns, so isRunning reads false until the thread has
        // actually been started.
        running = true;
    }

    public void requestStop() {
        stopRequested = true;
        // The flag must be written before interrupting, because run checks it in its
        // InterruptedException handler to decide whether to return or keep looping.
        interrupt();
    }

    public boolean isRunning() {
        return running;
    }

    public Task<?, ?> getCurrentTask() {
        return currentTask;
    }

    @Override
    public void run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        while (true) {
            try {
                Task<?, ?> next = takeNextTask();
                // A discarded task comes back as null, and the loop goes straight back to waiting.
                if (next == null) {
                    continue;
                }

                currentTask = next;
                prepareCurrent();
                playCurrent();
                finishCurrent();
            } catch (InterruptedException e) {
                // The task in progress, if any, still gets onFinish. running drops to false here
                // even when the loop carries on.
                finishCurrent();
                running = false;
                if (stopRequested) {
                    return;
                }
            }
        }
    }

    private Task<?, ?> takeNextTask() throws InterruptedException {
        // Blocks until a task is available, and throws InterruptedException if interrupted while
        // waiting.
        Task<?, ?> candidate = queue.take();
        AppLogger.getInstance().d("TaskPool", "Dispatcher: current size:" + queue.size());

        if (candidate.isCanceled() || candidate.isTimeout() || candidate.isFinished() || candidate.isInvalid()) {
            AppLogger.getInstance().d("TaskPool", "Dispatcher：cancel or timeout " + candidate.isCanceled() + "," +
                    candidate.isTimeout());
            candidate.onDiscard();
            return null;
        }
        return candidate;
    }

    private void prepareCurrent() {
        Task<?, ?> current = currentTask;
        if (current != null) {
            current.onStart();
        }
    }

    private void playCurrent() {
        try {
            AppLogger.getInstance().d("TaskPool", "Dispatcher：start play " + currentTask);
            currentTask.perform();
            AppLogger.getInstance().d("TaskPool", "Dispatcher：end play");
        } catch (Throwable throwable) {
            // Any Throwable from perform is logged and swallowed, so one failing task does not end
            // the dispatcher, and finishCurrent still runs next.
            AppLogger.getInstance().d("TaskPool", "Dispatcher：end play error, " + throwable.getMessage());
        }
    }

    private void finishCurrent() {
        Task<?, ?> current = currentTask;
        if (current != null) {
            current.onFinish();
        }
        // Cleared so getCurrentTask returns null between tasks, and TaskPool then has no running
        // task to compare new tasks against.
        currentTask = null;
    }
}
