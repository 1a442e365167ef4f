/* Stand-in for the CPC bidding ad SDK's internals (not served): its HTTP helper. The SDK's requests go to its
   own servers, which the stand-in does not reach: every request fails at once. */
package com.elvenor.advlib.__remote__.ui.incite;

import java.io.IOException;
import java.util.Map;

public class HttpLite {
    private static final HttpLite INSTANCE = new HttpLite();

    public static HttpLite get() {
        return INSTANCE;
    }

    public void doGet(String url, Map<String, Object> params, HttpCallback<String> callback) {
        callback.onFail(new IOException("the ad SDK stand-in has no network: " + url));
    }

    public abstract static class HttpCallback<T> {
        public abstract void onSuccess(T result);

        public void onFail(Exception e) {
        }
    }
}
