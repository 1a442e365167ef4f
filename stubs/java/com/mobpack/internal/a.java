/* Stand-in for the Baidu mobads loader (not served): the base of the SDK's ad views. init() waits for the
   SDK's code (which the stand-in never loads) and then builds the ad (initAd) or reports the failure. */
package com.mobpack.internal;

import android.content.Context;
import android.widget.RelativeLayout;

public class a extends RelativeLayout {
    protected Context mContext;
    protected boolean mHasCallback;
    protected Class<?> mAdListenerCla;
    protected Object mAdListenerObj;

    public a(Context context) {
        super(context);
        mContext = context;
    }

    protected void init() {
        if (h.M != null) {
            initAd();
            return;
        }
        new h(mContext, new f() {
            @Override
            public void success() {
                initAd();
            }

            @Override
            public void failed() {
                callBackAdFailed("get-cla-fail");
            }
        });
    }

    public void initAd() {
    }

    public void callBackAdFailed(String reason) {
    }
}
