// Stand-in for the app's backend (outside code, not available here): the home screen. dIndex answers the
// ticket's driver's home: menu rows (title, value, unit), driver info (title image, reg_status: 0 = not
// registered yet, the app then shows reg_url) and banners; dGetIndexActs the driver's reward head, card
// groups and banners; dGeoReverse the driver's city and an address for the sent lat/lng. Every driver
// gets the default home until /admin/home sets theirs. The popup banner (dIndexPopup) is AdApis': a
// popup for one driver is an /admin/ad with "phones".
// Admin: home (phone; reg_status, reg_url, title_img_url, menus = JSON array of {title, value, unit},
// acts = JSON object {head, card_groups, banners}; absent fields keep their value).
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
import java.util.Locale;
import java.util.Map;

public class HomeApis implements ApiModule {
    /** The registration page in the data folder, for a driver whose reg_url is not set. */
    static final String REGISTER_PAGE = "register.html";

    private BackendState state;
    private final Map<String, Home> homes = new HashMap<>();

    /** One driver's home as the admin set it. */
    private static final class Home {
        int regStatus = 1;
        String regUrl;
        String titleImgUrl;
        JsonArray menus = defaultMenus();
        JsonObject acts = new JsonObject();
    }

    @Override
    public void register(Routes routes, BackendState state) {
        this.state = state;
        routes.api("dIndex", this::index);
        routes.api("dGetIndexActs", this::acts);
        routes.api("dGeoReverse", this::geoReverse);
        routes.admin("home", this::adminHome);
    }

    private static JsonArray defaultMenus() {
        JsonArray menus = new JsonArray();
        menus.add(menu("Orders today", "0", "orders"));
        menus.add(menu("Income today", "0.00", "yuan"));
        menus.add(menu("Online today", "0", "min"));
        return menus;
    }

    private static JsonObject menu(String title, String value, String unit) {
        JsonObject menu = new JsonObject();
        menu.addProperty("title", title);
        menu.addProperty("value", value);
        menu.addProperty("unit", unit);
        return menu;
    }

    private synchronized Home home(Driver driver) {
        return homes.computeIfAbsent(driver.phone, key -> new Home());
    }

    private ApiResult index(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        Home home = home(driver);
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (this) {
            Map<String, Object> driverInfo = new LinkedHashMap<>();
            driverInfo.put("title_img_url", home.titleImgUrl);
            driverInfo.put("reg_status", home.regStatus);
            driverInfo.put("biz_status", driver.driverStatus);
            driverInfo.put("reg_url", home.regUrl != null ? home.regUrl : request.baseUrl() + "static/" + REGISTER_PAGE);
            data.put("data_info", home.menus.deepCopy());
            data.put("driver_info", driverInfo);
            data.put("banner_info", new JsonArray());
        }
        return ApiResult.ok(data);
    }

    private ApiResult acts(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        Home home = home(driver);
        synchronized (this) {
            return ApiResult.ok(home.acts.deepCopy());
        }
    }

    /** Without a ticket (before login) the city is unknown; a refused ticket logs the app out. */
    private ApiResult geoReverse(ApiRequest request) {
        String token = request.param("token");
        Driver driver = token == null ? null : state.driverForTicket(token);
        if (token != null && driver == null) {
            return ApiResult.ticketInvalid();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (driver != null && driver.cityId != 0) {
            data.put("city_id", String.valueOf(driver.cityId));
            data.put("city_name", driver.cityName);
        }
        double lat = doubleParam(request, "lat");
        double lng = doubleParam(request, "lng");
        if (lat != 0 || lng != 0) {
            data.put("address", String.format(Locale.ROOT, "Near %.5f, %.5f", lat, lng));
        }
        return ApiResult.ok(data);
    }

    private static double doubleParam(ApiRequest request, String key) {
        String value = request.param(key);
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private ApiResult adminHome(ApiRequest request) {
        Driver driver = state.findDriver(request.param("phone"));
        if (driver == null) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "No driver with phone " + request.param("phone"));
        }
        JsonElement menus = json(request.param("menus"));
        if (request.param("menus") != null && (menus == null || !menus.isJsonArray())) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "menus is not a JSON array");
        }
        JsonElement acts = json(request.param("acts"));
        if (request.param("acts") != null && (acts == null || !acts.isJsonObject())) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "acts is not a JSON object");
        }
        Home home = home(driver);
        synchronized (this) {
            home.regStatus = request.intParam("reg_status", home.regStatus);
            home.regUrl = request.param("reg_url") != null ? request.param("reg_url") : home.regUrl;
            home.titleImgUrl = request.param("title_img_url") != null ? request.param("title_img_url") : home.titleImgUrl;
            if (menus != null) {
                home.menus = menus.getAsJsonArray();
            }
            if (acts != null) {
                home.acts = acts.getAsJsonObject();
            }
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
