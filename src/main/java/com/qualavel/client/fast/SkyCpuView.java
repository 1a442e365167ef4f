/*
 * Embeds a view created from the class named CPU_VIEW, resolved through the class loader in h.M,
 * and stretches it to fill this layout. The constructor stores the app sid and block id before
 * calling init, and initAd passes them, with a listener proxy, to the created view. The listener
 * proxy discards every callback, and the UrlListener given to the constructor is never stored.
 */
package com.qualavel.client.fast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mobpack.internal.a;
import com.mobpack.internal.h;
import com.mobpack.internal.m;
import com.mobpack.internal.o;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class SkyCpuView extends a {

    private static final String CPU_VIEW = o.b("");
    private static final String CPU_LISTENER = o.b("");

    private View mObject;
    private String mAppsid;
    private String mBlockId;

    /**
     * The listener argument is not kept, so nothing from the created view ever reaches it.
     */
    public SkyCpuView(Context context, String appsid, String posid, SkyCpuManager.UrlListener listener) {
        super(context);
        mAppsid = appsid;
        mBlockId = posid;
        init();
    }

    @Override
    public final void initAd() {
        super.initAd();
        try {
            Class listenerClass = Class.forName(CPU_LISTENER, true, h.M);
            Class[] params = new Class[]{Context.class, String.class, String.class, listenerClass};
            Object[] values = new Object[]{mContext, mAppsid, mBlockId, initListener()};
            mObject = (View) m.a(CPU_VIEW, h.M, params, values);
            if (mObject != null) {
                addView(mObject, new ViewGroup.LayoutParams(-1, -1));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private Object initListener() {
        try {
            Class listenerClass = Class.forName(CPU_LISTENER, true, h.M);
            InvocationHandler handler = new InvocationHandlerImp();
            Object object = Proxy.newProxyInstance(listenerClass.getClassLoader(),
                    new Class[]{listenerClass}, handler);
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Accepts every callback and returns null, so all events from the created view are dropped.
     */
    class InvocationHandlerImp implements InvocationHandler {

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) {
            return null;
        }
    }

}
