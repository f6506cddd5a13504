/*
 * Describes one network request as a value built through a Builder: host and path, body
 * parameters, retry, report and cache flags, callback thread, tag and timeouts. build copies the
 * builder's settings into a NetRequest, and toBuilder and copy go the other way, so a request can
 * be varied without touching the original. Header and extra-parameter maps are shared by reference
 * between builder, request and copies, while body parameters get a fresh map on each toBuilder.
 * buildCommonParams separately assembles a map of device, location, session and fixed fields.
 */
package com.peltelin.driver.tnet;

import android.os.Build;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.app.AppInfoProxy;
import com.peltelin.driver.sdk.app.DriverSessionProxy;
import com.peltelin.driver.sdk.app.LocationService;
import com.peltelin.driver.sdk.lang.LanguageManager;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.util.NetworkUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ThreadType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * TNET网络请求描述类。
 */
public final class NetRequest implements Cloneable {

    private final RequestType requestType;
    private final String host;
    private final String path;
    private final Map<String, Object> bodyParams;

    private final boolean shouldRetry;
    private final boolean shouldReport;
    private final ThreadType threadType;
    private final String tag;
    private final boolean shouldCache;

    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    // CHECKSTYLE.OFF: all
    private boolean canceled = false;

    /**
     * Replaced by the builder's map in the constructor; the initializer value is discarded.
     */
    private Map<String, String> headers = new HashMap<>();

