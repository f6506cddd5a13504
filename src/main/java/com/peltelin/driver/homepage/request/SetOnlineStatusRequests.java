/*
 * Queues a dSetOnlineStatus request. setOnlineStatus wraps this object, the status value and the
 * callback in a SetOnlineStatusTask and hands it to BackgroundExecutor. OnlineStatusManager sends
 * 1 to go online and 0 to go offline.
 */
package com.peltelin.driver.homepage.request;

import com.peltelin.driver.homepage.model.NSetOnlineStatusResponse;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.tnet.ResponseCallback2;
import com.peltelin.driver.util.ThreadType;

/**
 * 设置在线状态请求。
 *
 * 用法：new SetOnlineStatusRequests().setOnlineStatus(1, callback);
 */
public class SetOnlineStatusRequests {

    /** 请求使用的线程类型，默认 MAIN */
    final ThreadType threadType;

    public SetOnlineStatusRequests() {
        // Public callers always get ThreadType.MAIN. The package-private constructor selects
        // another thread type.
        this(ThreadType.MAIN);
    }

    SetOnlineStatusRequests(ThreadType threadType) {
        this.threadType = threadType;
    }

    /** 投递到执行器发起请求。 */
    public void setOnlineStatus(int onlineStatus, ResponseCallback2<NSetOnlineStatusResponse> callback) {
        BackgroundExecutor.getInstance().execute(new SetOnlineStatusTask(this, onlineStatus, callback));
    }
}
