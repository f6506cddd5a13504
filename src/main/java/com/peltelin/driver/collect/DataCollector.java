/*
 * Sends driving-state codes as analytics events, each with a time and the session start. collect
 * only queues a code with its own timestamp, and flush sends the queue later. All sends read the
 * session start at send time, so codes queued before a later start() go out with the newer
 * session. One lock guards the queue and the session start. Events are sent outside the lock.
 */
package com.peltelin.driver.collect;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Driving-state records (9999 online, 10000 offline) for the analytics channel: collect keeps a
 * record until flush sends all kept ones, report sends one at once. start begins a new session.
 */
public final class DataCollector {

    private static final String EVENT_ID = "hh_data_collect";

    /**
     * Each entry is {code, ms time of collect}. The int code is widened to long here and narrowed
     * back to int in flush.
     */
    private final List<long[]> pending = new ArrayList<>();
    private long sessionStart;

    private static final class Holder {
        static final DataCollector INSTANCE = new DataCollector();
    }

    public static DataCollector getInstance() {
        return Holder.INSTANCE;
    }

    private DataCollector() {
    }

    /** Starts a session; records sent from now on carry its start time. */
    public synchronized void start() {
        sessionStart = System.currentTimeMillis();
    }

    public synchronized void collect(int code) {
        pending.add(new long[]{code, System.currentTimeMillis()});
    }

    public void report(int code) {
        long session;
        synchronized (this) {
            session = sessionStart;
        }
        send(code, System.currentTimeMillis(), session);
    }

    /** Sends every kept record, oldest first, and empties the list. */
    public void flush() {
        List<long[]> records;
        long session;
        synchronized (this) {
            records = new ArrayList<>(pending);
            pending.clear();
            session = sessionStart;
        }
        for (long[] record : records) {
            send((int) record[0], record[1], session);
        }
    }

    private static void send(int code, long time, long session) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("time", time);
        params.put("session_start", session);
        OmegaSDK.trackEvent(EVENT_ID, params);
    }
}
