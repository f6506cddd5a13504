// Stand-in for the push SDK (outside code, not available here): told the result of each connection
// attempt (PushConnection.CODE_*).
package com.didi.sdk.tpush;

public interface PushConnectionListener {
    void onConnResult(int result);
}
