// Stand-in for the app's backend (outside code, not available here): the reply envelope the app's NBaseResponse
// reads: {"errno": 0 on success, "errmsg": text, "data": payload}, plus any extra top-level fields.
package com.peltelin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiResult {
    /** The login ticket is unknown or expired; the app logs the driver out. */
    public static final int ERRNO_TICKET_INVALID = 11005;
    /** No handler for the API name; the app shows errmsg like any other failure. */
    public static final int ERRNO_UNKNOWN_API = 404;
    /** A required parameter is missing or malformed. */
    public static final int ERRNO_BAD_PARAM = 400;

    final int errno;
    final String errmsg;
    final Object data;
    final Map<String, Object> extra = new LinkedHashMap<>();

    private ApiResult(int errno, String errmsg, Object data) {
        this.errno = errno;
        this.errmsg = errmsg;
        this.data = data;
    }

    public static ApiResult ok(Object data) {
        return new ApiResult(0, "ok", data);
    }

    public static ApiResult error(int errno, String errmsg) {
        return new ApiResult(errno, errmsg, null);
    }

    public static ApiResult ticketInvalid() {
        return error(ERRNO_TICKET_INVALID, "Login expired, please log in again");
    }

    public static ApiResult missing(String param) {
        return error(ERRNO_BAD_PARAM, "Missing parameter: " + param);
    }

    /** Adds a top-level field next to errno/errmsg/data. */
    public ApiResult with(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    Map<String, Object> toJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("errno", errno);
        json.put("errmsg", errmsg);
        if (data != null) {
            json.put("data", data);
        }
        json.putAll(extra);
        return json;
    }
}
