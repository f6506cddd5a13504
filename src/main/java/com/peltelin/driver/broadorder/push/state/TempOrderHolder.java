/*
 * A singleton with two separate stores: a token map guarded by synchronized methods, and one
 * volatile order slot that is set and cleared without a lock.
 */
package com.peltelin.driver.broadorder.push.state;

import com.peltelin.driver.broadorder.model.BroadOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The pushed order whose pull or status query is running, and the push tokens by order id.
 */
public final class TempOrderHolder {

    private static final TempOrderHolder INSTANCE = new TempOrderHolder();

    private final Map<String, String> tokens = new HashMap<>();

    private volatile BroadOrder tempOrder;

    public static TempOrderHolder getInstance() {
        return INSTANCE;
    }

    private TempOrderHolder() {
    }

    public synchronized void saveOrderToken(String oid, String token) {
        // A repeated oid overwrites its token; no method here removes entries.
        tokens.put(oid, token);
    }

    public synchronized String getOrderToken(String oid) {
        return tokens.get(oid);
    }

    public void save(BroadOrder order) {
        tempOrder = order;
    }

    public BroadOrder getTempOrder() {
        return tempOrder;
    }

    public void clear() {
        // Clears only the order; the saved tokens stay.
        tempOrder = null;
    }
}
