/*
 * One static ThreadPoolExecutor shared by all callers. Tasks fill the core threads first, then the
 * 10-slot queue, then extra threads up to twice the core count; any task beyond that is silently
 * dropped by DiscardRejectedHandler. On a 4-processor device that means 4 core threads, 10 queued
 * tasks and up to 8 threads, so the 19th task in flight is lost.
 */
package com.dalterio.speechsynthesizer.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 封装的用于耗时工作的线程池
 */

public class ThreadPool {

    /* 线程池维护线程的最少数量 */
    private static int corePoolSize = Runtime.getRuntime().availableProcessors();
    /* 线程池维护线程的最大数量 */
    private static int maximumPoolSize = corePoolSize * 2;
    /* 线程池维护线程所允许的空闲时间（秒） */
    private static int keepAliveSeconds = 10;
    /* 线程池缓存队列 */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(10);
    /* 创建线程时需要用到的工厂类 */
    private static ThreadFactory threadFactory = new ThreadNumberFactory();
    /* 线程已经饱和，且缓存队列已满，拒绝处理任务时的Handle */
    private static RejectedExecutionHandler rejectHandler = new DiscardRejectedHandler();  //默认直接丢弃任务
    /* 线程池 */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds,
            TimeUnit.SECONDS, workQueue, threadFactory, rejectHandler);

    /* 不允许实例化 */
    private ThreadPool() {}

    /* 执行任务，无法接受新的任务时该任务被直接丢弃 */
    public static void execute(Runnable command) {
        executor.execute(command);
    }

    /* 尝试从队列中移除一个尚未执行的任务 */
    public static boolean remove(Runnable command) {
        // Succeeds only for a task still waiting in the queue; a running task is not interrupted.
        return executor.remove(command);
    }

}
