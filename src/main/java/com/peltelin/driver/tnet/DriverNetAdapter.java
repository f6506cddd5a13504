/*
 * Singleton executor that turns a NetRequest into a call on the shared HTTP client and delivers
 * the outcome to a ResponseCallback2. execute sets timeouts and headers, then fillRequest builds a
 * GET URL, form POST or multipart POST from the request type, merging common params with body
 * params. A ResponseCallback then calls back into onNetworkError or handleResponse. handleResponse
 * decodes the body according to the callback's type argument. dispatchResult delivers on the main
 * thread or the current thread per the request's ThreadType, then checks a decoded NBaseResponse
 * for the invalid-ticket errno. Requests and responses are written to AppLogger.
 */
package com.peltelin.driver.tnet;

import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.foundation.net.http.h;
import com.didichuxing.foundation.net.http.t;
import com.didichuxing.foundation.net.rpc.http.i;
import com.didichuxing.foundation.net.rpc.http.m;
import com.didichuxing.foundation.util.TypeResolver;
import com.peltelin.driver.R;
import com.peltelin.driver.config.ConfigManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.didi.sdk.tools.utils.TimeUtil;
import com.peltelin.driver.util.HandlerUtil;
import com.peltelin.driver.util.ThreadType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okio.Buffer;

final class DriverNetAdapter implements RequestExecutor {
    static final String TAG = "DriverTheOneNetAdapter";
    /**
     * Created eagerly at class load, so the client below is built the first time this class is
     * touched, and DriverApplication must exist by then.
     */
    private static final DriverNetAdapter INSTANCE = new DriverNetAdapter();
    private static final String LOG_API_PREFIX = "logApi: ";
    private static final String LOG_RESP_PREFIX = "logResp: ";
    public static final String MINSYS_KEY = "Minsys";
    public static final String CITY_ID_KEY = "Cityid";
    /**
     * Every request builder is derived from this client and cancel goes through it; it is built
     * once in the constructor with the https argument.
     */
    final com.didichuxing.foundation.rpc.d<i, m> client;

    private DriverNetAdapter() {
        com.didichuxing.foundation.rpc.n httpService = new com.didichuxing.foundation.rpc.n(DriverApplication.getInstance());
        this.client = httpService.a("https");
    }

    public static DriverNetAdapter getInstance() {
        return INSTANCE;
    }

