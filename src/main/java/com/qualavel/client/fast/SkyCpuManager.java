/*
 * Asks a class resolved through the class loader in h.M for a URL and hands the result to a
 * UrlListener. Each request goes through init. While h.M is null, init builds an h with a callback
 * object: its success runs the request and its failure reports an empty URL. Otherwise init runs
 * the request at once. The request wraps the caller's listener in a java.lang.reflect.Proxy of the
 * type named by CPU_LISTENER, so onUrl calls on that proxy reach the caller. Exceptions caught in
 * init and in the request, and the failed callback, all surface as an empty string through onUrl.
 */
package com.qualavel.client.fast;

import android.content.Context;
import android.text.TextUtils;

import com.mobpack.internal.f;
import com.mobpack.internal.h;
import com.mobpack.internal.m;
import com.mobpack.internal.o;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SkyCpuManager {

    /**
     * Both class names are computed once by o.b when this class is initialized, and are shared by
     * every request.
     */
    static final String CPU_MANAGER = o.b("");
    static final String CPU_LISTENER = o.b("");

    private static h dexLoader;

    /**
     * The request may run synchronously, when h.M is already set, or later from the success
     * callback of the h built in init. Either way, the listener may be called after this method
     * returns.
     */
    public static void getCpuInfoUrl(final Context context, final String appsid, final int tabIndex,
                                     final UrlListener listener) {
        init(context, listener, new StartLoadListener() {
            @Override
            public final void startRequest() {
                try {
                    Class listenerClass = Class.forName(CPU_LISTENER, true, h.M);
                    // The params and values arrays must line up position by position, with
                    // int.class matching the boxed tabIndex.
                    Class[] params = new Class[]{Context.class, String.class, int.class, listenerClass};
                    Object[] values = new Object[]{context, appsid, tabIndex, initListener(listener)};
                    m.a(CPU_MANAGER, h.M, "getCpuInfoUrl", params, values);
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onUrl("");
                    }
                }
            }
        });
    }

    /**
     * Same flow as the public overload, but the third argument is a String block id, so params
     * declares String.class in that slot.
     */
    private static void getCpuInfoUrl(final Context context, final String appsid, final String blockId,
                                      final UrlListener listener) {
        init(context, listener, new StartLoadListener() {
            @Override
            public final void startRequest() {
                try {
                    Class listenerClass = Class.forName(CPU_LISTENER, true, h.M);
                    Class[] params = new Class[]{Context.class, String.class, String.class, listenerClass};
                    Object[] values = new Object[]{context, appsid, blockId, initListener(listener)};
                    m.a(CPU_MANAGER, h.M, "getCpuInfoUrl", params, values);
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onUrl("");
                    }
                }
            }
        });
    }

    /**
     * Builds the proxy with the listener type's own class loader, so the object implements the
     * interface exactly as code loaded through h.M sees it. It returns null if the type cannot be
     * found or the proxy cannot be built, and that null is then passed on as the listener
     * argument.
     */
    static Object initListener(final UrlListener listener) {
        try {
            Class listenerClass = Class.forName(CPU_LISTENER, true, h.M);
            InvocationHandler handler = new InvocationHandlerImp(listener);
            Object object = Proxy.newProxyInstance(listenerClass.getClassLoader(),
                    new Class[]{listenerClass}, handler);
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only h.M is checked, so each call made while it is still null builds a new h. If the h
     * constructor throws, an empty URL is reported and loadListener never runs.
     */
    private static void init(final Context context, UrlListener listener, final StartLoadListener loadListener) {
        if (h.M == null) {
            try {
                dexLoader = new h(context, new OnDexLoadedListenerImp(listener, loadListener));
            } catch (Exception e) {
                if (listener != null) {
                    listener.onUrl("");
                }
            }
        } else {
            if (loadListener != null) {
                loadListener.startRequest();
            }
        }
    }

    /**
     * Bridges the h completion callback: success runs the pending request, and failed reports an
     * empty URL to the caller's listener.
     */
    static class OnDexLoadedListenerImp implements f {
        private UrlListener mListener;
        private StartLoadListener mLoadListener;

        public OnDexLoadedListenerImp(UrlListener listener, StartLoadListener loadListener) {
            mListener = listener;
            mLoadListener = loadListener;
        }

        @Override
        public void success() {
            if (mLoadListener != null) {
                mLoadListener.startRequest();
            }
        }

        @Override
        public void failed() {
            if (mListener != null) {
                mListener.onUrl("");
            }
        }
    }

    static class InvocationHandlerImp implements InvocationHandler {
        private UrlListener mListener;

        public InvocationHandlerImp(final UrlListener listener) {
            mListener = listener;
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) {
            String name = method.getName();
            String url = "";
            if (args != null && args.length > 0) {
                url = (String) args[0];
            }
            if (!TextUtils.isEmpty(name) && name.equals("onUrl")) {
                if (mListener != null) {
                    mListener.onUrl(url);
                }
            }
            return null;
        }
    }

    public interface UrlListener {
        void onUrl(String url);
    }

    /**
     * StartLoadListener is the deferred request that init runs once h.M is usable.
     */
    public interface StartLoadListener {
        void startRequest();
    }

}
