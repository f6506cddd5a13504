// Stand-in for the push SDK (outside code, not available here): hands each received push message
// (the bytes of a BinaryMsg) to the listeners registered for its type, in the order they were added,
// on the main thread.
package com.didi.sdk.dpush;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageDispatcher {
    private static final String TAG = "MessageDispatcher";

    /** A receiver of one message type. */
    public interface Listener {
        int getMsgType();

        void onReceive(byte[] binaryMsg);
    }

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /** Adding a listener that is already registered changes nothing. */
    public void addMessageListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Called by the connection for each message; a message of a type nobody listens to is dropped. */
    public void dispatch(final int type, final byte[] binaryMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    if (listener.getMsgType() != type) {
                        continue;
                    }
                    try {
                        listener.onReceive(binaryMsg);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "listener of type " + type + " failed", e);
                    }
                }
            }
        });
    }
}
