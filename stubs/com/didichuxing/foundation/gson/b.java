// Stand-in for the Gson converter of the rpc client SDK (outside code, not available here): parses a
// UTF-8 JSON stream into the type given to the constructor.
package com.didichuxing.foundation.gson;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class b {
    private static final Gson GSON = new Gson();
    private final Type type;

    public b(Type type) {
        this.type = type;
    }

    public Object b(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }
}
