/*
 * Multipart body whose content type string embeds the boundary from the builder's a(). Its stream
 * comes from passing the param map to the builder's a(Map) when b() is called, so the same builder
 * serves both and the header boundary matches the body.
 */
package com.peltelin.driver.tnet;

import com.didichuxing.foundation.net.d;
import com.didichuxing.foundation.net.http.h;
import com.didichuxing.foundation.net.http.t;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

class MultipartBody extends h {
    final DriverNetAdapter client;
    final t builder;
    final Map params;

    MultipartBody(DriverNetAdapter client, t builder, Map params) {
        this.client = client;
        this.builder = builder;
        this.params = params;
    }

    @Override
    public d a() {
        return d.a("multipart/form-data; boundary=" + builder.a());
    }

    @Override
    public InputStream b() throws IOException {
        return builder.a(params);
    }

    @Override
    public void close() throws IOException {
    }
}
