/*
 * Form-urlencoded body that holds the merged param map and hands it to the encoder only when b()
 * is called. Each call therefore encodes the map afresh, and changes made to the map before then
 * appear in the body. close() does nothing.
 */
package com.peltelin.driver.tnet;

import com.didichuxing.foundation.net.d;
import com.didichuxing.foundation.net.http.h;
import com.didichuxing.foundation.net.rpc.http.c;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

class FormUrlEncodedBody extends h {
    final DriverNetAdapter client;
    final c encoder;
    final Map params;

    FormUrlEncodedBody(DriverNetAdapter client, c encoder, Map params) {
        this.client = client;
        this.encoder = encoder;
        this.params = params;
    }

    @Override
    public d a() {
        return d.a("application/x-www-form-urlencoded");
    }

    @Override
    public InputStream b() throws IOException {
        return encoder.a(params);
    }

    @Override
    public void close() throws IOException {
    }
}
