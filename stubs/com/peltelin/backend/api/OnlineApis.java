// Stand-in for the app's backend (outside code, not available here): going online and offline. Each driver's
// online state is Driver.online. dGetOnlineStatus answers it (isOnline) and whether the driver must go
// offline (needOffline, set by the admin while online); dSetOnlineStatus with online_status 1/0 changes
// it, unless an interception is set for the driver: then the change is refused with errno (default
// ERRNO_INTERCEPTED) and interceptData {type, hookInfo, otherData {interruptUrl, faceSession}}, which
// the app shows as 1 a dialog, 2/3 an intercept page, 4 a web page, 5 a face check.
// Admin: online (phone; online=0/1, need_offline=0/1; answers the state),
// intercept (phone, type; hook_info = JSON object as the app reads it {title, content, icon, tts,
// button: [{text, is_highlight, url, type, scheme_type, key, clickEvent, dynamicCommand}], buttonLayout,
// show_time, link_text, link_url, link_icon}, interrupt_url, face_session, errno, errmsg,
// online_status it applies to (default 1), times (default 1; each refused call uses one);
// type=0 removes the driver's interceptions).
package com.peltelin.backend.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.peltelin.backend.ApiModule;
import com.peltelin.backend.ApiRequest;
import com.peltelin.backend.ApiResult;
import com.peltelin.backend.BackendState;
import com.peltelin.backend.Driver;
import com.peltelin.backend.Routes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OnlineApis implements ApiModule {
    /** dSetOnlineStatus refused by an interception. */
    public static final int ERRNO_INTERCEPTED = 13001;

    private BackendState state;
    private final Map<String, List<Intercept>> intercepts = new HashMap<>();
    private final Set<String> needOffline = new HashSet<>();

    /** One configured interception of one driver. */
    private static final class Intercept {
        int onlineStatus;
        int times;
        int errno;
        String errmsg;
        Map<String, Object> interceptData;
    }

    @Override
    public void register(Routes routes, BackendState state) {
        this.state = state;
        routes.api("dGetOnlineStatus", this::getOnlineStatus);
        routes.api("dSetOnlineStatus", this::setOnlineStatus);
        routes.admin("online", this::adminOnline);
        routes.admin("intercept", this::adminIntercept);
    }

    private ApiResult getOnlineStatus(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        return ApiResult.ok(status(driver));
    }

    private ApiResult setOnlineStatus(ApiRequest request) {
        Driver driver = state.driverForTicket(request.param("token"));
        if (driver == null) {
            return ApiResult.ticketInvalid();
        }
        int onlineStatus = request.intParam("online_status", -1);
        if (onlineStatus != 0 && onlineStatus != 1) {
            return ApiResult.missing("online_status");
        }
        synchronized (this) {
            Intercept intercept = takeIntercept(driver, onlineStatus);
            if (intercept != null) {
                return ApiResult.error(intercept.errno, intercept.errmsg)
                        .with("interceptData", intercept.interceptData);
            }
            driver.online = onlineStatus == 1;
            if (!driver.online) {
                needOffline.remove(driver.phone);
            }
            return ApiResult.ok(status(driver));
        }
    }

    private synchronized Map<String, Object> status(Driver driver) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isOnline", driver.online ? 1 : 0);
        data.put("needOffline", driver.online && needOffline.contains(driver.phone) ? 1 : 0);
        return data;
    }

    /** The driver's first interception for this change, used once. */
    private Intercept takeIntercept(Driver driver, int onlineStatus) {
        List<Intercept> list = intercepts.get(driver.phone);
        if (list == null) {
            return null;
        }
        for (Iterator<Intercept> it = list.iterator(); it.hasNext(); ) {
            Intercept intercept = it.next();
            if (intercept.onlineStatus == onlineStatus) {
                if (--intercept.times <= 0) {
                    it.remove();
                }
                return intercept;
            }
        }
        return null;
    }

    private ApiResult adminOnline(ApiRequest request) {
        Driver driver = state.findDriver(request.param("phone"));
        if (driver == null) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "No driver with phone " + request.param("phone"));
        }
        synchronized (this) {
            if (request.param("online") != null) {
                driver.online = request.intParam("online", 0) == 1;
            }
            if (request.param("need_offline") != null) {
                if (request.intParam("need_offline", 0) == 1) {
                    needOffline.add(driver.phone);
                } else {
                    needOffline.remove(driver.phone);
                }
            }
        }
        return ApiResult.ok(status(driver));
    }

    private ApiResult adminIntercept(ApiRequest request) {
        Driver driver = state.findDriver(request.param("phone"));
        if (driver == null) {
            return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "No driver with phone " + request.param("phone"));
        }
        int type = request.intParam("type", -1);
        if (type < 0) {
            return ApiResult.missing("type");
        }
        if (type == 0) {
            synchronized (this) {
                intercepts.remove(driver.phone);
            }
            return ApiResult.ok(null);
        }
        JsonElement hookInfo = null;
        if (request.param("hook_info") != null) {
            try {
                hookInfo = JsonParser.parseString(request.param("hook_info"));
            } catch (JsonSyntaxException e) {
                hookInfo = null;
            }
            if (hookInfo == null || !hookInfo.isJsonObject()) {
                return ApiResult.error(ApiResult.ERRNO_BAD_PARAM, "hook_info is not a JSON object");
            }
        }
        Map<String, Object> otherData = new LinkedHashMap<>();
        otherData.put("interruptUrl", request.param("interrupt_url"));
        otherData.put("faceSession", request.param("face_session"));
        Intercept intercept = new Intercept();
        intercept.onlineStatus = request.intParam("online_status", 1);
        intercept.times = Math.max(1, request.intParam("times", 1));
        intercept.errno = request.intParam("errno", ERRNO_INTERCEPTED);
        intercept.errmsg = request.param("errmsg") != null ? request.param("errmsg")
                : "You cannot go online right now";
        intercept.interceptData = new LinkedHashMap<>();
        intercept.interceptData.put("type", type);
        intercept.interceptData.put("hookInfo", hookInfo);
        intercept.interceptData.put("otherData", otherData);
        synchronized (this) {
            intercepts.computeIfAbsent(driver.phone, key -> new ArrayList<>()).add(intercept);
        }
        return ApiResult.ok(null);
    }
}
