// Stand-in for the hybrid web container SDK (outside code, not available here): one exported module class and
// its methods by the names their @i annotation gives.
package com.didi.onehybrid.b;

import com.didi.onehybrid.a_2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class g {
    private final Class<? extends a_2> module;
    private final Map<String, Method> methods = new HashMap<>();

    public g(Class<? extends a_2> module) {
        this.module = module;
        for (Method method : module.getMethods()) {
            i export = method.getAnnotation(i.class);
            if (export != null) {
                for (String name : export.a()) {
                    methods.put(name, method);
                }
            }
        }
    }

    /** The method exported under functionName, or null. */
    public Method a(String functionName) {
        return methods.get(functionName);
    }

    /** The module class. */
    public Class<?> b() {
        return module;
    }
}
