/*
 * Holds the server-sent configs as one JSON object in memory, mirrored to a private preferences
 * file. init reads the saved copy at start-up, and update swaps in a new object and saves it.
 * clearLoginState and reset drop the configs in memory and on disk. Lookups never throw: each
 * finds the named entry with opt calls and falls back to a default. The field is volatile and only
 * ever replaced whole, so a reader sees either the old configs or the new ones.
 */
package com.peltelin.driver.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peltelin.driver.sdk.DriverApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server configs by name. A config is a JSON object {"allow": true|1, "params": {...}} or plain
 * text such as a URL; a name the server never sent is absent and every lookup then gives its
 * default. The configs are kept in their own preferences file, loaded by init() and written by
 * save().
 */
public final class ConfigManager {

    private static final String PREFS_NAME = "driver_server_config";
    private static final String KEY_CONFIGS = "configs";
    private static final String KEY_ALLOW = "allow";
    private static final String KEY_PARAMS = "params";

    private static final String CANCELLATION_CONFIG = "driver_account_cancellation";
    private static final String PAYMENT_CANCELLATION_CONFIG = "driver_payment_account_cancellation";
    private static final String CANCELLATION_URL_PARAM = "url";
    private static final String GRAB_FORBID_CONFIG = "driver_grab_forbid_time";
    private static final String GRAB_FORBID_PARAM = "forbid_time";
    private static final String ASSIGN_GRAB_FORBID_PARAM = "assign_forbid_time";

    /** The device clock may be off from the server clock by this much before it counts as wrong. */
    private static final long TIME_DIFF_LIMIT_MS = 5 * 60 * 1000L;

    /**
     * Replaced whole by init, update and clearLoginState, never edited in place.
     */
    private volatile JSONObject configs = new JSONObject();
    private volatile long serverTimeDiff;

    private static final class Holder {
        static final ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    private ConfigManager() {
    }

    private static SharedPreferences prefs() {
        return DriverApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Loads the configs saved last time; a missing or broken copy leaves none. */
    public void init() {
        String json = prefs().getString(KEY_CONFIGS, null);
        // With no saved copy, the configs held now stay untouched; right after start-up that is
        // the empty object.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            configs = new JSONObject(json);
        } catch (JSONException e) {
            configs = new JSONObject();
        }
    }

    /**
     * Takes the configs the server sent (a JSON object keyed by config name) in place of the
     * present ones and saves them. A body that is no JSON object changes nothing.
     */
    public void update(String json) {
        try {
            configs = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return;
        }
        save();
    }

    /** Server time minus device time in ms; 0 until the server time is known. */
    public long getServerTimeDiff() {
        return serverTimeDiff;
    }

    /**
     * True when the device clock is off from the server clock by more than the allowed limit;
     * MainActivity shows its time-error dialog then.
     */
    public boolean isDeviceTimeWrong() {
        // The limit is 5 * 60 * 1000 = 300000 ms. A diff of -300001 counts as wrong, exactly
        // 300000 does not, and a diff of 0 always gives false.
        return Math.abs(serverTimeDiff) > TIME_DIFF_LIMIT_MS;
    }

    /** A config whose value is plain text, such as a URL; "" when absent or not text. */
    public String getString(String name) {
        Object value = configs.opt(name);
        // A config stored as an object or a number gives "" even though contains(name) is true.
        return value instanceof String ? (String) value : "";
    }

    public boolean contains(String name) {
        return configs.has(name);
    }

    /** True only when the config exists and is allowed. */
    public boolean isToggleOpen(String name) {
        // optJSONObject gives null for a plain-text config, so a text config is neither open nor
        // disabled.
        JSONObject config = configs.optJSONObject(name);
        return config != null && isAllowed(config.opt(KEY_ALLOW));
    }

    /** True only when the config exists and is not allowed. */
    public boolean isDisabled(String name) {
        JSONObject config = configs.optJSONObject(name);
        return config != null && !isAllowed(config.opt(KEY_ALLOW));
    }

    /**
     * One param of a config, in the type of the default; the default when the config, its params
     * or the key are missing or the value does not fit that type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String name, String key, T defaultValue) {
        JSONObject config = configs.optJSONObject(name);
        JSONObject params = config == null ? null : config.optJSONObject(KEY_PARAMS);
        Object value = params == null ? null : params.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        // A null default has no type to convert to, so the value goes back as stored. A value
        // already of the default's type also goes back as is.
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        try {
            if (defaultValue instanceof String) {
                return (T) String.valueOf(value);
            }
            // Numbers go through their text, so strings sent by the server convert as well.
            String text = String.valueOf(value);
            if (defaultValue instanceof Float) {
                return (T) Float.valueOf(text);
            }
            if (defaultValue instanceof Double) {
                return (T) Double.valueOf(text);
            }
            if (defaultValue instanceof Integer) {
                // Whole-number types parse as double and then truncate: "30" gives 30, 12.7 gives
                // 12, and "abc" throws and yields the default.
                return (T) Integer.valueOf((int) Double.parseDouble(text));
            }
            if (defaultValue instanceof Long) {
                return (T) Long.valueOf((long) Double.parseDouble(text));
            }
            if (defaultValue instanceof Boolean) {
                // Booleans follow the allow rule: 1 or "TRUE" give true, and "yes" gives false.
                return (T) Boolean.valueOf(isAllowed(value));
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    public String getCancellationUrl() {
        return getParam(CANCELLATION_CONFIG, CANCELLATION_URL_PARAM, "");
    }

    public String getPaymentCancellationUrl() {
        return getParam(PAYMENT_CANCELLATION_CONFIG, CANCELLATION_URL_PARAM, "");
    }

    /** Seconds an order cannot be grabbed after it shows; assigned orders (1) have their own value. */
    public int getGrabForbidTime(int isAssignedOrder) {
        // The default 0 makes the result an Integer. A param of "3.5" gives 3, and a missing
        // config or param gives 0.
        return getParam(GRAB_FORBID_CONFIG,
                isAssignedOrder == 1 ? ASSIGN_GRAB_FORBID_PARAM : GRAB_FORBID_PARAM, 0);
    }

    public void save() {
        prefs().edit().putString(KEY_CONFIGS, configs.toString()).apply();
    }

    /** Drops the configs of the driver who was logged in, here and on disk. */
    public void clearLoginState() {
        configs = new JSONObject();
        prefs().edit().remove(KEY_CONFIGS).apply();
    }

    /** Drops everything this holds, on logout. */
    public void reset() {
        clearLoginState();
        // The clock offset is reset too, so isDeviceTimeWrong gives false from here on.
        serverTimeDiff = 0;
    }

    private static boolean isAllowed(Object allow) {
        // Numbers compare by intValue, so 2 is true but 0.5 truncates to 0 and is false. Anything
        // else goes by its text, where only "true" in any case or "1" counts. A null becomes
        // "null" and is false.
        if (allow instanceof Boolean) {
            return (Boolean) allow;
        }
        if (allow instanceof Number) {
            return ((Number) allow).intValue() != 0;
        }
        return "true".equalsIgnoreCase(String.valueOf(allow)) || "1".equals(String.valueOf(allow));
    }
}
