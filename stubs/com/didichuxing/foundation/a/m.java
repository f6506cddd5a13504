// Stand-in for the converter part of the rpc client SDK (outside code, not available here): reads a
// response stream into a UTF-8 string.
package com.didichuxing.foundation.a;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

public class m {
    public String a(InputStream in) throws IOException {
        try {
            return Okio.buffer(Okio.source(in)).readUtf8();
        } finally {
            in.close();
        }
    }
}
