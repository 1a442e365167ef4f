package com.norvarel.framework.core.common;

import android.app.Application;

/**
 * The process's Application, for code that has no Context at hand.
 */
public class App {
    private static Application sApp;

    /**
     * Asks the framework for the running Application the first time and keeps it.
     */
    public static Application get() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no Application in this process", e);
            }
        }
        return sApp;
    }
}
