// Stand-in for the rpc client SDK (outside code, not available here): an HTTP body: a() its content type, b() its
// bytes as a stream.
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.d;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class h implements Closeable {
    public abstract d a();

    public abstract InputStream b() throws IOException;
}
