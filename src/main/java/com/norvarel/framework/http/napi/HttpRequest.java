package com.norvarel.framework.http.napi;

/**
 * One asynchronous request as its handler sees it.
 */
public class HttpRequest {
    private final okhttp3.Call call;

    HttpRequest(okhttp3.Call call) {
        this.call = call;
    }

    public String url() {
        return call.request().url().toString();
    }

    public void cancel() {
        call.cancel();
    }
}
