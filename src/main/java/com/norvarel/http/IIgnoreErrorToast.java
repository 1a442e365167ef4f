package com.norvarel.http;

/**
 * A response whose errors are not shown as toasts.
 */
public interface IIgnoreErrorToast {
    boolean ignoreErrorToast();
}