    @Override // com.peltelin.driver.tnet.RequestExecutor
    public <T> Object execute(NetRequest request, ResponseCallback2<T> callback) {
        if (request == null) {
            return null;
        }
        com.didichuxing.foundation.rpc.d.a_2<i, m> builder = this.client.g();
        // Non-positive timeouts are skipped, which leaves the client's own values in place.
        if (request.getConnectTimeout() > 0) {
            builder.f(request.getConnectTimeout());
        }
        if (request.getReadTimeout() > 0) {
            builder.e(request.getReadTimeout());
        }
        if (request.getWriteTimeout() > 0) {
            builder.d(request.getWriteTimeout());
        }
        i.a_2 requestBuilder = new i.a_2();
        logRequest(request);
        // Headers are copied only when the request is not cancelled and has a header map;
        // otherwise the empty onBuilderReady hook runs and no headers are added.
        if (request.isCanceled() || request.getHeaders() == null) {
            onBuilderReady(requestBuilder);
        } else {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                requestBuilder.b(header.getKey(), header.getValue());
            }
        }
        fillRequest(request, requestBuilder);
        i httpRequest = requestBuilder.d();
        // The callback is created at send time, and its start timestamp is taken then, so
        // ResponseCallback's logged duration covers the whole round trip.
        builder.b().a(httpRequest).a(createCallback(request, callback));
        // This handle is what NetFacade.cancel later passes to cancel.
        return httpRequest.h();
    }

    private <T> com.didichuxing.foundation.rpc.c.a_2<i, m> createCallback(NetRequest request, ResponseCallback2<T> callback) {
        long startTime = TimeUtil.currentTimeMillis();
        return new ResponseCallback(this, startTime, request, callback);
    }

    final <T> void onNetworkError(NetRequest request, ResponseCallback2<T> callback) {
        NBaseResponse netError = new NBaseResponse();
        netError.setErrMsg(DriverApplication.getInstance().getString(R.string.driver_sdk_local_err_network));
        dispatchResult(callback, netError, request, null, false);
    }

    /**
     * GET-style requests carry all params in the query string, and form POST uses the bare base
     * URL with params in the body. File POST puts params both in the URL query and in the
     * multipart body. Other types fall through without touching the builder.
     */
    private void fillRequest(NetRequest request, i.a_2 builder) {
        switch (request.getRequestType()) {
            case REQUEST_TYPE_GET:
            case REQUEST_TYPE_SIMPLE_GET_DATA:
                builder.c(buildRequestUrl(request));
                return;
            case REQUEST_TYPE_POST:
                builder.a(buildBaseUrl(request), buildFormBody(collectParams(request)));
                return;
            case REQUEST_TYPE_POST_FILE:
                builder.a(buildRequestUrl(request), buildMultipartBody(collectParams(request)));
                return;
            default:
                break;
        }
    }

    /**
     * The body keeps the map itself and encodes it only when its stream is requested.
     */
    private h buildFormBody(Map<String, Object> bodyParams) {
        com.didichuxing.foundation.net.rpc.http.c converter = new com.didichuxing.foundation.net.rpc.http.c();
        return new FormUrlEncodedBody(this, converter, bodyParams);
    }

    private h buildMultipartBody(Map<String, Object> bodyParams) {
        t builder = new t();
        return new MultipartBody(this, builder, bodyParams);
    }

    /**
     * When shouldLogRequest holds, only the encoded API path is logged. Otherwise the full URL is
     * logged, built from a copy with shouldReport off so the common params are left out of the log
     * line.
     */
    private void logRequest(NetRequest request) {
        if (request == null) {
            return;
        }
        String logReqUrl = "";
        // Copy of the request used only for logging, with the ticket param set to a placeholder
        NetRequest sanitizedRequest = request.toBuilder().setShouldReport(false).addParam("ticket", "driver").build();
        if (shouldLogRequest(request)) {
            String apiName = LOG_API_PREFIX + describeApiName(request);
            AppLogger.getInstance().debug(TAG, apiName + " ~ " + request.getPath());
            logReqUrl = apiName;
        } else {
            logReqUrl = buildRequestUrl(sanitizedRequest);
        }
        if (!TextUtils.isEmpty(logReqUrl)) {
            AppLogger.getInstance().writeLog(logReqUrl);
        }
    }

    /**
     * True selects the short, path-only log lines in logRequest and handleResponse. It is always
     * false in debuggable builds, so those log full URLs and bodies.
     */
    private static boolean shouldLogRequest(NetRequest request) {
        return (isDebuggable()) ? false : request.isShouldCache() || ConfigManager.getInstance().isToggleOpen("api_log");
    }

    private static boolean isDebuggable() {
        return DriverApplication.getInstance().isDebuggable();
    }

    private static String describeApiName(NetRequest request) {
        String path = request.getPath();
        return TextUtils.isEmpty(path) ? "" : UrlEncoder.encode(path);
    }

    /**
     * The decoding is picked from the callback's generic type: byte[] gets the raw bytes, String
     * or any supertype gets the text, and anything else is parsed by Gson. An exception anywhere
     * in the try becomes a local process-error failure.
     */
    final <T> void handleResponse(ResponseCallback2<T> callback, m response, NetRequest request) {
        if (callback == null) {
            return;
        }
        String bodyLog = null;
        String logLine;
        try {
            Type dataType = TypeResolver.c(callback);
            Object responseData = null;
            Class<?> rawType = TypeResolver.b(dataType);
            if (rawType.isArray() && byte.class.equals(rawType.getComponentType())) {
                responseData = new com.didichuxing.foundation.a.c().a(response.c().b());
                bodyLog = "String convert to byteArray.";
            } else if (rawType.isAssignableFrom(String.class)) {
                responseData = new com.didichuxing.foundation.a.m().a(response.c().b());
                bodyLog = (String) responseData;
            } else {
                // The body is buffered in full so it can be read twice: a clone feeds the Gson
                // parse, and the original is read again for the log text.
                Buffer buffer = new Buffer();
                buffer.readFrom(response.c().b());
                buffer.request(Long.MAX_VALUE);
                GsonResponseConverter converter = new GsonResponseConverter(this, dataType);
                responseData = converter.b(buffer.clone().inputStream());
                bodyLog = new com.didichuxing.foundation.a.m().a(buffer.inputStream());
                buffer.close();
            }
            dispatchResult(callback, null, request, responseData, true);
            // In short-log mode only the errno is logged, and only when the decoded model is an
            // NBaseResponse; in every other case the raw body text is logged.
            if (shouldLogRequest(request) && responseData != null && (responseData instanceof NBaseResponse)) {
                logLine = buildResponseLog(((NBaseResponse) responseData).getErrno(), request);
            } else {
                logLine = "for apiName:" + request.getPath() + "; model == " + (StringUtils.isEmpty(bodyLog) ? "null" : bodyLog);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            NBaseResponse netError = new NBaseResponse();
            netError.setErrMsg(DriverApplication.getInstance().getString(R.string.driver_sdk_local_process_error));
            dispatchResult(callback, netError, request, null, false);
            if (shouldLogRequest(request)) {
                logLine = buildResponseLog(netError.getErrno(), request);
            } else {
                logLine = "desCallBackMethodParams apiName:" + request.getPath() + ";Exception:" + exception.toString() + "; model == " + (StringUtils.isEmpty(bodyLog) ? "null" : bodyLog);
            }
        }
        AppLogger.getInstance().debug(TAG, logLine);
        AppLogger.getInstance().writeLog(logLine);
    }

    private static String buildResponseLog(int code, NetRequest request) {
        return LOG_RESP_PREFIX + describeApiName(request) + " ~ " + code;
    }

    /**
     * Null callbacks are ignored. For MAIN, or for a null request, the notification is posted to
     * the main thread; any other ThreadType calls the listener directly on the current thread. An
     * empty tag is passed as null, and the ticket check runs after the listener on every path.
     */
    private <T> void dispatchResult(final ResponseCallback2<T> callback, final NBaseResponse error, final NetRequest request, final Object data, boolean success) {
        if (callback == null) {
            return;
        }
        ThreadType threadType = getThreadType(request);
        if (success) {
            if (callback == null) {
                throw new IllegalArgumentException("NResponseListener<Object> tempCallback param is not null");
            }
            if (threadType == ThreadType.MAIN) {
                HandlerUtil.runOnMainThread(new NotifyListenerTask(this, request, callback, data));
                return;
            }
            {
                if ((request == null) || StringUtils.isEmpty(request.getTag()))
                {
                    callback.onSuccess(null, (T) data);
                } else {
                    callback.onSuccess(request.getTag(), (T) data);
                }
                kickOutIfTicketInvalid(data, request);
            }
        } else {
            if (threadType == ThreadType.MAIN) {
                HandlerUtil.runOnMainThread(new NotifyErrorTask(this, request, callback, error, data));
                return;
            }
            {
                if ((request == null) || StringUtils.isEmpty(request.getTag()))
                {
                    callback.onFailure(null, error);
                } else {
                    callback.onFailure(request.getTag(), error);
                }
                kickOutIfTicketInvalid(data, request);
            }
        }
    }

    /**
     * Called after every delivery, success or failure. Locally built failures carry null data, so
     * only a decoded NBaseResponse with the invalid-ticket errno triggers the check, and the
     * kick-out is posted to the main thread.
     */
    void kickOutIfTicketInvalid(Object data, NetRequest request) {
        if (data != null && (data instanceof NBaseResponse)) {
            NBaseResponse response = (NBaseResponse) data;
            // 11005: the server rejected the login ticket
            if (response.getErrno() == NetErrorCodes.CODE_TICKET_INVALID) {
                AppLogger.getInstance().debug(TAG, "http request ticket valid, force kickout");
                buildApiNameMap(request);
                HandlerUtil.runOnMainThread(new KickOffTask(this));
            }
        }
    }

    private void buildApiNameMap(NetRequest request) {
        Map<String, String> apiNameMap = new HashMap<>();
        if (request != null) {
            apiNameMap.put("apiName", request.getPath());
        }
    }

    /**
     * Appends the encoded params with ? or &, depending on whether the base already has a query;
     * for example, H/api/index plus a=1 gives H/api/index?a=1. With no params the base is returned
     * unchanged.
     */
    private String buildRequestUrl(NetRequest request) {
        if (request == null) {
            return null;
        }
        String url = buildBaseUrl(request);
        if (TextUtils.isEmpty(url)) {
            AppLogger.getInstance().debug(TAG, "requestUrl is null");
            AppLogger.getInstance().writeLog("requestUrl is null");
            new Throwable("Request Url is not null");
        }
        String params = encodeParams(collectParams(request));
        if (TextUtils.isEmpty(params)) {
            AppLogger.getInstance().debug(TAG, "Request params is null");
            return url;
        }
        String finalUrl = new StringBuilder(url).append((url.lastIndexOf("?") == -1) ? "?" : "&").append(params).toString();
        AppLogger.getInstance().debug(TAG, "Url=" + finalUrl);
        return finalUrl;
    }

    private String buildBaseUrl(NetRequest request) {
        if (request == null) {
            return "";
        }
        String baseUrl = request.getHost();
        // A non-empty path is suffixed with /index, so host H and path /orders give
        // H/orders/index. An empty path leaves just the host, and a null host is appended as the
        // text null.
        return new StringBuilder().append(baseUrl).append((TextUtils.isEmpty(request.getPath())) ? "" : request.getPath() + "/index").toString();
    }

    private ThreadType getThreadType(NetRequest request) {
        if (request == null) {
            return ThreadType.MAIN;
        }
        return request.getThreadType();
    }

    private String encodeParams(Map<String, Object> params) {
        if (params == null || params.size() < 1) {
            return "";
        }
        StringBuffer paramsSb = new StringBuffer();
        Iterator<String> keys = params.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys and values are URL-encoded. A null value becomes "null". Order follows HashMap
            // iteration, not insertion.
            paramsSb.append(Uri.encode(key))
                    .append("=")
                    .append(Uri.encode(String.valueOf(params.get(key))))
                    .append("&");
        }
        String paramsStr = paramsSb.toString();
        // Drops the trailing &. The empty-map check above guarantees at least one pair, so the
        // string is never empty here.
        return paramsStr.substring(0, paramsStr.length() - 1);
    }

    /**
     * Common params go in first and body params after them, so a body param with the same key
     * overrides the common value. Common params are added only when shouldReport is set, and the
     * token is requested only when shouldRetry is set.
     */
    private Map<String, Object> collectParams(NetRequest request) {
        if (request == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        if (request.isShouldReport()) {
            params.putAll(getCommonParams(request.isShouldRetry()));
        }
        if (request.getBodyParams() != null) {
            params.putAll(request.getBodyParams());
        }
        return params;
    }

    private HashMap<String, Object> getCommonParams(boolean needToken) {
        HashMap<String, Object> commonParams = new HashMap<>();
        commonParams.putAll(NetRequest.buildCommonParams(needToken));
        return commonParams;
    }

    void onRawResponse(m response) {
    }

    private void onBuilderReady(i.a_2 builder) {
    }

    @Override // com.peltelin.driver.tnet.RequestExecutor
    public boolean isCancelled() {
        return false;
    }

    @Override // com.peltelin.driver.tnet.RequestExecutor
    public boolean cancel(Object handle) {
        if (handle == null) {
            return false;
        }
        // An Integer handle of -1 is refused without touching the client. Any other non-null
        // handle is passed to the client, and true is returned whatever the client does with it.
        if ((handle instanceof Integer) && ((Integer) handle).intValue() == -1) {
            return false;
        }
        this.client.a(handle);
        return true;
    }
}
