/*
 * Gives static access to an IBridgeProvider, which is looked up lazily through QKServiceManager
 * and then cached. Context, H5 bridge, native id and web view activity class requests are
 * forwarded to that provider. If the lookup or the forwarded call fails, the method returns null
 * instead of throwing. The two ad providers are instead built by reflection from fixed class
 * names.
 */
package com.norvarel.bridge;

import android.content.Context;

import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.function.ad.IBiddingAdProvider;
import com.norvarel.bridge.function.ad.ICpcNativeProvider;
import com.norvarel.framework.core.service.QKServiceManager;

public class BridgeUtil {
    private static final String TAG = BridgeUtil.class.getName();


    private static IBridgeProvider bridgeProvider;
    private static ICpcNativeProvider cpcNativeProvider;
    private static IBiddingAdProvider biddingAdProvider;

    /**
     * Caches only a non-null lookup result, so a null from QKServiceManager is looked up again on
     * the next call.
     */
    private static IBridgeProvider getProvider() {
        if (bridgeProvider == null) {
            //noinspection unchecked
            bridgeProvider = QKServiceManager.get(IBridgeProvider.class);
        }
        return bridgeProvider;
    }

    public static Context getContext() {
        try {
            // A null provider causes a NullPointerException, which the Exception catch turns into
            // a null return. ExceptionInInitializerError is an Error, not an Exception, so it
            // needs its own catch; it is printed before null is returned.
            return getProvider().getContext();
        } catch (Exception ignore) {
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
        return null;
    }

    public static IH5Bridge getH5Bridge() {
        try {
            return getProvider().getH5bridge();
        } catch (Exception ignore) {
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getNativeId() {
        try {
            return getProvider().getNativeId();
        } catch (Exception ignore) {
            // Any failing lookup or provider call yields this fixed reminder message instead of
            // null, so only a static initializer failure reaches the null return.
            return "业务忘记填 NativeId 了!";
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Class getWebViewActivityClass(int type) {
        try {
            return getProvider().getWebViewActivityClassForIntent(type);
        } catch (Exception ignore) {
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ICpcNativeProvider getCpcNativeProvider() {
        if (cpcNativeProvider == null) {
            // Instantiates the named class through its no-argument constructor. If the class is
            // missing or cannot be constructed, the still-null field is returned.
            try {
                // a new instance is created on every call; it is not stored
                return (ICpcNativeProvider) Class.forName("com.elvenor.advlib.ui.front.CpcAdApi").newInstance();
            } catch (Exception ignore) {
            } catch (ExceptionInInitializerError e) {
                e.printStackTrace();
            }
        }
        return cpcNativeProvider;
    }

    public static IBiddingAdProvider getBiddingAdProvider() {
        if (biddingAdProvider == null) {
            try {
                // a new instance is created on every call; it is not stored
                return (IBiddingAdProvider) Class.forName("com.elvenor.advlib.ui.front.BiddingAdApi").newInstance();
            } catch (Exception ignore) {
            } catch (ExceptionInInitializerError e) {
                e.printStackTrace();
            }
        }
        return biddingAdProvider;
    }
}
