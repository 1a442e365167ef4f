/*
 * Requests native feed ads from classes resolved through the class loader in h.M and wraps each
 * returned item in a SkyDexFeedNetworkResponse for the caller. makeRequest stores the parameters
 * and posts a timeout runnable to the main looper. It then either builds an h whose success starts
 * the request, or starts at once when h.M is already set. startRequest cancels the timeout and
 * creates the feed object with a proxy listener chosen by the caller's listener subtype. It then
 * builds a request parameter object through a builder and invokes the request method on the feed
 * object. Timeout, load failure, request failure and remote failure all go through callbackFailed,
 * which delivers onNativeFail at most once per instance.
 */
package com.qualavel.client.fast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobpack.internal.f;
import com.mobpack.internal.h;
import com.mobpack.internal.o;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;

public class SkyDexFeed {
    private static final String onLpClosed = "";
    private static final String downloadAppConfirmPolicy = "";
    private static final String makeRequest = "";
    private static final String build = "";
    private static final String onNativeFail = "";
    private static final String onNativeLoad = "";
    private static final String videoCacheFail = "";
    private static final String onClick = "";
    private static final String videoCacheSucc = "";
    private SkyDexFeedNetworkListener mDexFeedNetworkListener = null;
    private Object mFeedAd;
    private h dexLoader;
    Context context = null;
    String appSid = null;
    String adPlaceId = null;
    /**
     * Never reset, so after the first failure later makeRequest calls on this instance cannot
     * report another one.
     */
    private boolean mHasCallback = false;
    private SkyDexFeedRequestParameters mRequestParameters;
    SkyDexFeedNetworkListener listener;
    private boolean isCacheVideo;
    private Handler mHandler;
    /**
     * Delay in milliseconds before SkipRunnable reports a timeout, unless startRequest removes it
     * first.
     */
    private static int WATI_TIME = 2000;
    private SkipRunnable mSkipRunnable;


    public SkyDexFeed(Context applicationContext, String appSid, String adPlaceId, SkyDexFeedNetworkListener listener) {
        this(applicationContext, appSid, adPlaceId, listener, true);
    }

    /**
     * @param listener        广告回调
     * @param isCacheVideo    是否缓存视频
     */
    public SkyDexFeed(Context applicationContext, String appSid, String adPlaceId, SkyDexFeedNetworkListener listener, boolean isCacheVideo) {
        mDexFeedNetworkListener = listener;
        context = applicationContext;
        this.appSid = appSid;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        this.isCacheVideo = isCacheVideo;
        // The handler is bound to the main looper, so the timeout fires on the main thread
        // whatever thread called makeRequest.
        mHandler = new Handler(Looper.getMainLooper());
        // SkipRunnable keeps the application context rather than the context passed in.
        mSkipRunnable = new SkipRunnable(applicationContext);
    }


