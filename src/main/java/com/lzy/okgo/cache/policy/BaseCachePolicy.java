/*
 * Provides the shared caching, request and retry steps for OkHttp-backed cache policies.
 * prepareCache fills in a default key and mode, loads any stored entry, and returns it only if it
 * is unexpired with both data and headers. createCall then makes the single raw call, which
 * subclasses run through doRequestSync or enqueueRequest. Both paths treat 404 and 5xx as server
 * errors, retry socket timeouts with a fresh call up to the request's retry count, and save
 * converted data through saveCache. The canceled flag set by cancel stops further retries and
 * cancels any call created afterwards.
 */
package com.lzy.okgo.cache.policy;

import android.graphics.Bitmap;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.ResponseCallback;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.utils.CacheHelper;
import com.lzy.okgo.utils.UrlUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

/**
 * <p>描述：缓存的基类</p>
 */
public abstract class BaseCachePolicy<T> implements CachePolicy<T> {

    /**
     * Volatile so that a cancel from another thread is seen by the retry paths and by isCanceled.
     */
    protected volatile boolean canceled;
    protected boolean executed;
    /**
     * Shared by the sync and async paths and never reset, so one policy gets only one retry
     * budget.
     */
    protected volatile int retryCount = 0;

    protected Request<T, ? extends Request> request;
    protected CacheEntity<T> cacheEntity;
    protected Call call;
    protected ResponseCallback<T> callback;

    public BaseCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }

    /** 准备缓存 */
    @Override
    public CacheEntity<T> prepareCache() {
        // The default key is the base URL plus the URL params, so requests with the same URL and
        // params share one cache entry.
        if (request.getCacheKey() == null) {
            //是否传了自己的key，按照接口来
            request.cacheKey(UrlUtils.createUrlFromParams(request.getBaseUrl(), request.getParams().urlParamsMap));
        }
        if (request.getCacheMode() == null) {
            //是否传了自己的缓存模式，按照接口来
            request.cacheMode(CacheMode.NO_CACHE);
        }

        CacheMode cacheMode = request.getCacheMode();
        if (cacheMode != CacheMode.NO_CACHE) {
            cacheEntity = (CacheEntity<T>) CacheManager.getInstance().get(request.getCacheKey());
            // Called with the entry as loaded, which may be null or not yet checked for expiry.
            CacheHelper.applyCacheHeaders(request, cacheEntity, cacheMode);
            //缓存过期时做标记
            if (cacheEntity != null && cacheEntity.checkExpire(cacheMode, request.getCacheTime(), System.currentTimeMillis())) {
                cacheEntity.setExpire(true);
            }
        }
        // An expired entry, or one missing data or headers, becomes null so callers treat it as a
        // miss. Under NO_CACHE, nothing is loaded here.
        if (cacheEntity != null && (cacheEntity.isExpire() || cacheEntity.getData() == null || cacheEntity.getResponseHeaders() == null)) {
            cacheEntity = null;
        }
        return cacheEntity;
    }

    /** 初始化请求的call */
    @Override
    public synchronized Call createCall() throws Throwable {
        // Each policy allows one call: a second createCall throws. The method is synchronized with
        // the block in isCanceled, so call is read only after this assignment.
        if (executed) throw HttpException.of("Already executed!");
        executed = true;
        call = request.getRawCall();
        // If cancel ran before any call existed, the new call is cancelled at once.
        if (canceled) call.cancel();
        return call;
    }

    /** 请求网络 */
    protected Response<T> doRequestSync() {
        try {
            okhttp3.Response rawResponse = call.execute();
            int responseCode = rawResponse.code();
            // Example: 404 or 503 returns an error without conversion or caching, while other
            // codes, such as 401, still reach the converter.
            if (responseCode == 404 || responseCode >= 500) {
                return Response.error(false, call, rawResponse, HttpException.serverError());
            }
            T data = request.getConverter().convertResponse(rawResponse);
            saveCache(rawResponse.headers(), data);
            return Response.success(false, data, call, rawResponse);
        } catch (Throwable t) {
            // Only timeouts retry. With a retry count of 2, retryCount goes 0 to 1 to 2, and a
            // third timeout fails the 2 < 2 check and returns an error.
            if (t instanceof SocketTimeoutException && retryCount < request.getRetryCount()) {
                retryCount++;
                call = request.getRawCall();
                if (canceled) {
                    call.cancel();
                } else {
                    // Recursive retry, whose result is returned as is.
                    return doRequestSync();
                }
            }
            // If canceled during a retry, the error carries the newly cancelled call and the
            // original timeout.
            return Response.error(false, call, null, t);
        }
    }

    /** 异步请求网络 */
    protected void enqueueRequest() {
        call.enqueue(new Callback() {
            @Override public void onFailure(Call _call, IOException e) {
                // A retry re-enqueues this same callback, so the new call goes through the same
                // handlers and shares retryCount.
                if (e instanceof SocketTimeoutException && retryCount < request.getRetryCount()) {
                    retryCount++;
                    call = request.getRawCall();
                    if (canceled) {
                        call.cancel();
                    } else {
                        call.enqueue(this);
                    }
                } else if (!_call.isCanceled()) {
                    // Failures of a call that was cancelled are not reported.
                    onError(Response.error(false, _call, null, e));
                }
            }

            @Override public void onResponse(Call _call, okhttp3.Response rawResponse) throws IOException {
                int responseCode = rawResponse.code();
                if (responseCode == 404 || responseCode >= 500) {
                    onError(Response.error(false, _call, rawResponse, HttpException.serverError()));
                    return;
                }

                // This is a subclass hook: returning true skips conversion, caching and onSuccess.
                if (shouldInterceptResponse(_call, rawResponse)) {
                    return;
                }

                try {
                    T data = request.getConverter().convertResponse(rawResponse);
                    saveCache(rawResponse.headers(), data);
                    onSuccess(Response.success(false, data, _call, rawResponse));
                } catch (Throwable t) {
                    onError(Response.error(false, _call, rawResponse, t));
                }
            }
        });
    }

    /**
     * 是否需要拦截 Response，默认为不拦截
     */
    @Override
    public boolean shouldInterceptResponse(Call call, okhttp3.Response rawResponse) {
        return false;
    }

    /**
     * 缓存请求得到的数据
     */
    private void saveCache(Headers headers, T data) {
        // NO_CACHE never writes or removes entries.
        if (request.getCacheMode() == CacheMode.NO_CACHE) return;

        //缓存不支持bitmap，不缓存
        if (data instanceof Bitmap) return;

        CacheEntity<T> cache = CacheHelper.createCacheEntity(headers, data, request.getCacheMode(), request.getCacheKey());
        // When CacheHelper returns no entry, any entry already stored under the key is removed.
        if (cache == null) {
            CacheManager.getInstance().remove(request.getCacheKey());
        } else {
            CacheManager.getInstance().save(request.getCacheKey(), cache);
        }
    }

    /**
     * 通过OkGo的Handler投递任务
     */
    protected void postToMain(Runnable task) {
        OkGo.getInstance().getDelivery().post(task);
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        // The flag is set first, so a createCall or retry that runs later cancels its new call
        // even if call is null now.
        canceled = true;
        if (call != null) call.cancel();
    }

    @Override
    public boolean isCanceled() {
        if (canceled) {
            return true;
        }

        synchronized (this) {
            return call != null && call.isCanceled();
        }
    }
}
