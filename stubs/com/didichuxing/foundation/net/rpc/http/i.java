// Stand-in for the rpc client SDK (outside code, not available here): one HTTP request (URL, headers, optional
// body). h() is its handle, an id also set as the OkHttp request tag so d.a(handle) can cancel it.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.h;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Okio;

public class i {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final String url;
    private final Headers headers;
    private final h body;

    i(a_2 builder) {
        this.url = builder.url;
        this.headers = builder.headers.build();
        this.body = builder.body;
    }

    public int h() {
        return id;
    }

    /** Reads the body (if any) and builds the OkHttp request; a bad URL throws IllegalArgumentException. */
    public Request toOkHttpRequest() throws IOException {
        Request.Builder builder = new Request.Builder().url(url).headers(headers).tag(Integer.valueOf(id));
        if (body == null) {
            return builder.get().build();
        }
        byte[] bytes;
        try (InputStream in = body.b()) {
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        } finally {
            body.close();
        }
        MediaType type = body.a() == null ? null : MediaType.parse(body.a().toString());
        return builder.post(RequestBody.create(type, bytes)).build();
    }

    public static class a_2 {
        private final Headers.Builder headers = new Headers.Builder();
        private String url;
        private h body;

        public a_2 b(String name, String value) {
            headers.add(name, value);
            return this;
        }

        /** GET url. */
        public a_2 c(String url) {
            this.url = url;
            this.body = null;
            return this;
        }

        /** POST body to url. */
        public a_2 a(String url, h body) {
            this.url = url;
            this.body = body;
            return this;
        }

        public i d() {
            return new i(this);
        }
    }
}
