/*
 * Replaces a system service manager's binder interface with a dynamic proxy, so each call through
 * that manager in this process passes through an IBinderHook. The proxy calls beforeInvoke,
 * forwards the call to the saved service, and then calls afterInvoke whatever the outcome.
 */
package com.qualavel.hook.binderhook;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Puts a hook between a system service's manager and its binder interface: the manager's mService
 * field is replaced by a proxy that tells the hook of each call and passes it on.
 */
public class HookHelper {

    public static void hookSystemService(Context context, String serviceName, Class<?> managerClass, final IBinderHook hook) throws Exception {
        Object manager = context.getSystemService(serviceName);
        if (!managerClass.isInstance(manager)) {
            throw new IllegalStateException("no " + managerClass.getName() + " for " + serviceName);
        }
        // getDeclaredField finds mService only when it is declared on managerClass itself, and a
        // missing field throws NoSuchFieldException.
        Field field = managerClass.getDeclaredField("mService");
        field.setAccessible(true);
        final Object service = field.get(manager);
        // A service that is already a proxy is left alone, so calling this twice does not stack
        // hooks.
        if (service == null || Proxy.isProxyClass(service.getClass())) {
            return;
        }
        // The proxy implements every interface of the service class, so it can be assigned back to
        // mService.
        Object proxy = Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                // Hooks always get an array, while the real call keeps the original args, which
                // may be null.
                Object[] objects = args == null ? new Object[0] : args;
                hook.beforeInvoke(method, objects);
                try {
                    return method.invoke(service, args);
                } catch (InvocationTargetException e) {
                    // The cause is unwrapped so that callers see the service's own exception
                    // instead of a reflection wrapper.
                    throw e.getCause();
                } finally {
                    // afterInvoke runs even when the call throws.
                    hook.afterInvoke(method, objects);
                }
            }
        });
        field.set(manager, proxy);
    }
}
