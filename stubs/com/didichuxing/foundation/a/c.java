// Stand-in for the converter part of the rpc client SDK (outside code, not available here): reads a
// response stream into bytes.
package com.didichuxing.foundation.a;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

public class c {
    public byte[] a(InputStream in) throws IOException {
        try {
            return Okio.buffer(Okio.source(in)).readByteArray();
        } finally {
            in.close();
        }
    }
}
