// Stand-in for the rpc client SDK (outside code, not available here): multipart/form-data writer. a() is the
// boundary, a(params) the body: a File value becomes a file part, a byte[] a binary part, anything else
// a text part; null values are left out.
package com.didichuxing.foundation.net.http;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import okio.Buffer;
import okio.Okio;
import okio.Source;

public class t {
    private final String boundary = UUID.randomUUID().toString();

    public String a() {
        return boundary;
    }

    public InputStream a(Map<?, ?> params) throws IOException {
        Buffer out = new Buffer();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (entry.getKey() == null || value == null) {
                    continue;
                }
                String name = String.valueOf(entry.getKey());
                out.writeUtf8("--").writeUtf8(boundary).writeUtf8("\r\n");
                if (value instanceof File) {
                    File file = (File) value;
                    out.writeUtf8("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n");
                    out.writeUtf8("Content-Type: application/octet-stream\r\n\r\n");
                    try (Source source = Okio.source(file)) {
                        out.writeAll(source);
                    }
                } else if (value instanceof byte[]) {
                    out.writeUtf8("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"\r\n");
                    out.writeUtf8("Content-Type: application/octet-stream\r\n\r\n");
                    out.write((byte[]) value);
                } else {
                    out.writeUtf8("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
                    out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
                }
                out.writeUtf8("\r\n");
            }
        }
        out.writeUtf8("--").writeUtf8(boundary).writeUtf8("--\r\n");
        return new ByteArrayInputStream(out.readByteArray());
    }
}
