// Stand-in for the type helper of the rpc client SDK (outside code, not available here): c(callback) is
// the type argument the callback's class gives its generic callback interface, b(type) its raw class.
package com.didichuxing.foundation.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

public final class TypeResolver {
    private TypeResolver() {
    }

    /** The first type argument of the first generic interface met going up from the object's class. */
    public static Type c(Object callback) {
        Type found = find(callback.getClass(), new HashMap<TypeVariable<?>, Type>());
        return found == null ? Object.class : found;
    }

    public static Class<?> b(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return b(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(b(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return b(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return b(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }

    private static Type find(Class<?> type, Map<TypeVariable<?>, Type> bindings) {
        if (type == null || type == Object.class) {
            return null;
        }
        for (Type itf : type.getGenericInterfaces()) {
            if (itf instanceof ParameterizedType) {
                return resolve(((ParameterizedType) itf).getActualTypeArguments()[0], bindings);
            }
        }
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superType;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = parameterized.getActualTypeArguments();
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            for (int k = 0; k < vars.length; k++) {
                next.put(vars[k], resolve(args[k], bindings));
            }
            return find(raw, next);
        }
        for (Class<?> itf : type.getInterfaces()) {
            Type found = find(itf, new HashMap<TypeVariable<?>, Type>());
            if (found != null) {
                return found;
            }
        }
        return find(type.getSuperclass(), new HashMap<TypeVariable<?>, Type>());
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable && bindings.containsKey(type)) {
            return bindings.get(type);
        }
        return type;
    }
}
