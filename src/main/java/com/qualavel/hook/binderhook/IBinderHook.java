package com.qualavel.hook.binderhook;

import java.lang.reflect.Method;

/**
 * Hears each call the app makes to a hooked system service, before and after it runs.
 */
public interface IBinderHook {
    void beforeInvoke(Method method, Object[] objects);

    void afterInvoke(Method method, Object[] objects);
}
