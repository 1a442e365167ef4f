package com.norvarel.platform.datatracker;

/**
 * The outcome of one post of the data tracker.
 */
public interface HttpRequestCallback {
    void onSuccess(int statusCode, String body);

    void onFailed(String message, Throwable throwable);

    void onCancel();
}
