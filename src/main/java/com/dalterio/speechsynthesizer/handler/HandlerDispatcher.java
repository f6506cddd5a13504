/*
 * Wraps the given Android Handler in a HandlerExecutor, so tasks given to that executor run on the
 * handler's looper thread.
 */
package com.dalterio.speechsynthesizer.handler;

import android.os.Handler;

import com.dalterio.speechsynthesizer.api.Dispatcher;

import java.util.concurrent.Executor;

/**
 * 用handler作转换
 */

public class HandlerDispatcher implements Dispatcher {

    private Executor executor;

    public HandlerDispatcher(Handler handler) {
        this.executor = new HandlerExecutor(this, handler);
    }

}
