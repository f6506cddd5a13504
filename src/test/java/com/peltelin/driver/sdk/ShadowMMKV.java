/*
 * Replaces MMKV's native storage with SharedPreferences under Robolectric. initialize keeps the
 * application context. mmkvWithID then creates an MMKV object and binds its shadow to a
 * preferences file named after the id. The decode and encode calls read and write that file, and
 * the resetter clears the context between tests.
 */
package com.peltelin.driver.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * MMKV's native library does not load on the JVM: under Robolectric each MMKV id is kept in a
 * SharedPreferences file of the context given to initialize() (set in robolectric.properties).
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static Context context;
    private SharedPreferences prefs;

    @Implementation
    protected static String initialize(Context appContext) {
        // The application context is kept rather than the one passed, so the static never holds an
        // activity.
        context = appContext.getApplicationContext();
        // The returned root path is only derived; nothing here writes to it.
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        // No native instance exists, so the constructor taking a long is given 0 and all behavior
        // lives in the shadow.
        MMKV kv = ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, 0L));
        ShadowMMKV shadow = Shadow.extract(kv);
        // Each id gets its own file, for example id user gives mmkv_user. Asking for the same id
        // again reads the same file.
        shadow.prefs = context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE);
        return kv;
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Implementation
    protected long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Implementation
    protected boolean encode(String key, String value) {
        // commit writes synchronously and its result is returned, so a following decode sees the
        // value.
        return prefs.edit().putString(key, value).commit();
    }

    @Implementation
    protected boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    @Implementation
    protected void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }

    @Implementation
    protected void sync() {
    }

    @Resetter
    public static void reset() {
        // Robolectric calls this between tests, so each test must initialize again before
        // mmkvWithID.
        context = null;
    }
}
