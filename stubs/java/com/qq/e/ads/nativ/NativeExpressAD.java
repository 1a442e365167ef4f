/* Stand-in for the GDT ad SDK (not served): an express ad loader, constructed and configured only. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;

public class NativeExpressAD {
    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public interface NativeExpressADListener {
    }
}
