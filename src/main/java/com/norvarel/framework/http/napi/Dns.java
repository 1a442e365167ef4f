package com.norvarel.framework.http.napi;

/**
 * Resolves a host name to one IP address (null when it cannot).
 */
public interface Dns {
    String lookup(String host);
}
