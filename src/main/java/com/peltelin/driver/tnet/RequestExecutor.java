package com.peltelin.driver.tnet;

/**
 * TNET请求执行器接口。
 */
interface RequestExecutor {

    /**
     * 执行网络请求。
     *
     * @param request  请求描述对象
     * @param callback 回调接口
     * @param <T>      响应数据类型
     * @return 请求句柄
     */
    <T> Object execute(NetRequest request, ResponseCallback2<T> callback);

    /**
     * Cancels the requests of a handle returned by execute; which handles count is up to the
     * implementation.
     */
    boolean cancel(Object handle);

    boolean isCancelled();
}
