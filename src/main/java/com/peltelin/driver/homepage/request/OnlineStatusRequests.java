/*
 * Queues a dGetOnlineStatus request. fetchOnlineStatus wraps this object and the callback in an
 * OnlineStatusFetchTask and hands it to BackgroundExecutor; the task reads threadType when it
 * runs.
 */
package com.peltelin.driver.homepage.request;

import com.peltelin.driver.homepage.model.NGetOnlineStatus;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ThreadType;

/**
 * 在线状态查询请求。
 *
 * 用法：
 *   new OnlineStatusRequests().fetchOnlineStatus(cb);
 */
public class OnlineStatusRequests {

    /** 请求使用的线程类型，默认 MAIN */
    final ThreadType threadType;

    public OnlineStatusRequests() {
        // The public constructor always uses ThreadType.MAIN. Any other thread type needs the
        // package-private constructor.
        this(ThreadType.MAIN);
    }

    OnlineStatusRequests(ThreadType threadType) {
        this.threadType = threadType;
    }

    /** 投递到执行器发起请求。 */
    public void fetchOnlineStatus(ResponseCallback2<NGetOnlineStatus> callback) {
        BackgroundExecutor.getInstance().execute(new OnlineStatusFetchTask(this, callback));
    }
}
