// Stand-in for the app's backend (outside code, not available here): one received call: its name, method and every
// parameter from the query string and the body (form, multipart text parts or a JSON object).
package com.peltelin.backend;

import java.util.Collections;
import java.util.Map;

public final class ApiRequest {
    private final String name;
    private final String method;
    private final String baseUrl;
    private final Map<String, String> params;
    private final String body;

    ApiRequest(String name, String method, String baseUrl, Map<String, String> params, String body) {
        this.name = name;
        this.method = method;
        this.baseUrl = baseUrl;
        this.params = Collections.unmodifiableMap(params);
        this.body = body;
    }

    public String name() {
        return name;
    }

    public String method() {
        return method;
    }

    /** http://host:port/ as the caller reached this server, for URLs in replies. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The raw body as UTF-8 text ("" for none), for calls that take a JSON object. */
    public String body() {
        return body;
    }

    public Map<String, String> params() {
        return params;
    }

    /** The value, or null when absent or empty. */
    public String param(String key) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? null : value;
    }

    public int intParam(String key, int fallback) {
        String value = param(key);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
