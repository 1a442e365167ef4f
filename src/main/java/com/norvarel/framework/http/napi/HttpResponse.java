package com.norvarel.framework.http.napi;

import java.io.Closeable;

import okhttp3.Response;

/**
 * The answer to a synchronous request: status, message and body.
 */
public class HttpResponse implements Closeable {
    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    /**
     * null when the response has no body.
     */
    public StreamResource resource() {
        return response.body() == null ? null : new StreamResource(response.body());
    }

    public int statusCode() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    @Override
    public void close() {
        response.close();
    }
}
