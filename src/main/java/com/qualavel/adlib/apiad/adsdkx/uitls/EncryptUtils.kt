package com.qualavel.adlib.apiad.adsdkx.uitls

import java.security.MessageDigest

object EncryptUtils {
    /**
     * The upper-case hex MD5 of the string's UTF-8 bytes.
     */
    fun encryptMD5ToString(data: String): String =
        MessageDigest.getInstance("MD5").digest(data.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02X", it) }
}
