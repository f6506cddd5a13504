// Stand-in for the rpc client SDK (outside code, not available here): an HTTP response with its body already
// read: i() is true for a 2xx code, h() the code, j() the status message, c() the body.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.d;
import com.didichuxing.foundation.net.http.h;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class m {
    private final int code;
    private final String message;
    private final h body;

    m(int code, String message, h body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public static m from(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        final byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
        final d type = responseBody == null || responseBody.contentType() == null
                ? null : d.a(responseBody.contentType().toString());
        return new m(response.code(), response.message(), new h() {
            @Override
            public d a() {
                return type;
            }

            @Override
            public InputStream b() {
                return new ByteArrayInputStream(bytes);
            }

            @Override
            public void close() {
            }
        });
    }

    public boolean i() {
        return code >= 200 && code < 300;
    }

    public int h() {
        return code;
    }

    public String j() {
        return message;
    }

    public h c() {
        return body;
    }
}
