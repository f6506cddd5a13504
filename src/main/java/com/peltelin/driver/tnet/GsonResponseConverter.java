/*
 * Passes the target response type to its superclass; handleResponse creates one per response with
 * the callback's resolved type and calls b on a buffered stream.
 */
package com.peltelin.driver.tnet;

import com.didichuxing.foundation.gson.b;

import java.lang.reflect.Type;

class GsonResponseConverter extends b {
    final DriverNetAdapter client;

    GsonResponseConverter(DriverNetAdapter client, Type responseType) {
        super(responseType);
        this.client = client;
    }
}
