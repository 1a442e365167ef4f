/*
 * Builds a reward video ad through reflective calls and relays its callbacks to a
 * SkyDexRewardAdListener. load starts at once when h.M is set; otherwise it constructs an h whose
 * success callback starts the load and whose failure reports get-cla-fail. startLoad wraps
 * InvocationHandlerImp in a listener proxy, constructs the ad with it, then calls the ad's load
 * method; show then acts on that stored ad.
 */
package com.qualavel.client.fast;

import android.content.Context;

import com.mobpack.internal.f;
import com.mobpack.internal.h;
import com.mobpack.internal.m;
import com.mobpack.internal.o;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * A Baidu reward video, made like SkyDexFeed: load() waits for the SDK's code (h), builds the SDK's
 * reward video through reflection and loads it; the SDK's callbacks reach the listener's methods of
 * the same name. Without the SDK's code the listener gets onAdFailed.
 */
public class SkyDexReward {
    // The SDK's class, listener and method names, encoded as in SkyDexFeed.
    private static final String rewardClass = "";
    private static final String listenerClass = "";
    private static final String load = "";
    private static final String show = "";
    private final Context context;
    private final String appSid;
    private final String adPlaceId;
    private final SkyDexRewardAdListener listener;
    /**
     * Holds the ad built by startLoad; it stays null until then, or after a construction that
     * returned null.
     */
    private Object mRewardAd;

    public SkyDexReward(Context context, String appSid, String adPlaceId, SkyDexRewardAdListener listener) {
        this.context = context;
        this.appSid = appSid;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        if (h.M != null) {
            startLoad();
            return;
        }
        new h(context, new f() {
            @Override
            public void success() {
                startLoad();
            }

            @Override
            public void failed() {
                listener.onAdFailed("get-cla-fail");
            }
        });
    }

    private void startLoad() {
        h.a(context, "", appSid);
        // The listener's Class is fetched on its own because the constructor lookup below needs it
        // as a parameter type, while the proxy object is the value passed.
        Class<?> listenerCla = m.a(o.b(listenerClass), h.M);
        Object sdkListener = m.a(o.b(listenerClass), h.M, new InvocationHandlerImp());
        mRewardAd = m.a(o.b(rewardClass), h.M, new Class[]{Context.class, String.class, listenerCla},
                new Object[]{context, adPlaceId, sdkListener});
        // With no ad there is nothing to load, so the listener hears ad-req-excep instead.
        if (mRewardAd == null) {
            listener.onAdFailed("ad-req-excep");
            return;
        }
        m.a(o.b(rewardClass), mRewardAd, h.M, o.b(load), new Class[]{}, new Object[]{});
    }

    public void show() {
        m.a(o.b(rewardClass), mRewardAd, h.M, o.b(show), new Class[]{}, new Object[]{});
    }

    public interface SkyDexRewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    /**
     * Routes every proxied call to each SkyDexRewardAdListener method with the same name and
     * argument count: an SDK call onAdClose with one float reaches onAdClose(float playScale),
     * while a same-named call with a different count matches nothing and is dropped.
     */
    class InvocationHandlerImp implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // A call without arguments may arrive with null args, counted here as zero.
            int n = args == null ? 0 : args.length;
            for (Method target : SkyDexRewardAdListener.class.getMethods()) {
                if (target.getName().equals(method.getName()) && target.getParameterTypes().length == n) {
                    try {
                        target.invoke(listener, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
    }
}
