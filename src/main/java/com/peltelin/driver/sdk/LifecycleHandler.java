/*
 * Forwards application lifecycle events by reflection to an optional class named
 * DriverApplicationLifecycleListener in DriverApplication's package. The single instance is built
 * on first use of this class, loading that listener through DriverApplication's class loader and
 * mapping each ApplicationLifecycle method by name; if DriverApplication.getInstance() is still
 * null then, both lookups fail and the handler stays inert for the process.
 */
package com.peltelin.driver.sdk;

import android.util.Log;

import com.peltelin.driver.sdk.log.AppLogger;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LifecycleHandler {

    private static final String TAG = "LifecycleHandler";

    private static final String LIFECYCLE_LISTENER_CLASS =
            DriverApplication.class.getPackage().getName() + ".DriverApplicationLifecycleListener";

    private static final LifecycleHandler INSTANCE = new LifecycleHandler();

    private final Object listener;

    private final Map<String, Method> lifecycleMethods;

    public static final LifecycleHandler getInstance() {
        return INSTANCE;
    }

    private static Object createListener() {
        try {
            // newInstance needs an accessible no-argument constructor; any failure, such as the
            // class being absent, is logged and leaves the listener null.
            Class cls = Class.forName(LIFECYCLE_LISTENER_CLASS, true, DriverApplication.getInstance().getClassLoader());
            return cls.newInstance();
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return null;
    }

    private LifecycleHandler() {
        listener = createListener();
        lifecycleMethods = Collections.unmodifiableMap(loadMethods());
    }

    /**
     * 分发生命周期通知
     */
    void dispatch(String lifecycle, Object... parameters) {
        // With no listener every dispatch returns here, before any argument checks.
        if (listener == null) {
            return;
        }
        if (parameters == null || parameters.length < 1) {
            throw new IllegalArgumentException("Too few arguments");
        }
        // If loadMethods failed the map is empty, so every name throws here while a listener
        // exists.
        if (!lifecycleMethods.containsKey(lifecycle)) {
            throw new IllegalArgumentException("Lifecycle " + lifecycle + " not found");
        }
        try {
            // E.g. dispatch("onTrimMemory", ctx, 20) invokes onTrimMemory(ctx, 20), with the boxed
            // 20 unboxed by invoke; a wrong argument count or type throws inside invoke and is
            // only logged.
            lifecycleMethods.get(lifecycle).invoke(listener, parameters);
        } catch (Exception e) {
            //反射调用失败
            AppLogger.getInstance().i(TAG, e.getLocalizedMessage(), e);
        }
    }

    static Map<String, Method> loadMethods() {
        Map<String, Method> methodMap = new HashMap<String, Method>();
        try {
            Method[] methods = Class.forName(ApplicationLifecycle.class.getName(), true, DriverApplication.getInstance().getClassLoader()).getMethods();
            for (Method method : methods) {
                // Keyed by name alone, so an overload would replace an earlier method of the same
                // name.
                methodMap.put(method.getName(), method);
            }
        } catch (Exception e) {
            //反射失败，无法获取method
            AppLogger.getInstance().i(TAG, e.getLocalizedMessage(), e);
        }
        return methodMap;
    }
}
