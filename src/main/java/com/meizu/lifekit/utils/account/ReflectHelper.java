/*
 * Reflection helpers: findMethod looks up a public method and lets the caller cache it, and
 * invokeMethod calls it and reports success as a boolean.
 */
package com.meizu.lifekit.utils.account;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectHelper {
    /**
     * Returns the passed method unchanged when it is non-null; a failed lookup yields null, so the
     * next call tries again.
     */
    protected static Method findMethod(Method method, Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        if (method == null) {
            try {
                method = clazz.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        return method;
    }

    protected static boolean invokeMethod(Method method, Object receiver, Object... args) {
        if (method != null) {
            try {
                // The invoked method's return value is discarded; true only means the call
                // returned without throwing.
                method.invoke(receiver, args);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
