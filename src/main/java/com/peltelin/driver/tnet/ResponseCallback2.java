/*
 * Receives either parsed data or an error response for a request, each with a trace id.
 */
package com.peltelin.driver.tnet;

/**
 * 响应回调接口。
 */
public interface ResponseCallback2<T> {

    void onSuccess(String traceId, T data);

    void onFailure(String traceId, NBaseResponse errorData);
}
