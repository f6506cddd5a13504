/*
 * Names each new thread with a fixed prefix and a counter starting at 0. The AtomicInteger gives
 * concurrent calls distinct numbers, counted per factory instance.
 */
package com.dalterio.speechsynthesizer.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 定义创建线程时，线程名称的Format
 */

final class ThreadNumberFactory implements ThreadFactory {

    private final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "MyThreadPool thread:" + threadCount.getAndIncrement());
    }
}
