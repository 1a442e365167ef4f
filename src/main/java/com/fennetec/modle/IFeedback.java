/*
 * Callback contract passing an int flag with a typed result.
 */
package com.fennetec.modle;

public interface IFeedback<T> {
    void feedback(int flag,T feedBack);
}
