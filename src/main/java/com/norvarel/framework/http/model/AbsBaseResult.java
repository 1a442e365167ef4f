package com.norvarel.framework.http.model;

/**
 * A result that says itself whether the request succeeded, with the server's code and message.
 */
public interface AbsBaseResult {
    boolean success();

    int code();

    String message();
}
