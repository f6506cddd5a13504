/*
 * Executor that posts each command to an Android Handler, so the command runs later on the
 * handler's looper thread instead of the caller's thread.
 */
package com.dalterio.speechsynthesizer.handler;

import android.os.Handler;

import java.util.concurrent.Executor;

class HandlerExecutor implements Executor {
    final HandlerDispatcher dispatcher;
    final Handler handler;

    HandlerExecutor(HandlerDispatcher dispatcher, Handler handler) {
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
