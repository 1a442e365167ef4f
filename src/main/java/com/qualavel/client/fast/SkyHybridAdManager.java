/*
 * Forwards WebView page events and a JavaScript bridge request to a hybrid ad object built through
 * reflective m.a calls, and reports its show, click and failure events to a
 * SkyHybridAdViewListener. The constructor starts a 2000 ms main-thread timeout. It then builds
 * the object at once when h.M is set, or otherwise creates an h loader whose
 * OnDexLoadedListenerImp builds it on success. If loading finishes after the timeout, failure has
 * already been reported, though initAd still builds the object. Until mHybridAdManager exists,
 * each forwarding method does nothing and shouldOverrideUrlLoading returns false.
 */
package com.qualavel.client.fast;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.mobpack.internal.f;
import com.mobpack.internal.h;
import com.mobpack.internal.m;
import com.mobpack.internal.o;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SkyHybridAdManager {
    public static final String SkyHybridAdManager_2 = "";
    public static final String SkyHybridAdViewListener = "";
    public static final String injectJavaScriptBridge = "";
    public static final String onAdClick = "";
    public static final String onAdFailed = "";
    public static final String onAdShow = "";
    public static final String onPageStarted = "";
    public static final String onReceivedError = "";
    public static final String setListener = "";
    public static final String shouldOverrideUrlLoading = "";
    private static final String TAG = SkyHybridAdManager.class.getName();

    private Object mHybridAdManager;
    private SkyHybridAdViewListener mSkyHybridAdViewListener;

    private Context context = null;

    private String mAppSid = "";

    /**
     * Shared by the timeout, loader and handler failure paths so that onAdFailed fires at most
     * once; it is set only when a listener is present.
     */
    private boolean mHasCallback = false;

    private Handler mHandler;

    private SkipRunnable mSkipRunnable;
    /**
     * Delay in milliseconds before SkipRunnable reports failure.
     */
    private static int WATI_TIME = 2000;

    private h loader;

    /**
     * The handler and SkipRunnable are created before init() because init posts the runnable
     * immediately.
     */
    public SkyHybridAdManager(Context context, String appSid) {
        mAppSid = appSid;
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());
        mSkipRunnable = new SkipRunnable(context);
        init();
    }

    public SkyHybridAdManager(Context context) {
        this(context, "");
    }

    /**
     * Before the hybrid object exists only the listener is stored; initAd calls this again to
     * attach the handler once the object is built.
     */
    public void setSkyHybridAdViewListener(SkyHybridAdViewListener skyHybridAdViewListener) {
        mSkyHybridAdViewListener = skyHybridAdViewListener;
        if (mHybridAdManager != null) {
            Class<?> avClickListenerCla = m.a(o.b(""), h.M);
            Object avClickListenerObj = m.a(o.b(""), h.M, new InvocationHandlerImp());

            m.a(o.b(""), mHybridAdManager, h.M, o.b(""), new Class[]{avClickListenerCla}, new Object[]{avClickListenerObj});
        }
    }

    public void injectJavaScriptBridge(WebView webView) {
        if (mHybridAdManager != null) {
            Object invokeObj = m.a(o.b(""), mHybridAdManager, h.M, o.b(""), new Class[]{WebView.class}, new Object[]{webView});
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (mHybridAdManager != null) {
            Object invokeObj = m.a(o.b(""), mHybridAdManager, h.M, o.b(""), new Class[]{WebView.class, String.class, Bitmap.class}, new Object[]{webView, url, bitmap});
        }
    }

    /**
     * Returns false when there is no hybrid object or the forwarded call returns null; otherwise
     * the result is unboxed to a boolean.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (mHybridAdManager != null) {
            Object invokeObj = m.a(o.b(""), mHybridAdManager, h.M, o.b(""), new Class[]{WebView.class, String.class}, new Object[]{webView, url});
            if (invokeObj != null) {
                return (boolean) invokeObj;
            }
        }
        return false;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (mHybridAdManager != null) {
            Object invokeObj = m.a(o.b(""), mHybridAdManager, h.M, o.b(""),
                    new Class[]{WebView.class, int.class, String.class, String.class}, new Object[]{webView, errorCode, description, failingUrl});
        }
    }

    /**
     * The timeout is posted before loading starts, so a loader that never calls back still ends in
     * onAdFailed after WATI_TIME; a loader that throws reports failure at once.
     */
    private void init() {
        mHandler.postDelayed(mSkipRunnable, WATI_TIME);
        if (h.M == null) {
            try {
                loader = new h(context, new OnDexLoadedListenerImp());
            } catch (Exception e) {
                e.printStackTrace();
                callBackOnAdFailed(0, "", "classLoader==null");
            }
        } else {
            initAd();
        }
    }

    /**
     * The timeout is removed first so SkipRunnable cannot report failure after loading succeeds.
     * If creation throws, mHybridAdManager stays null, every forwarding method becomes a no-op,
     * and no failure is reported.
     */
    private void initAd() {
        mHandler.removeCallbacks(mSkipRunnable);
        try {
            h.a(context, "", mAppSid);
            mHybridAdManager = m.a(o.b(""), h.M, new Class[]{}, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSkyHybridAdViewListener != null) {
            setSkyHybridAdViewListener(mSkyHybridAdViewListener);
        }
    }

    /**
     * Exceptions thrown by the listener are caught and printed here, so they do not propagate to
     * the loader, handler or proxy caller.
     */
    private void callBackOnAdFailed(int errorCode, String responseInfo, String reason) {
        try {
            if (!mHasCallback && mSkyHybridAdViewListener != null) {
                mHasCallback = true;
                mSkyHybridAdViewListener.onAdFailed(errorCode, responseInfo, reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * errorCode and responseInfo are read only when at least two arguments arrive. For example,
     * args (3, info, why) on the failure name give onAdFailed(3, info, why), while a single
     * argument leaves code 0 and empty strings. Show and click fire every time; failure goes
     * through callBackOnAdFailed and so fires at most once.
     */
    class InvocationHandlerImp implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String methodName = method.getName();
            String reason = "";
            String responseInfo = "";
            int errorCode = 0;
            if (args != null && args.length > 1) {
                errorCode = (int) args[0];
                responseInfo = (String) args[1];
            }

            if (methodName.equals(o.b(""))) {
                if (mSkyHybridAdViewListener != null) {
                    mSkyHybridAdViewListener.onAdShow(errorCode, responseInfo);
                }
            } else if (methodName.equals(o.b(""))) {
                if (mSkyHybridAdViewListener != null) {
                    mSkyHybridAdViewListener.onAdClick(errorCode, responseInfo);
                }
            } else if (methodName.equals(o.b(""))) {
                if (args != null && args.length > 2) {
                    reason = (String) args[2];
                }
                callBackOnAdFailed(errorCode, responseInfo, reason);
            }
            return null;
        }
    }

    class OnDexLoadedListenerImp implements f {

        @Override
        public void success() {
            initAd();
        }

        @Override
        public void failed() {
            callBackOnAdFailed(0, "", "");
        }
    }

    /**
     * Runs on the main looper after WATI_TIME unless initAd removed it first; it reports a timeout
     * failure and passes the application context to o.a.
     */
    class SkipRunnable implements Runnable {

        private Context mApplicationContext;

        public SkipRunnable(Context context) {
            mApplicationContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            callBackOnAdFailed(0, "", "getClassLoader超时");
            o.a(mApplicationContext, new Object[]{"spl_timeout_skip"});
        }
    }

}
