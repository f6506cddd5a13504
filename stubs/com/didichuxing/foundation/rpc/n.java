// Stand-in for the rpc client SDK (outside code, not available here): makes the HTTP clients; each hands its
// calls on to OkHttp.
package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.i;
import com.didichuxing.foundation.net.rpc.http.m;

import okhttp3.OkHttpClient;

public class n {
    private final Context context;

    public n(Context context) {
        this.context = context;
    }

    /** A client for the given scheme; the scheme comes with the URL of each request. */
    public d<i, m> a(String scheme) {
        return new d<>(new OkHttpClient());
    }
}
