/*
 * Looks up a method declared on the given class by name and parameter types, and calls it with no
 * receiver; any failure is printed and turned into null.
 */
package com.peltelin.driver.sdk.util;

import java.lang.reflect.Method;

/**
 * Calls static methods looked up by name. A failed call is printed and gives null.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    public static Object invokeStaticNoArgs(Class<?> clazz, String methodName) {
        return invokeStatic(clazz, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeStatic(Class<?> clazz, String methodName, Class<?>[] parameterTypes,
                                      Object[] args) {
        try {
            // getDeclaredMethod does not search superclasses, so an inherited method is not found.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
