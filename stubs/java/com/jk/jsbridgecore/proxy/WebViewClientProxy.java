/* Stand-in for the JS-bridge SDK (not served): WebViewClient of a bridge page; onPageFinished is handed on as onCustomPageFinishd. */
package com.jk.jsbridgecore.proxy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxy extends WebViewClient {
    /** webView is the view this client is set on. */
    public WebViewClientProxy(WebView webView) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        onCustomPageFinishd(view, url);
    }

    public void onCustomPageFinishd(WebView view, String url) {
    }
}
