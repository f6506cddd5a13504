// Stand-in for the okgo HTTP library (outside code, not available here): a converter that turns an
// OkHttp response into T.
package com.lzy.okgo.b;

import okhttp3.Response;

public abstract class a_2<T> {
    public abstract T a(Response response) throws Throwable;
}
