/*
 * getApplicationContext wraps the real application context in a WindowContext whose window service
 * is a dynamic proxy. The proxy forwards every WindowManager call to the real manager, swallows
 * only a BadTokenException thrown by addView, and rethrows anything else unwrapped.
 */
package common.support.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Context for toasts. A toast shown while its window token is already gone (Android 7.1) makes
 * WindowManager.addView throw BadTokenException from the toast's own handler, which would crash
 * the app; through this context that toast is dropped instead.
 */
public class SafeToastContext extends ContextWrapper {

    public SafeToastContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // A new stateless wrapper is made on each call.
        return new WindowContext(getBaseContext().getApplicationContext());
    }

    private static final class WindowContext extends ContextWrapper {
        WindowContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                final WindowManager base = (WindowManager) getBaseContext().getSystemService(name);
                return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                try {
                                    // Reflection wraps whatever the real manager throws in an
                                    // InvocationTargetException, so its cause is inspected below.
                                    return method.invoke(base, args);
                                } catch (InvocationTargetException e) {
                                    if ("addView".equals(method.getName())
                                            && e.getCause() instanceof WindowManager.BadTokenException) {
                                        // addView returns void, so null is a valid result and the
                                        // toast's window is simply never added.
                                        return null;
                                    }
                                    // Rethrowing the cause lets callers see the manager's own
                                    // exception rather than the reflection wrapper.
                                    throw e.getCause();
                                }
                            }
                        });
            }
            // Every other service comes from the base context unchanged.
            return super.getSystemService(name);
        }
    }
}
