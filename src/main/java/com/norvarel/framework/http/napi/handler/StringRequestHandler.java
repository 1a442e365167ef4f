package com.norvarel.framework.http.napi.handler;

import com.norvarel.framework.http.napi.HttpRequest;

/**
 * Receives the text answer of an asynchronous request, its failure, or its cancellation.
 */
public abstract class StringRequestHandler {

    public abstract void onSuccess(HttpRequest request, int statusCode, String body);

    public abstract void onFailed(HttpRequest request, String message, Throwable throwable);

    public abstract void onCancel(HttpRequest request);
}
