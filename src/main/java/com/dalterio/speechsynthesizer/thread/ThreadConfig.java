/*
 * Holds thread pool sizes, exposed read-only, with fixed defaults of one thread and at most ten.
 */
package com.dalterio.speechsynthesizer.thread;

/**
 * <p>描述：对线程的配置</p>
 */
public class ThreadConfig {
    private int maxThreadNum = 10;
    private int threadNum = 1;

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public int getThreadNum() {
        return threadNum;
    }
}
