// Stand-in for the rpc client SDK (outside code, not available here): an HTTP client over one OkHttpClient. g() gives a
// builder for a client with other timeouts (same connection pool and dispatcher), a(request) a call,
// a(handle) cancels the calls whose request has that handle.
package com.didichuxing.foundation.rpc;

import com.didichuxing.foundation.net.rpc.http.i;
import com.didichuxing.foundation.net.rpc.http.m;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class d<Q extends i, S extends m> {
    final OkHttpClient okHttpClient;

    d(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public a_2<Q, S> g() {
        return new a_2<>(okHttpClient.newBuilder());
    }

    public c<Q, S> a(Q request) {
        return new c<>(okHttpClient, request);
    }

    public void a(Object handle) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (handle.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (handle.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Timeouts in milliseconds. */
    public static class a_2<Q extends i, S extends m> {
        private final OkHttpClient.Builder builder;

        a_2(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        public a_2<Q, S> f(long connectTimeoutMs) {
            builder.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
            return this;
        }

        public a_2<Q, S> e(long readTimeoutMs) {
            builder.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
            return this;
        }

        public a_2<Q, S> d(long writeTimeoutMs) {
            builder.writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS);
            return this;
        }

        public d<Q, S> b() {
            return new d<>(builder.build());
        }
    }
}
