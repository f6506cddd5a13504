/*
 * Configures the HTTP DNS library through its base class: a() builds a new config on each call
 * from two fixed strings and the host list given at construction, b() returns the session uid read
 * fresh each time, c() a fixed name, and both int methods return -1.
 */
package com.peltelin.driver.sdk;

import android.content.Context;

import com.didi.sdk.netintegration.common.b;
import com.peltelin.driver.sdk.app.DriverSessionProxy;

import java.util.Arrays;

final class HttpDnsProvider extends b {
    final String[] hosts;

    HttpDnsProvider(String[] hosts) {
        this.hosts = hosts;
    }

    @Override
    public didihttpdns.model.a_2 a() {
        didihttpdns.model.a_2 dpConfig = new didihttpdns.model.a_2();

        dpConfig.e = "httpdns_android_driver";
        dpConfig.d = "https://hd.example/d?";

        // Arrays.asList wraps the array without copying, so later changes to the caller's array
        // show through, and the list cannot change size.
        dpConfig.a = Arrays.asList(hosts);

        return dpConfig;
    }

    @Override
    public String b() {
       return DriverSessionProxy.getInstance().getUid();
    }

    @Override
    public int a(Context context) {
        return -1;
    }

    @Override
    public String c() {
        return "newsparrow_app";
    }

    @Override
    public int d() {
        return -1;
    }
}
