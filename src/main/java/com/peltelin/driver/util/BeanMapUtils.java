/*
 * Turns an object into a read-only map keyed by property name by calling its no-argument get/is
 * accessors reflectively. toMap wraps buildMap, which chooses the method list, derives a key from
 * each accessor name, invokes it and stores the value by kind. It recurses with the same
 * publicOnly setting into values that are neither simple, container nor platform types. Any
 * failure while reading an accessor aborts the whole conversion.
 */
package com.peltelin.driver.util;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 将对象转换为Map
 */
public abstract class BeanMapUtils {

    /**
     * Removed from every method list, so getClass never yields a "class" entry.
     */
    private static final Set<Method> OBJECT_METHODS = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList(Object.class.getMethods())));

    public static Map<String, Object> toMap(Object bean) {
        return toMap(bean, false);
    }

    /**
     * Convert a bean to Map.
     *
     * @param bean
     *            bean which should be a standard java bean or a class with
     *            get/is methods
     * @param publicOnly
     *            use the public methods (including inherited ones) instead of
     *            the declared methods
     * @return Map describes the bean
     */
    public static Map<String, Object> toMap(Object bean, boolean publicOnly) {
        // Only the outer map is read-only; nested maps built by buildMap stay mutable TreeMaps.
        return Collections.unmodifiableMap(buildMap(bean, publicOnly));
    }

    private static Map<String, Object> buildMap(Object bean, boolean publicOnly) {
        Map<String, Object> result = new TreeMap<>();
        Class<?> beanClass = bean.getClass();

        // Classes loaded by the bootstrap class loader only use their declared methods.
        if (beanClass.getClassLoader() == null) {
            // Classes without a loader, such as core JDK types, are read through their declared
            // methods even when public methods were requested.
            publicOnly = false;
        }

        Method[] methods = excludeObjectMethods(publicOnly ? beanClass.getMethods() : beanClass
                .getDeclaredMethods());

        for (Method method : methods) {
            try {
                String name = method.getName();
                String key = "";
                if (name.startsWith("get")) {
                    key = name.substring(3);
                } else if (name.startsWith("is")) {
                    key = name.substring(2);
                }

                // Only names continuing with an uppercase letter and taking no arguments qualify:
                // "getName" and "isOpen" do, while "get", "getaway" and "issue" do not. Any return
                // type is accepted, including for "is" methods.
                if (key.length() > 0 && Character.isUpperCase(key.charAt(0))
                        && method.getParameterTypes().length == 0) {

                    // Lowercase the first letter unless the second is uppercase too: "getX" gives
                    // "x", "getName" gives "name", and "getURL" stays "URL".
                    if (key.length() == 1) {
                        key = key.toLowerCase();
                    } else if (!Character.isUpperCase(key.charAt(1))) {
                        key = key.substring(0, 1).toLowerCase() + key.substring(1);
                    }

                    method.setAccessible(true);
                    Object value = method.invoke(bean);

                    // Handle types from lowest to highest level.
                    if (value == null) {
                        result.put(key, null);
                    } else if (value.getClass().isArray()) {
                        // Arrays, primitive ones included, are copied into a List, with elements
                        // boxed by Array.get.
                        List<Object> entries = new ArrayList<>();
                        int length = Array.getLength(value);
                        for (int i = 0; i < length; i++) {
                            Object entry = Array.get(value, i);
                            entries.add(entry);
                        }
                        result.put(key, entries);
                    } else if (value instanceof Collection) {
                        result.put(key, value);
                    } else if (value instanceof Map) {
                        result.put(key, value);
                    } else if (isSimpleType(value.getClass())) {
                        result.put(key, value);
                    } else if (isPlatformClass(value.getClass())) {
                        // Platform objects that are not simple values are stored as their string
                        // form rather than walked.
                        result.put(key, value.toString());
                    } else {
                        result.put(key, buildMap(value, publicOnly));
                    }
                }
            } catch (Throwable err) {
                // Accessor exceptions and reflection failures alike surface as one unchecked
                // IllegalArgumentException.
                throw new IllegalArgumentException(err);
            }
        }
        return result;
    }

    private static Method[] excludeObjectMethods(Method[] methods) {
        // The HashSet removes Object's methods by equality; the array order it returns is
        // arbitrary, which the TreeMap makes irrelevant.
        Set<Method> methodSet = new HashSet<>(Arrays.asList(methods));
        methodSet.removeAll(OBJECT_METHODS);
        return methodSet.toArray(new Method[methodSet.size()]);
    }

    private static boolean isSimpleType(Class<?> clazz) {
        // isAssignableFrom is called on clazz, so this holds for the listed wrapper types and
        // String, and also for any type they can be assigned to.
        if (clazz.isPrimitive() || clazz.isAssignableFrom(Byte.class)
                || clazz.isAssignableFrom(Short.class) || clazz.isAssignableFrom(Integer.class)
                || clazz.isAssignableFrom(Long.class) || clazz.isAssignableFrom(Float.class)
                || clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(Character.class)
                || clazz.isAssignableFrom(String.class) || clazz.isAssignableFrom(Boolean.class)) {
            return true;
        }
        return false;
    }

    private static boolean isPlatformClass(Class<?> clazz) {
        String name = clazz.getPackage().getName();
        if (name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.")
                || clazz.getClassLoader() == null) {
            return true;
        }
        return false;
    }

    private BeanMapUtils() {
    }
}
