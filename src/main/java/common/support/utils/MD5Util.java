/*
 * Hashes with MessageDigest and writes each digest byte as two hex digits, high nibble first.
 */
package common.support.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of the UTF-8 bytes of a string, as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // For example, byte -1 (0xff) gives (b >> 4) & 0xf = 15 and b & 0xf = 15, so "ff".
                // Byte 0x0a gives "0a", so every byte adds exactly two digits.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    public static String md5Encode(String str) {
        return encode(str);
    }
}