    private Map<String, Object> extraParams = new HashMap<>();
    // CHECKSTYLE.ON: all

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so it returns a new request through toBuilder and never throws the
        // declared exception; the copy's canceled flag starts false because the builder does not
        // carry it.
        return this.copy();
    }

    private NetRequest(Builder builder) {
        this.requestType = builder.requestType;
        this.host = builder.host;
        this.path = builder.path;
        // This is an unmodifiable view backed by the builder's own map, so params added to the
        // same builder after build also appear in this request.
        this.bodyParams = Collections.unmodifiableMap(builder.params);
        this.shouldRetry = builder.shouldRetry;
        this.shouldReport = builder.shouldReport;
        this.threadType = builder.threadType;
        this.tag = builder.tag;
        this.shouldCache = builder.shouldCache;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        // Headers and extra params are taken by reference, so putting into getHeaders() of one
        // request also changes every copy and builder that shares the map.
        this.headers = builder.headers;
        this.extraParams = builder.extraParams;
    }

    // ==================== Getter方法 ====================

    public RequestType getRequestType() {
        return requestType;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getBodyParams() {
        return bodyParams;
    }

    public boolean isShouldRetry() {
        return shouldRetry;
    }

    public boolean isShouldReport() {
        return shouldReport;
    }

    public String getTag() {
        return tag;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public NetRequest copy() {
        return this.toBuilder().build();
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * This is a plain mutable flag, not synchronized, and it is not carried into copies or
     * builders.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    /**
     * 构建通用请求参数。
     */
    public static Map<String, String> buildCommonParams(boolean needToken) {
        // Returns a new map on every call. Values go in unfiltered and may be null, unlike with
        // Builder.addParam. With needToken, "token" is added only when the session token is
        // non-empty.
        DriverApplication application = DriverApplication.getInstance();
        Map<String, String> params = new HashMap<>();

        // Session, location and language values are read at call time, so each call reflects the
        // current state.
        params.put("city_id", DriverSessionProxy.getInstance().getCityId());
        params.put("lat", String.valueOf(LocationService.getInstance().getLatitude()));
        params.put("lng", String.valueOf(LocationService.getInstance().getLongitude()));
        params.put("lang", LanguageManager.getInstance().getLanguage());
        params.put("app_version", AppUtil.getVersionName(application));
        // The key appid carries the session's app version code and is distinct from the fixed
        // app_id below; both keys are put.
        params.put("appid", String.valueOf(DriverSessionProxy.getInstance().getAppVersionCode()));

        if (needToken) {
            String token = DriverSessionProxy.getInstance().getToken();
            if (!StringUtils.isEmpty(token)) {
                params.put("token", token);
            }
        }

        params.put("channel", DriverApplication.getInstance().getChannelId());
        params.put("imei", DeviceUtil.getImei(application));
        params.put("mobile_type", DeviceUtil.getDeviceModel());
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("network_type", NetworkUtil.getNetworkType(DriverApplication.getInstance()));
        params.put("map_type", "soso");
        params.put("access_key_id", "YOUR_ACCESS_KEY_ID");
        params.put("case_id", "1");
        params.put("company_id", "1006");
        params.put("app_id", "YOUR_APP_ID");

        return params;
    }

    /**
     * NetRequest构建器。
     */
    public static class Builder {

        /**
         * Defaults are the default request type, a host read from AppInfoProxy when the builder is
         * created, retry and report on, main thread, no tag, no cache, and zero timeouts.
         */
        private RequestType requestType = RequestType.getDefault();
        private String host = AppInfoProxy.getInstance().getHost();
        private String path;
        private final Map<String, Object> params = new HashMap<>();
        private boolean shouldRetry = true;
        private boolean shouldReport = true;
        private ThreadType threadType = ThreadType.MAIN;
        private Map<String, String> headers = new HashMap<>();
        private Map<String, Object> extraParams = new HashMap<>();

        /**
         * These are public fields, so tag and shouldCache can also be set directly without the
         * setters.
         */
        public String tag;
        public boolean shouldCache;

        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;

        public Builder() {
        }

        /**
         * Field initializers run first, so the default host is fetched and then overwritten. Body
         * params are copied into this builder's new map, while headers and extraParams keep the
         * request's map instances.
         */
        private Builder(NetRequest request) {
            this.requestType = request.requestType;
            this.host = request.host;
            this.path = request.path;
            this.shouldRetry = request.shouldRetry;
            this.shouldReport = request.shouldReport;
            this.params.putAll(request.bodyParams);
            this.threadType = request.threadType;
            this.tag = request.tag;
            this.shouldCache = request.shouldCache;
            this.connectTimeout = request.connectTimeout;
            this.readTimeout = request.readTimeout;
            this.writeTimeout = request.writeTimeout;
            this.headers = request.headers;
            this.extraParams = request.extraParams;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        /**
         * Returns void, so it cannot sit in a call chain; the map is kept by reference.
         */
        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        public void setExtraParams(Map<String, Object> extraParams) {
            this.extraParams = extraParams;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setRequestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setShouldRetry(boolean shouldRetry) {
            this.shouldRetry = shouldRetry;
            return this;
        }

        public Builder setShouldReport(boolean shouldReport) {
            this.shouldReport = shouldReport;
            return this;
        }

        public Builder addParam(String key, Object value) {
            // Drops blank keys and values that are null, empty or the string "null". For example,
            // addParam("uid", "null") is ignored, addParam("n", 0) is stored, and a repeated key
            // overwrites the earlier value.
            if (key != null && key.trim().length() > 0
                    && value != null && !"".equals(value) && !"null".equals(value)) {
                this.params.put(key, value);
            }
            return this;
        }

        public Builder addParams(Map params) {
            // Unlike addParam, entries are not filtered, so null or "null" values pass through;
            // existing keys are overwritten.
            if (params != null && !params.isEmpty()) {
                this.params.putAll(params);
            }
            return this;
        }

        /**
         * Returns the live map, so callers can change params without the filtering in addParam.
         */
        public Map<String, Object> getParams() {
            return this.params;
        }

        public Builder setThreadType(ThreadType threadType) {
            this.threadType = threadType;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public NetRequest build() {
            // Each call makes a new request, but all of them share this builder's params map
            // through the unmodifiable view.
            return new NetRequest(this);
        }
    }
}
