// Stand-in for the HTTP library com.core.network (not served): reads a callback's type argument.
package com.core.network.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericUtils {

    /**
     * The first type argument that the class (or a superclass) gives to a generic interface or
     * superclass, e.g. X for {@code new ApiCallback<X>() {...}}; null if it gives none.
     */
    public static Type getGenericType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                return ((ParameterizedType) s).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
