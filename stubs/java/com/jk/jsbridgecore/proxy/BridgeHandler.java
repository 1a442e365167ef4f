/* Stand-in for the JS-bridge SDK (not served): a native method the page calls by name; it answers through function. */
package com.jk.jsbridgecore.proxy;

public interface BridgeHandler {
    void handler(String data, CallBackProxy function);
}
