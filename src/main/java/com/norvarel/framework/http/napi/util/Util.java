/*
 * Closes a resource without letting a null or a thrown exception reach the caller, as used in
 * finally blocks.
 */
package com.norvarel.framework.http.napi.util;

import java.io.Closeable;

public class Util {

    /**
     * Closes, ignoring null and any failure.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
