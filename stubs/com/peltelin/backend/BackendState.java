// Stand-in for the app's backend (outside code, not available here): the state shared by the areas, kept in
// memory: drivers (by phone), login tickets and the log of received calls. Areas keep their own state
// in their ApiModule.
package com.peltelin.backend;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendState {
    private static final int LOG_SIZE = 500;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Driver> driversByPhone = new LinkedHashMap<>();
    private final Map<String, String> phoneByTicket = new HashMap<>();
    private final Deque<Map<String, Object>> requestLog = new ArrayDeque<>();
    private final PushQueue pushQueue = new PushQueue();
    private int nextDid = 1001;

    /** Creates the driver, or returns the one with this phone. */
    public synchronized Driver driver(String phone) {
        Driver driver = driversByPhone.get(phone);
        if (driver == null) {
            driver = new Driver(String.valueOf(nextDid++), phone);
            driversByPhone.put(phone, driver);
        }
        return driver;
    }

    /** Every driver, in the order they were created. */
    public synchronized List<Driver> drivers() {
        return new ArrayList<>(driversByPhone.values());
    }

    public synchronized Driver findDriver(String phone) {
        return phone == null ? null : driversByPhone.get(phone);
    }

    /** A new login ticket for the driver; the driver's earlier tickets stay valid. */
    public synchronized String newTicket(Driver driver) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder ticket = new StringBuilder();
        for (byte b : bytes) {
            ticket.append(String.format("%02x", b));
        }
        phoneByTicket.put(ticket.toString(), driver.phone);
        return ticket.toString();
    }

    /** Makes every ticket of the driver invalid. */
    public synchronized void revokeTickets(Driver driver) {
        phoneByTicket.values().removeIf(driver.phone::equals);
    }

    /** Makes this one ticket invalid. */
    public synchronized void revokeTicket(String ticket) {
        phoneByTicket.remove(ticket);
    }

    /**
     * Queues a push message of the type (PushMessageType value) for the driver; the app's push
     * connection takes it on its next poll. Returns the message id.
     */
    public long queuePush(Driver driver, int type, Object payload) {
        return pushQueue.add(driver.did, type, payload);
    }

    public PushQueue pushQueue() {
        return pushQueue;
    }

    /** The driver the ticket belongs to, or null for an unknown or revoked ticket. */
    public synchronized Driver driverForTicket(String ticket) {
        return ticket == null ? null : findDriver(phoneByTicket.get(ticket));
    }

    synchronized void logRequest(ApiRequest request) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("api", request.name());
        entry.put("method", request.method());
        entry.put("params", request.params());
        requestLog.addLast(entry);
        while (requestLog.size() > LOG_SIZE) {
            requestLog.removeFirst();
        }
    }

    /** Received calls, oldest first; api null gives all of them. */
    public synchronized List<Map<String, Object>> requests(String api) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> entry : requestLog) {
            if (api == null || api.equals(entry.get("api"))) {
                out.add(entry);
            }
        }
        return out;
    }
}
