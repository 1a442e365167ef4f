package com.qualavel.client.fast.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The host's numeric-address check: on a device it parses only IP literals (getaddrinfo with
 * AI_NUMERICHOST); Robolectric's own resolves any name, so "localhost" counts as an IP address
 * (and the OSS client then wants a Host header). Takes IPv4 dotted quads and IPv6 literals only.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowNumericAddress {
    private static final String BYTE = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.contains(":") || address.matches("(" + BYTE + "\\.){3}" + BYTE))) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
