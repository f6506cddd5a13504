// Stand-in for the app's backend (outside code, not available here): ads. dGetExtraWindowInfo (start
// page) and dIndexPopup (home popup) answer {data: {resource_name: [ads]}} with the ads of that slot
// from data/ads.json (plus those added by /admin/ad) whose daily window has not ended today (for the
// popup: is on now), whose "cities" (if given) hold the city of the driver with the sent phone and whose
// "phones" (if given) hold that phone (an ad for one driver).
// Relative image/link names point at this server's /static/ folder; impression/click/close tracks
// point at adTrack, which records them.
package com.peltelin.backend.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltelin.backend.ApiModule;
import com.peltelin.backend.ApiRequest;
import com.peltelin.backend.ApiResult;
import com.peltelin.backend.BackendServer;
import com.peltelin.backend.BackendState;
import com.peltelin.backend.Driver;
import com.peltelin.backend.Routes;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdApis implements ApiModule {
    static final String DATA_FILE = "ads.json";
    private static final Gson GSON = new Gson();

    private final Map<String, List<JsonObject>> adsBySlot = new LinkedHashMap<>();
    private BackendState state;

    @Override
    public void register(Routes routes, BackendState state) {
        this.state = state;
        load(new File(BackendServer.dataDir(), DATA_FILE));
        routes.api("dGetExtraWindowInfo", this::ads);
        routes.api("dIndexPopup", this::ads);
        routes.api("adTrack", request -> ApiResult.ok(null));
        routes.admin("ad", this::adminAd);
    }

    private void load(File file) {
        if (!file.isFile()) {
            return;
        }
        try {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> slot : root.entrySet()) {
                for (JsonElement ad : slot.getValue().getAsJsonArray()) {
                    add(slot.getKey(), ad.getAsJsonObject());
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private synchronized void add(String slot, JsonObject ad) {
        adsBySlot.computeIfAbsent(slot, key -> new ArrayList<>()).add(ad);
    }

    private synchronized List<JsonObject> slot(String slot) {
        return new ArrayList<>(adsBySlot.getOrDefault(slot, new ArrayList<JsonObject>()));
    }

    private ApiResult ads(ApiRequest request) {
        String slot = request.param("resource_name");
        if (slot == null) {
            return ApiResult.missing("resource_name");
        }
        Driver driver = state.findDriver(request.param("phone"));
        long now = System.currentTimeMillis() / 1000;
        // The popup is shown as soon as it arrives, so it must be on now; start-page ads are cached
        // and the app picks the one whose window is on when it starts.
        boolean onNowOnly = "dIndexPopup".equals(request.name());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : slot(slot)) {
            long[] window = todayWindow(ad);
            if (window[1] <= now || (onNowOnly && window[0] > now) || !inCities(ad, driver) || !forPhone(ad, driver)) {
                continue;
            }
            out.add(toReply(ad, window, request.baseUrl()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(slot, out);
        return ApiResult.ok(data);
    }

    /** [start, end) of today's window in epoch seconds; "24:00" ends at midnight. */
    private static long[] todayWindow(JsonObject ad) {
        LocalDate today = LocalDate.now();
        ZoneId zone = ZoneId.systemDefault();
        long start = today.atTime(time(ad, "daily_from", "00:00")).atZone(zone).toEpochSecond();
        String to = ad.has("daily_to") ? ad.get("daily_to").getAsString() : "24:00";
        long end = "24:00".equals(to)
                ? today.plusDays(1).atStartOfDay(zone).toEpochSecond()
                : today.atTime(LocalTime.parse(to)).atZone(zone).toEpochSecond();
        return new long[]{start, end};
    }

    private static LocalTime time(JsonObject ad, String key, String fallback) {
        return LocalTime.parse(ad.has(key) ? ad.get(key).getAsString() : fallback);
    }

    private static boolean inCities(JsonObject ad, Driver driver) {
        if (!ad.has("cities")) {
            return true;
        }
        if (driver == null) {
            return false;
        }
        for (JsonElement city : ad.getAsJsonArray("cities")) {
            if (city.getAsInt() == driver.cityId) {
                return true;
            }
        }
        return false;
    }

    private static boolean forPhone(JsonObject ad, Driver driver) {
        if (!ad.has("phones")) {
            return true;
        }
        if (driver == null) {
            return false;
        }
        for (JsonElement phone : ad.getAsJsonArray("phones")) {
            if (phone.getAsString().equals(driver.phone)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject toReply(JsonObject ad, long[] window, String baseUrl) {
        JsonObject reply = ad.deepCopy();
        reply.remove("daily_from");
        reply.remove("daily_to");
        reply.remove("cities");
        reply.remove("phones");
        for (String key : new String[]{"image", "link", "popup_h5"}) {
            if (reply.has(key)) {
                reply.addProperty(key, absolute(reply.get(key).getAsString(), baseUrl));
            }
        }
        JsonArray segments = new JsonArray();
        JsonObject segment = new JsonObject();
        segment.addProperty("start_time", window[0]);
        segment.addProperty("end_time", window[1]);
        segments.add(segment);
        reply.add("timesegs", segments);
        String id = reply.has("activity_id") ? reply.get("activity_id").getAsString() : "";
        for (String event : new String[]{"imp", "click", "close"}) {
            JsonArray tracks = new JsonArray();
            tracks.add(baseUrl + "adTrack?event=" + event + "&activity_id=" + id);
            reply.add(event + "_tracks", tracks);
        }
        return reply;
    }

    private static String absolute(String value, String baseUrl) {
        return value.startsWith("http://") || value.startsWith("https://") ? value : baseUrl + "static/" + value;
    }

    /** JSON body: {"resource_name": slot, ...the ad's fields as in data/ads.json}. */
    private ApiResult adminAd(ApiRequest request) {
        JsonObject ad = GSON.fromJson(request.body(), JsonObject.class);
        if (ad == null || !ad.has("resource_name")) {
            return ApiResult.missing("resource_name");
        }
        String slot = ad.remove("resource_name").getAsString();
        add(slot, ad);
        return ApiResult.ok(null);
    }
}
