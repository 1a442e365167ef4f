/*
 * Turns module names into class names under the router package and runs each class's static init
 * through reflection, so modules register themselves when called. The loop, class lookup and init
 * call each catch their own failures and print them, so one bad module does not stop the rest.
 */
package com.norvarel.framework.router.support;

import com.norvarel.framework.router.util.RLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AptManager {
    private static final String Extends = "Extends";

    /**
     * Each name maps to a class, e.g. "main" to com.norvarel.framework.router.MainExtends, and its
     * init() is run. A missing class is printed and skipped; later names still run.
     */
    public static synchronized void registerExtends(String... names) {
        String className;
        for (String name : names) {
            className = "com.norvarel.framework.router." + capitalize(name) + Extends;
            RLog.i("Module extends: " + className);
            try {
                registerInitializer(Class.forName(className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up a no-argument init declared on the class itself, not inherited, and invokes it with
     * no receiver, so init must be static.
     */
    static void registerInitializer(Class<?> clz) {
        try {
            RLog.i("registerInitializer");
            final Method method = clz.getDeclaredMethod("init");
            method.invoke(null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static String capitalize(CharSequence self) {
        // Upper-cases only the first character, for example "main" becomes "Main"; an empty name
        // stays empty, giving a class name ending in just "Extends".
        return self.length() == 0 ? "" : "" + Character.toUpperCase(self.charAt(0)) + self.subSequence(1, self.length());
    }
}
