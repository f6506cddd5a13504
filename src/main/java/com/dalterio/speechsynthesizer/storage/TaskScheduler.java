/*
 * Creates a single instance lazily with double-checked locking; the volatile field makes the
 * constructed object visible to other threads.
 */
package com.dalterio.speechsynthesizer.storage;

import android.content.Context;

/**
 * 下载任务调度, one per process.
 */
public class TaskScheduler {

    private static volatile TaskScheduler instance;

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }
}
