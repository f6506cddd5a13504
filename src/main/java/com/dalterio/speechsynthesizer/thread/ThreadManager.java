/*
 * A lazily created process-wide singleton that owns a Handler on the main looper. init builds the
 * task scheduler, a fixed thread pool and a dispatcher that posts through that handler. These
 * fields stay null until init runs, and each later init call replaces them with new instances,
 * including a new pool.
 */
package com.dalterio.speechsynthesizer.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalterio.speechsynthesizer.api.Dispatcher;
import com.dalterio.speechsynthesizer.handler.HandlerDispatcher;
import com.dalterio.speechsynthesizer.storage.TaskScheduler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>描述：请求的线程调度，内部采用线程池</p>
 */
public class ThreadManager {
    private static ThreadManager instance;
    private Handler mainHandler;
    private ExecutorService  executor;
    private TaskScheduler scheduler;

    /** 内部的异步回调 */
    private Dispatcher delivery;
    private ThreadConfig config;
    private Map<String, Object> taggedObjects;

    private ThreadManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        taggedObjects = new LinkedHashMap<>();
    }

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        init(context, new ThreadConfig());
    }

    /**
     * 初始化必要的数据
     */
    public void init(Context context, @NonNull ThreadConfig config) {
        // Equal values pass; only threadNum above the max throws. The defaults of 1 and 10 pass.
        if (config.getThreadNum() > config.getMaxThreadNum())
            throw new IllegalArgumentException("thread num must < max thread num");
        this.config = config;

        scheduler = TaskScheduler.getInstance(context);
        // The pool is sized from maxThreadNum, not threadNum, so the default config gives ten
        // threads.
        executor = Executors.newFixedThreadPool(this.config.getMaxThreadNum());
        // The dispatcher posts through mainHandler, so the work it delivers runs on the main
        // thread.
        delivery = new HandlerDispatcher(this.mainHandler);

    }
}
