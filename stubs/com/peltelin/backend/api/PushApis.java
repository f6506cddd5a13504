// Stand-in for the app's backend (outside code, not available here): the push server. pushPoll is the
// app's push connection: the ticket's driver's queued messages after id "after", waiting up to "wait"
// ms while there are none (a refused ticket answers errno 11005 at once, also during the wait);
// pushSend takes a message the app sends (type, data in Base64). Queuing is
// BackendState.queuePush (other areas queue their pushes there). Admin: push (phone, type, data =
// JSON payload), pushCard (phone, a message card; type 33 unless given), expireTicket (ticket, or
// every ticket of phone: the driver's connection is refused), pushQueue (phone: not yet taken),
// pushSent (what the app sent).
package com.peltelin.backend.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.peltelin.backend.ApiModule;
import com.peltelin.backend.ApiRequest;
import com.peltelin.backend.ApiResult;
import com.peltelin.backend.BackendState;
import com.peltelin.backend.Driver;
import com.peltelin.backend.PushQueue;
import com.peltelin.backend.Routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushApis implements ApiModule {
    /** PushMessageType.kPushMessageTypeUnifyReq: a message card. */
    public static final int TYPE_UNIFY_REQ = 33;
    private static final long MAX_WAIT_MS = 30_000L;
    private static final long RECHECK_MS = 1_000L;

    private BackendState state;
    private final List<Map<String, Object>> sent = new ArrayList<>();
    private long nextSentId = 1;

    @Override
    public void register(Routes routes, BackendState state) {
        this.state = state;
        routes.api("pushPoll", this::poll);
        routes.api("pushSend", this::send);
        routes.admin("push", this::adminPush);
        routes.admin("pushCard", this::adminPushCard);
        routes.admin("expireTicket", this::adminExpireTicket);
        routes.admin("pushQueue", this::adminQueue);
        routes.admin("pushSent", request -> {
            synchronized (sent) {
                return ApiResult.ok(new ArrayList<>(sent));
            }
        });
    }

    private ApiResult poll(ApiRequest request) {
        String token = request.param("token");
        long after = longParam(request, "after");
        long deadline = System.currentTimeMillis() + Math.min(Math.max(longParam(request, "wait"), 0), MAX_WAIT_MS);
        PushQueue queue = state.pushQueue();
        while (true) {
            long seen = queue.version();
            Driver driver = state.driverForTicket(token);
            if (driver == null) {
                return ApiResult.ticketInvalid();
            }
            List<Map<String, Object>> messages = queue.take(driver.did, after);
            long left = deadline - System.currentTimeMillis();
            if (!messages.isEmpty() || left <= 0) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("messages", messages);
                return ApiResult.ok(data);
            }
            try {
                // Revoked tickets are seen within RECHECK_MS even when nothing wakes the queue.
                queue.awaitChange(seen, Math.min(left, RECHECK_MS));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "Server stopping");
            }
        }
    }

    private ApiResult send(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        if (request.param("type") == null) {
            return ApiResult.missing("type");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        synchronized (sent) {
            message.put("msg_id", nextSentId++);
            message.put("did", driver.did);
            message.put("type", request.intParam("type", 0));
            message.put("data", request.param("data"));
            sent.add(message);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msg_id", message.get("msg_id"));
        return ApiResult.ok(data);
    }

    private ApiResult adminPush(ApiRequest request) {
        Driver driver = state.findDriver(request.param("phone"));
        if (driver == null) {
            return noDriver(request);
        }
        if (request.param("type") == null) {
            return ApiResult.missing("type");
        }
        JsonElement payload = payload(request);
        if (payload == null) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "data is not JSON");
        }
        return queued(state.queuePush(driver, request.intParam("type", 0), payload));
    }

    /**
     * The card is the JSON in "data" (or the body); without one it is made of the card parameters.
     * msg_id, push_time (s) and expire_time (s, a day later) are filled in when absent.
     */
    private ApiResult adminPushCard(ApiRequest request) {
        Driver driver = state.findDriver(request.param("phone"));
        if (driver == null) {
            return noDriver(request);
        }
        JsonElement given = payload(request);
        if (given != null && !given.isJsonObject()) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "data is not a JSON object");
        }
        JsonObject card = given != null ? given.getAsJsonObject() : new JsonObject();
        if (given == null) {
            for (String key : new String[]{"title", "sub_title", "text", "sub_text", "left_pic_url", "portal_url"}) {
                if (request.param(key) != null) {
                    card.addProperty(key, request.param(key));
                }
            }
            for (String key : new String[]{"msg_type", "msg_sub_type", "show_type", "portal_type"}) {
                if (request.param(key) != null) {
                    card.addProperty(key, request.intParam(key, 0));
                }
            }
        }
        long now = System.currentTimeMillis() / 1000;
        if (!card.has("msg_id")) {
            card.addProperty("msg_id", String.valueOf(now * 1000 + (System.nanoTime() / 1000) % 1000));
        }
        if (!card.has("push_time")) {
            card.addProperty("push_time", now);
        }
        if (!card.has("expire_time")) {
            card.addProperty("expire_time", now + 24 * 3600);
        }
        return queued(state.queuePush(driver, request.intParam("type", TYPE_UNIFY_REQ), card));
    }

    private ApiResult adminExpireTicket(ApiRequest request) {
        String ticket = request.param("ticket");
        if (ticket != null) {
            if (state.driverForTicket(ticket) == null) {
                return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "Unknown ticket");
            }
            state.revokeTicket(ticket);
        } else {
            Driver driver = state.findDriver(request.param("phone"));
            if (driver == null) {
                return noDriver(request);
            }
            state.revokeTickets(driver);
        }
        state.pushQueue().wake();
        return ApiResult.ok(null);
    }

    private ApiResult adminQueue(ApiRequest request) {
        Driver driver = state.findDriver(request.param("phone"));
        if (driver == null) {
            return noDriver(request);
        }
        return ApiResult.ok(state.pushQueue().queued(driver.did));
    }

    /** "data", else a JSON body; null when neither is JSON. */
    private static JsonElement payload(ApiRequest request) {
        String text = request.param("data");
        if (text == null && request.body() != null && request.body().trim().startsWith("{")) {
            text = request.body();
        }
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static ApiResult queued(long id) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        return ApiResult.ok(data);
    }

    private static ApiResult noDriver(ApiRequest request) {
        return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "No driver with phone " + request.param("phone"));
    }

    private static long longParam(ApiRequest request, String key) {
        String value = request.param(key);
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
