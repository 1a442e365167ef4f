/* Stand-in for the JS-bridge SDK (not served): the bridge's WebView, a plain android.webkit.WebView. */
package com.jk.jsbridgecore;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
