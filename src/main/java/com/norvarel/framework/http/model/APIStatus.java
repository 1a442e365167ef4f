package com.norvarel.framework.http.model;

/**
 * Why a request failed: the code and message, and the result when the server sent one.
 */
public class APIStatus<T> {
    public int code;
    public String message;
    public T data;

    public APIStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public APIStatus(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
