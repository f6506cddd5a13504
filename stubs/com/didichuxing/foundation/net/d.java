// Stand-in for the rpc client SDK (outside code, not available here): a content type such as
// "application/x-www-form-urlencoded"; toString() gives it back.
package com.didichuxing.foundation.net;

public final class d {
    private final String value;

    private d(String value) {
        this.value = value;
    }

    public static d a(String value) {
        return new d(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
