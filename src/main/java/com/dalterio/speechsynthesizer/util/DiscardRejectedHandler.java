/*
 * Rejection handler whose empty body drops any task the pool refuses, without logging or throwing.
 */
package com.dalterio.speechsynthesizer.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 丢弃处理
 */

final class DiscardRejectedHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor poolExecutor) {

    }
}
