// Stand-in for the rpc client SDK (outside code, not available here): one call. a(callback) sends it on OkHttp's
// dispatcher threads; the callback gets the whole response (body read into memory) or the IOException.
package com.didichuxing.foundation.rpc;

import com.didichuxing.foundation.net.rpc.http.i;
import com.didichuxing.foundation.net.rpc.http.m;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class c<Q extends i, S extends m> {
    private final OkHttpClient okHttpClient;
    private final Q request;

    c(OkHttpClient okHttpClient, Q request) {
        this.okHttpClient = okHttpClient;
        this.request = request;
    }

    public void a(final a_2<Q, S> callback) {
        okhttp3.Request okRequest;
        try {
            okRequest = request.toOkHttpRequest();
        } catch (IOException | IllegalArgumentException e) {
            callback.a(request, e instanceof IOException ? (IOException) e : new IOException(e));
            return;
        }
        okHttpClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.a(request, e);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call call, Response response) {
                S result;
                try {
                    result = (S) m.from(response);
                } catch (IOException e) {
                    callback.a(request, e);
                    return;
                } finally {
                    response.close();
                }
                callback.a(result);
            }
        });
    }

    public interface a_2<Q, S> {
        void a(S response);

        void a(Q request, IOException exception);
    }
}
