/*
 * Log methods for debug, info and error levels with an optional tag and throwable, but every
 * method body is empty, so calls produce no output whatever B_LOG_OPEN holds.
 */
package common.support.utils;

public class Logger {

    public static final String TAG = "vincent";
    private static final int MAX_LOG_LENGTH = 3000;
    public static final boolean B_LOG_OPEN = false;


    // debug
    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    // info
    public static void i(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    // error
    public static void e(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable t) {
    }

}
