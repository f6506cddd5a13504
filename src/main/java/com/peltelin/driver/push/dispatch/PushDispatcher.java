/*
 * Process-wide singleton that owns three push message listeners and a table of callbacks keyed by
 * error code. register attaches the listeners to PushClient and must be called before they receive
 * anything. addListener and removeListener edit the table under the instance lock.
 */
package com.peltelin.driver.push.dispatch;

import com.peltelin.driver.sdk.push.PushClient;
import com.peltelin.driver.sdk.push.PushMessageListener;
import com.peltelin.driver.sdk.push.protobuf.PushMessageType;

import java.util.ArrayList;
import java.util.List;

public final class PushDispatcher {
    /**
     * Maps each error code to its registered callbacks; a list is created on first add and stays
     * in the map even after it becomes empty.
     */
    private final androidx.collection.ArrayMap<Integer, List<PushCallback>> callbacksByCode = new androidx.collection.ArrayMap<>();

    private final PushMessageListener unifyReqListener;
    private PushMessageListener driverMsgPayListener;

    private PushMessageListener registerResultListener;

    private PushDispatcher() {
        unifyReqListener = new UnifyReqPushHandler(this, PushMessageType.kPushMessageTypeUnifyReq.getValue());
        driverMsgPayListener = new DriverMsgPayPushHandler(this,
                PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue());

        registerResultListener = new RegisterResultPushHandler(this,
                PushMessageType.kPushMessageTypeRegisterResultReq.getValue());
    }

    /**
     * The JVM initializes SingletonHolder once, on first access, so concurrent first calls all get
     * the same instance without explicit locking.
     */
    public static PushDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final PushDispatcher INSTANCE = new PushDispatcher();
    }

    public void register() {
        PushClient.getInstance().addMessageListener(unifyReqListener);
        PushClient.getInstance().addMessageListener(driverMsgPayListener);
        PushClient.getInstance().addMessageListener(registerResultListener);
    }

    /**
     * A null listener or a null code array is ignored. The same listener may be added twice for a
     * code: adding L for ERROR_PRIMARY twice leaves [L, L].
     */
    public synchronized void addListener(PushCallback listener, @PushErrorCode int... errorCodes) {

        if (listener == null || errorCodes == null) {
            return;
        }

        for (int code : errorCodes) {
            List<PushCallback> callbackList = callbacksByCode.get(code);
            if (callbackList == null) {
                callbackList = new ArrayList<>();
                callbacksByCode.put(code, callbackList);
            }
            callbackList.add(listener);
        }
    }

    /**
     * List.remove drops only the first matching entry, so a listener added twice for a code needs
     * two removals.
     */
    public synchronized void removeListener(PushCallback listener, @PushErrorCode int... errorCodes) {

        if (errorCodes == null) {
            return;
        }

        for (final int code : errorCodes) {
            removeFromCode(code, listener);
        }
    }

    private void removeFromCode(@PushErrorCode int code, PushCallback listener) {
        List<PushCallback> callbackList = callbacksByCode.get(code);
        if (callbackList == null) {
            return;
        }
        callbackList.remove(listener);
    }

}