    /**
     * Returns true only when mFeedAd is set and the request method was invoked without an
     * exception. The builder receives the app confirm policy as an int before build is called, and
     * the built object is the single argument of the request. When initFeedAdInstance fails,
     * mFeedAd is left unchanged, so on a first request it is null and this returns false.
     */
    private boolean makeRequestAfterDexLoaded(final SkyDexFeedRequestParameters parameters) {
        boolean hasSuccess = false;
        try {
            Class feedClass = Class.forName(o.b(""), true, h.M);
            Class builderClass = Class.forName(o.b(""), true, h.M);
            Object builder = builderClass.getConstructor().newInstance();
            Class[] cls = new Class[1];
            cls[0] = int.class;
            Method mApkInfoVisiblePolicy = builderClass.getDeclaredMethod(o.b(downloadAppConfirmPolicy), cls);
            mApkInfoVisiblePolicy.setAccessible(true);
            mApkInfoVisiblePolicy.invoke(builder, parameters.getAPPConfirmPolicy());
            Class reqParaClass = Class.forName(o.b(""), true, h.M);
            Method builderBuild = builderClass.getDeclaredMethod(o.b(SkyDexFeed.build));
            builderBuild.setAccessible(true);
            Object oJ_parameter = builderBuild.invoke(builder);
            if (mFeedAd != null) {
                Class[] cls2 = new Class[1];
                cls2[0] = reqParaClass;
                Method makeRequest = feedClass.getDeclaredMethod(o.b(SkyDexFeed.makeRequest), cls2);
                makeRequest.setAccessible(true);
                makeRequest.invoke(mFeedAd, oJ_parameter);
                hasSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasSuccess = false;
        }
        return hasSuccess;
    }

    /**
     * The timeout is posted before loading starts. If startRequest does not remove it within
     * WATI_TIME, the caller gets get-claLoader-timeout. When h.M is already set, the whole request
     * runs synchronously on the calling thread.
     */
    public void makeRequest(final SkyDexFeedRequestParameters parameters) {
        mRequestParameters = parameters;
        mHandler.postDelayed(mSkipRunnable, WATI_TIME);
        if (h.M == null) {
            dexLoader = new h(context, new OnDexLoadedListenerImp());
        } else {
            startRequest(mRequestParameters);
        }
    }

    /**
     * 拉取广告数据
     */
    private void startRequest(SkyDexFeedRequestParameters parameters) {
        //remove skipRunnable
        mHandler.removeCallbacks(mSkipRunnable);
        // The feed object must exist before the request step, which only invokes the request when
        // mFeedAd is non-null.
        initFeedAdInstance();
        if (!makeRequestAfterDexLoaded(parameters)) {
            callbackFailed("ad-req-excep");
        }
    }

    /**
     * Constructs the feed object through its (Context, String, listener type, boolean)
     * constructor; the listener proxy is null when no caller listener was given. Exceptions are
     * printed and passed to h.a, leaving mFeedAd unchanged.
     */
    private void initFeedAdInstance() {
        try {

            h.a(context, "", appSid);
            Class feedClass = Class.forName(o.b(""), true, h.M);
            Class listenerClass = Class.forName(o.b(""), true, h.M);
            Object listener = initListener();
            Constructor localConstructor = feedClass.getDeclaredConstructor(Context.class, String.class, listenerClass, boolean.class);
            mFeedAd = localConstructor.newInstance(context, adPlaceId, listener, isCacheVideo);
        } catch (Exception e) {
            e.printStackTrace();
            h.a(context, "", e);
        }
    }

    /**
     * Tests the most specific subtype first: VideoCacheListener extends FeedLpCloseListener, so
     * checking it earlier keeps video cache callbacks. Returns null when there is no caller
     * listener or on any exception.
     */
    private Object initListener() {
        Object mSetListener = null;
        try {
            Class listenerClass = null;
            if (mDexFeedNetworkListener != null) {
                //设置缓存和普通的监听
                if (mDexFeedNetworkListener instanceof VideoCacheListener) {
                    listenerClass = Class.forName(o.b(""), true, h.M);
                } else if (mDexFeedNetworkListener instanceof FeedLpCloseListener) {
                    listenerClass = Class.forName(o.b(""), true, h.M);
                } else {
                    listenerClass = Class.forName(o.b(""), true, h.M);
                }
                InvocationHandler handler = new InvocationHandlerImp();
                mSetListener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, handler);
            }
            return mSetListener;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public interface SkyDexFeedNetworkListener {
        void onNativeLoad(List<SkyDexFeedNetworkResponse> list);

        void onNativeFail(String reason);
    }


    public interface FeedLpCloseListener extends SkyDexFeedNetworkListener {
        void onLpClosed();

        void onAdClick();
    }


    public interface VideoCacheListener extends FeedLpCloseListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface SkyDexNativeEventListener {

        void onClicked();

        void onImpressionSended();
    }

    /**
     * mHasCallback is set before the call, so a failure raised again from inside onNativeFail is
     * not delivered twice.
     */
    private void callbackFailed(String reason) {
        if (!mHasCallback && mDexFeedNetworkListener != null) {
            mHasCallback = true;
            mDexFeedNetworkListener.onNativeFail(reason);
        }
    }

    /**
     * Runs on the main looper after WATI_TIME. It reports the timeout through the once-only guard,
     * then passes the application context and the spl_timeout_skip value to o.a.
     */
    class SkipRunnable implements Runnable {
        private Context mApplicationContext;

        public SkipRunnable(Context context) {
            mApplicationContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            callbackFailed("get-claLoader-timeout");
            o.a(mApplicationContext, new Object[]{"spl_timeout_skip"});
        }
    }

    class InvocationHandlerImp implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {

            // Dispatches by comparing the method name with o.b of each stored string in turn. The
            // casts to FeedLpCloseListener and VideoCacheListener rely on initListener having
            // picked the proxy interface that matches the caller's listener subtype.
            String name = method.getName();
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            Object arg = args != null && args.length > 0 ? args[0] : null;
            if (name.equals(o.b(onNativeFail))) {
                // With no arguments a fixed message is used; otherwise the first argument is
                // turned into text with toString.
                Object msg = args != null && args.length > 0 ? args[0] : "remote callback adfail";
                callbackFailed(msg.toString());
            } else if (name.equals(o.b(onNativeLoad))) {
                // Each item in the list is wrapped in a SkyDexFeedNetworkResponse, keeping the
                // list order, before onNativeLoad is called.
                List arg_list = (List) arg;
                List<SkyDexFeedNetworkResponse> responses = new LinkedList<SkyDexFeedNetworkResponse>();
                for (Object item : arg_list) {
                    responses.add(new SkyDexFeedNetworkResponse(item));
                }
                if (mDexFeedNetworkListener != null) {
                    mDexFeedNetworkListener.onNativeLoad(responses);
                }
            } else if (name.equals(o.b(onLpClosed))) {
                if (mDexFeedNetworkListener != null) {
                    ((FeedLpCloseListener) mDexFeedNetworkListener).onLpClosed();
                }
            } else if (name.equals(o.b(onClick))) {
                if (mDexFeedNetworkListener != null) {
                    ((FeedLpCloseListener) mDexFeedNetworkListener).onAdClick();
                }
            } else if (name.equals(o.b(videoCacheSucc))) {
                if (mDexFeedNetworkListener != null) {
                    ((VideoCacheListener) mDexFeedNetworkListener).onVideoDownloadSuccess();
                }
            } else if (name.equals(o.b(videoCacheFail))) {
                if (mDexFeedNetworkListener != null) {
                    ((VideoCacheListener) mDexFeedNetworkListener).onVideoDownloadFailed();
                }
            }
            return null;
        }
    }

    /**
     * On success, runs the stored parameters; on failure, reports get-cla-fail through the
     * once-only guard.
     */
    class OnDexLoadedListenerImp implements f {
        @Override
        public void success() {
            startRequest(mRequestParameters);
        }

        @Override
        public void failed() {
            callbackFailed("get-cla-fail");
        }
    }
}
