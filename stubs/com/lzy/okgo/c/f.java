// Stand-in for the okgo HTTP library (outside code, not available here): reads an OkHttp response body
// as a string (null when there is no body).
package com.lzy.okgo.c;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class f {
    public String b(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
