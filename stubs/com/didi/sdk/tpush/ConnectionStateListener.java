// Stand-in for the push SDK (outside code, not available here): told each time the push connection's
// state changes, with the result code of PushConnection (0 connected, else why it is not).
package com.didi.sdk.tpush;

public interface ConnectionStateListener {
    void onConnectionStateChanged(int code);
}
