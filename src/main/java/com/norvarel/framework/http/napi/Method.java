package com.norvarel.framework.http.napi;

/**
 * HTTP methods of NAPI requests.
 */
public enum Method {
    Get, Post
}
