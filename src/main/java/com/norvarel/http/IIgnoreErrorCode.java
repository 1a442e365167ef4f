package com.norvarel.http;

/**
 * A response whose code counts as a normal result.
 */
public interface IIgnoreErrorCode {
    boolean ignoreErrorCode(int code);
}
