/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * reflection helpers; each throws what the lookup or the call throws.
 */
package com.lanvelor.fnsdk.core;

import java.lang.reflect.Field;

public class RefUtil {
    public static Object getStaticField(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    public static Object invokeStatic(String className, String method, Class<?>[] paramTypes, Object[] params)
            throws Exception {
        return invokeStatic(Class.forName(className), method, paramTypes, params);
    }

    public static Object invokeStatic(Class<?> clazz, String method, Class<?>[] paramTypes, Object[] params)
            throws Exception {
        return clazz.getMethod(method, paramTypes).invoke(null, params);
    }
}
