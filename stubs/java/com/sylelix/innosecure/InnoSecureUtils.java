/* Stand-in for the native request-signing SDK (not served): returns the input's UTF-8 bytes unchanged, so signatures and bodies go out as Base64 of the plain text. */
package com.sylelix.innosecure;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class InnoSecureUtils {
    public static byte[] secureSo(Context context, String input) {
        return input.getBytes(StandardCharsets.UTF_8);
    }
}
