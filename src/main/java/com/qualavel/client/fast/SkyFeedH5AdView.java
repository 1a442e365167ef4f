/*
 * Wraps an ad view created through reflective m.a calls. initAd builds mAdView from mContext and
 * resid and adds it at full size. setAdPlacement and makeRequest then configure it and start a
 * load, and recordImpression forwards a no-argument call to it. setEventListener passes a new
 * InvocationHandlerImp to m.a and attaches the returned object to mAdView, so events coming back
 * are routed by method name to the BaiduNativeH5EventListner callbacks. Each forwarding method
 * does nothing while mAdView is null, so initAd has to run first.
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SkyFeedH5AdView extends a {
    private static final String TAG = SkyFeedH5AdView.class.getName();
    private int resid;
    private View mAdView;
    /**
     * Stays null until setEventListener is called; every callBack method checks it, so events
     * arriving earlier are dropped.
     */
    private BaiduNativeH5EventListner mAdViewListener = null;

    /**
     * Reached only from InvocationHandlerImp; onAdFail is guarded by mHasCallback, while the other
     * three fire each time their event arrives.
     */
    public interface BaiduNativeH5EventListner {
        public void onAdDataLoaded();

        public void onAdClick();

        public void onAdFail(String reason);

        public void onAdShow();
    }

    /**
     * Leaves resid at 0 and does not call init(), so mAdView stays null until initAd runs.
     */
    public SkyFeedH5AdView(Context context) {
        super(context);
    }

    /**
     * resid is stored before init() because initAd passes it, together with mContext, when it
     * creates mAdView.
     */
    public SkyFeedH5AdView(Context context, int type) {
        super(context);
        resid = type;
        init();
    }

    /**
     * Null before initAd, or when creating the view returned null.
     */
    public View getRemoteAdView() {
        return mAdView;
    }

    /**
     * Does nothing while mAdView is null; a null displaySlotTag or any failing call throws inside
     * the try, is printed and swallowed, and the placement is left unapplied.
     */
    public void setAdPlacement(SkyFeedAdPlacement displaySlotTag) {
        if (mAdView != null) {
            try {
                h.a(mContext, "", displaySlotTag.getAppSid());
                Object adPlacementObj = m.a(o.b(""), mAdView, h.M, "setAdPlacementData", new Class[]{Object.class}, new Object[]{displaySlotTag});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a request-parameter object, then sets the confirm policy, width and height in that
     * order, each as an int, followed by one String pair per extras entry. A final no-argument
     * call yields the object handed to mAdView, typed by the class fetched first. Exceptions are
     * not caught in this method, and parameters must be non-null.
     */
    public void makeRequest(SkyDexFeedRequestParameters parameters) {
        if (mAdView != null) {
            Class<?> adRequestParametersCla = m.a(o.b(""), h.M);
            Object adRequestParametersObj = m.a(o.b(""), h.M, new Class[]{},
                    new Object[]{});
            m.a(o.b(""), adRequestParametersObj, h.M, o.b(""), new Class[]{int.class},
                    new Object[]{parameters.getAPPConfirmPolicy()});
            m.a(o.b(""), adRequestParametersObj, h.M, o.b(""), new Class[]{int.class},
                    new Object[]{parameters.getWidth()});
            m.a(o.b(""), adRequestParametersObj, h.M, o.b(""), new Class[]{int.class},
                    new Object[]{parameters.getHeight()});

            Map<String, String> extras = parameters.getExtras();
            // A null extras map skips the loop and an empty one adds nothing; for {a=1, b=2} two
            // String-pair calls are made, in the map's iteration order.
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    Object adRequestParametersObj_ = m.a(o.b(""), adRequestParametersObj, h.M, o.b(""),
                            new Class[]{String.class, String.class},
                            new Object[]{key, value});
                }
            }

            Object RequestParametersObj = m.a(o.b(""), adRequestParametersObj, h.M, o.b(""),
                    new Class[]{}, new Object[]{});
            Object makeRequestObj = m.a(o.b(""), mAdView, h.M, o.b(""), new Class[]{adRequestParametersCla},
                    new Object[]{RequestParametersObj});
        }
    }

    public void recordImpression() {
        if (mAdView != null) {
            Object makeRequestObj = m.a(o.b(""), mAdView, h.M, o.b(""), new Class[]{},
                    new Object[]{});
        }
    }

    /**
     * The listener is stored even when mAdView is null, but the handler object is attached here
     * only if mAdView already exists.
     */
    public void setEventListener(BaiduNativeH5EventListner adViewListener) {
        mAdViewListener = adViewListener;
        mAdListenerCla = m.a(o.b(""), h.M);
        mAdListenerObj = m.a(
                o.b(""), h.M, new InvocationHandlerImp());
        if (mAdView != null) {
            Object setListenerObj = m.a(o.b(""), mAdView, h.M, o.b(""),
                    new Class[]{mAdListenerCla},
                    new Object[]{mAdListenerObj});
        }
    }

    /**
     * super.initAd() runs first; then mAdView is created and added with MATCH_PARENT in both
     * directions. A null result adds nothing and leaves every forwarding method a no-op.
     */
    @Override
    public void initAd() {
        super.initAd();
        mAdView = (View) m.a(o.b(""), h.M,
                new Class[]{Context.class, int.class}, new Object[]{
                        mContext, resid});
        if (mAdView != null) {
            addView(mAdView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * mHasCallback is set only when a listener is present, so a failure seen before
     * setEventListener does not block a later one; once a failure is delivered, further failures
     * are ignored.
     */
    @Override
    public void callBackAdFailed(String reason) {
        if (!mHasCallback && mAdViewListener != null) {
            mHasCallback = true;
            mAdViewListener.onAdFail(reason);
        }
    }

    private void callBackAdClicked() {
        if (mAdViewListener != null) {
            mAdViewListener.onAdClick();
        }
    }

    private void callBackAdPresent() {
        if (mAdViewListener != null) {
            mAdViewListener.onAdShow();
        }
    }

    private void callBackAdLoaded(List<SkyDexFeedNetworkResponse> list) {
        if (mAdViewListener != null) {
            mAdViewListener.onAdDataLoaded();
        }
    }

    /**
     * Dispatches on the invoked method's name; every branch returns null, and names that match
     * nothing are ignored.
     */
    public class InvocationHandlerImp implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String methodName = method.getName();
            if (methodName.equals(o.b(""))) {
                callBackAdPresent();
            } else if (methodName.equals(o.b(""))) {
                callBackAdClicked();
            } else if (methodName.equals(o.b(""))) {
                // This default is kept when no argument arrives; otherwise args[0] is cast to
                // String.
                String reason = "remote callback adfail";
                if (args != null && args.length > 0) {
                    reason = (String) args[0];
                }
                callBackAdFailed(reason);
            } else if (methodName.equals(o.b(""))) {
                // args[0] is treated as a List. A missing, null or empty list yields an empty
                // result, and each element is wrapped in order, so three raw responses give three
                // SkyDexFeedNetworkResponse entries.
                Object object = null;
                if (args != null && args.length > 0) {
                    object = args[0];
                }
                List<Object> baiduNativeADResponseList = (List<Object>) object;
                List<SkyDexFeedNetworkResponse> nativeH5adResponseList = new LinkedList<>();
                if (baiduNativeADResponseList != null && baiduNativeADResponseList.size() > 0) {
                    for (Object baiduNativeADResponse : baiduNativeADResponseList) {
                        SkyDexFeedNetworkResponse nativeH5adResponse = new SkyDexFeedNetworkResponse(baiduNativeADResponse);
                        nativeH5adResponseList.add(nativeH5adResponse);
                    }
                }
                callBackAdLoaded(nativeH5adResponseList);
            }
            return null;
        }
    }

}
