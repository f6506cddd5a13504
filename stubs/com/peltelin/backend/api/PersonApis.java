// Stand-in for the app's backend (outside code, not available here): the person centre. dInfo answers the
// ticket's driver's info (name, picture, account page) and menu (driver_tools: rows of util_key,
// util_icon, util_title, util_h5_title, util_url, util_type "h5" = web page or "action" = the app
// action numbered by util_key). A driver's menu is the default (the account page and "clear cache")
// until /admin/person sets theirs. dAppUpdate compares the app_version the app sends with the
// latest version set by /admin/appUpdate (none at first: no update).
// Admin: person (phone; head_url, tools = JSON array of rows; absent fields keep their value),
// appUpdate (version_name, download_url).
package com.peltelin.backend.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.peltelin.backend.ApiModule;
import com.peltelin.backend.ApiRequest;
import com.peltelin.backend.ApiResult;
import com.peltelin.backend.BackendState;
import com.peltelin.backend.Driver;
import com.peltelin.backend.Routes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PersonApis implements ApiModule {
    /** The account page in the data folder. */
    static final String ACCOUNT_PAGE = "account.html";
    /** The app's action that clears its cache. */
    static final String ACTION_CLEAR_CACHE = "1";

    private BackendState state;
    private final Map<String, Person> persons = new HashMap<>();
    private String latestVersion;
    private String downloadUrl;

    /** One driver's person centre as the admin set it; null fields take the default. */
    private static final class Person {
        String headUrl;
        JsonArray tools;
    }

    @Override
    public void register(Routes routes, BackendState state) {
        this.state = state;
        routes.api("dInfo", this::info);
        routes.api("dAppUpdate", this::appUpdate);
        routes.admin("person", this::adminPerson);
        routes.admin("appUpdate", this::adminAppUpdate);
    }

    private ApiResult info(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        String accountUrl = request.baseUrl() + "static/" + ACCOUNT_PAGE + "?did=" + driver.did;
        Map<String, Object> driverInfo = new LinkedHashMap<>();
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (this) {
            Person person = persons.get(driver.phone);
            driverInfo.put("name", driver.name != null ? driver.name : driver.phone);
            driverInfo.put("head_url", person != null ? person.headUrl : null);
            driverInfo.put("info_url", accountUrl);
            data.put("driver_info", driverInfo);
            data.put("driver_tools", person != null && person.tools != null ? person.tools.deepCopy()
                    : defaultTools(accountUrl));
        }
        return ApiResult.ok(data);
    }

    private static JsonArray defaultTools(String accountUrl) {
        JsonArray tools = new JsonArray();
        tools.add(tool("account", "My account", accountUrl, "h5"));
        tools.add(tool(ACTION_CLEAR_CACHE, "Clear cache", null, "action"));
        return tools;
    }

    private static JsonObject tool(String key, String title, String url, String type) {
        JsonObject tool = new JsonObject();
        tool.addProperty("util_key", key);
        tool.addProperty("util_icon", (String) null);
        tool.addProperty("util_title", title);
        tool.addProperty("util_h5_title", title);
        tool.addProperty("util_url", url);
        tool.addProperty("util_type", type);
        return tool;
    }

    private ApiResult appUpdate(ApiRequest request) {
        String current = request.param("app_version");
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (this) {
            boolean newer = latestVersion != null && (current == null || compareVersions(latestVersion, current) > 0);
            data.put("need_update", newer ? 1 : 0);
            data.put("version_name", newer ? latestVersion : current);
            data.put("download_url", newer ? downloadUrl : null);
        }
        return ApiResult.ok(data);
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"); a missing part is 0. */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Long.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String digits = parts[index].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private ApiResult adminPerson(ApiRequest request) {
        Driver driver = state.findDriver(request.param("phone"));
        if (driver == null) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "No driver with phone " + request.param("phone"));
        }
        JsonElement tools = json(request.param("tools"));
        if (request.param("tools") != null && (tools == null || !tools.isJsonArray())) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "tools is not a JSON array");
        }
        synchronized (this) {
            Person person = persons.computeIfAbsent(driver.phone, key -> new Person());
            if (request.param("head_url") != null) {
                person.headUrl = request.param("head_url");
            }
            if (tools != null) {
                person.tools = tools.getAsJsonArray();
            }
        }
        return ApiResult.ok(null);
    }

    private ApiResult adminAppUpdate(ApiRequest request) {
        String version = request.param("version_name");
        if (version == null) {
            return ApiResult.missing("version_name");
        }
        synchronized (this) {
            latestVersion = version;
            downloadUrl = request.param("download_url");
        }
        return ApiResult.ok(null);
    }

    private static JsonElement json(String text) {
        if (text == null) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
