package com.norvarel.framework.core.service;

/**
 * Makes (or hands out) the implementation of a service.
 */
public interface ServiceCreator<T> {
    T create(Object... args);
}
