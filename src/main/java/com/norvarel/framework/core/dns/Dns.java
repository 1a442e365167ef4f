package com.norvarel.framework.core.dns;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Resolves IP addresses for host names. The {@link #SYSTEM} implementation uses
 * {@link InetAddress#getAllByName} and returns null for an empty host name.
 */
public interface Dns {
    Dns SYSTEM = new Dns() {
        @Override
        public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // A null or empty host name returns null, not an empty list.
            if (TextUtils.isEmpty(hostname)) {
                return null;
            }

            // The list is fixed-size; adding or removing elements throws
            // UnsupportedOperationException.
            return Arrays.asList(InetAddress.getAllByName(hostname));
        }
    };

    /**
     * Returns the IP addresses of {@code hostname}.
     */
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
