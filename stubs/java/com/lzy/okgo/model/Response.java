/* Stand-in for OkGo 3.x (not served): result handed to a callback, the converted body or the failure. */
package com.lzy.okgo.model;

public final class Response<T> {
    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawResponse = raw;
        return r;
    }

    /** raw is null when no response arrived. */
    public static <T> Response<T> error(okhttp3.Response raw, Throwable exception) {
        Response<T> r = new Response<>();
        r.rawResponse = raw;
        r.exception = exception;
        return r;
    }

    /** The HTTP status, or -1 when no response arrived. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
