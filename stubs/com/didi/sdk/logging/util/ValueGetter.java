// Stand-in for the logging SDK (outside SDK, not available here): supplies a value each time it is read.
package com.didi.sdk.logging.util;

public interface ValueGetter<T> {
    T get();
}
