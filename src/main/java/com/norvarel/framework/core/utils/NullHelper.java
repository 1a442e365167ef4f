package com.norvarel.framework.core.utils;

/**
 * Fails at once on a null that must not be.
 */
public class NullHelper {

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
