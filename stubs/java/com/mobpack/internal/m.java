/* Stand-in for the Baidu mobads loader (not served): reflection helpers over the SDK's loaded code; each
   answers null when the class, constructor or method cannot be found or throws. */
package com.mobpack.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class m {
    /** Calls target's method of that name taking args.length parameters. */
    public static Object a(Object target, String method, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            for (Method mt : target.getClass().getMethods()) {
                if (mt.getName().equals(method) && mt.getParameterTypes().length == args.length) {
                    return mt.invoke(target, args);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object a(Object target, String method, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        return call(target.getClass(), target, method, types, args);
    }

    /** A new instance of the loaded class. */
    public static Object a(String className, ClassLoader loader, Class<?>[] types, Object[] args) {
        try {
            Constructor<?> c = Class.forName(className, true, loader).getDeclaredConstructor(types);
            c.setAccessible(true);
            return c.newInstance(args);
        } catch (Throwable e) {
            return null;
        }
    }

    /** A static method of the loaded class. */
    public static Object a(String className, ClassLoader loader, String method, Class<?>[] types, Object[] args) {
        Class<?> c = a(className, loader);
        return c == null ? null : call(c, null, method, types, args);
    }

    /** An instance method, declared by the loaded class, on target. */
    public static Object a(String className, Object target, ClassLoader loader, String method, Class<?>[] types, Object[] args) {
        Class<?> c = a(className, loader);
        return c == null || target == null ? null : call(c, target, method, types, args);
    }

    public static Class<?> a(String className, ClassLoader loader) {
        try {
            return Class.forName(className, true, loader);
        } catch (Throwable e) {
            return null;
        }
    }

    /** An object of the loaded interface whose calls go to handler. */
    public static Object a(String className, ClassLoader loader, InvocationHandler handler) {
        Class<?> c = a(className, loader);
        return c == null ? null : Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, handler);
    }

    private static Object call(Class<?> c, Object target, String method, Class<?>[] types, Object[] args) {
        try {
            Method mt = c.getDeclaredMethod(method, types);
            mt.setAccessible(true);
            return mt.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }

    private m() {
    }
}
