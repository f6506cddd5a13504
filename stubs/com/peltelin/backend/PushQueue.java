// Stand-in for the app's backend (outside code, not available here): the push server's queues, one per
// driver (by did). A message stays queued until the driver's connection polls with an "after" at or
// beyond its id; a poll with nothing to take waits for a message (or a wake-up) up to its time.
package com.peltelin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushQueue {
    private final Map<String, List<Map<String, Object>>> queues = new HashMap<>();
    private long nextId = 1;
    private long version;

    /** Queues a message of the type for the driver; the payload goes out as JSON. Returns its id. */
    public synchronized long add(String did, int type, Object payload) {
        Map<String, Object> message = new LinkedHashMap<>();
        long id = nextId++;
        message.put("id", id);
        message.put("type", type);
        message.put("payload", payload);
        queues.computeIfAbsent(did, key -> new ArrayList<>()).add(message);
        wake();
        return id;
    }

    /** Drops the driver's messages up to and including id "after" and returns the rest, oldest first. */
    public synchronized List<Map<String, Object>> take(String did, long after) {
        List<Map<String, Object>> queue = queues.get(did);
        if (queue == null) {
            return new ArrayList<>();
        }
        queue.removeIf(message -> (Long) message.get("id") <= after);
        return new ArrayList<>(queue);
    }

    /** Messages of the driver not yet taken. */
    public synchronized List<Map<String, Object>> queued(String did) {
        return take(did, 0);
    }

    /** Lets every waiting poll look again (after a message or a change of tickets). */
    public synchronized void wake() {
        version++;
        notifyAll();
    }

    public synchronized long version() {
        return version;
    }

    /** Waits until something changed since the version seen, or the time is up. */
    public synchronized void awaitChange(long seen, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        long left = millis;
        while (version == seen && left > 0) {
            wait(left);
            left = deadline - System.currentTimeMillis();
        }
    }
}
