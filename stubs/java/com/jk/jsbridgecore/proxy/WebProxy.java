/* Stand-in for the JS-bridge SDK (not served): sets up a BridgeWebView and delegates clients, loading and native-to-JS calls to it. */
package com.jk.jsbridgecore.proxy;

import android.annotation.SuppressLint;

import com.jk.jsbridgecore.BridgeWebView;

import org.json.JSONObject;

public class WebProxy {
    private BridgeWebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(BridgeWebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    public void setWebViewClient(WebViewClientProxy client) {
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClientProxy client) {
        webView.setWebChromeClient(client);
    }

    public void setDownLoadListener(DownLoadProxyListener listener) {
        webView.setDownloadListener(listener::onDownloadStart);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Calls the page's global function handlerName with param as its string argument; its result goes to callback. */
    public void callHandle(String handlerName, String param, CallBackProxy callback) {
        webView.evaluateJavascript(handlerName + "(" + JSONObject.quote(param) + ")", callback::onCallBack);
    }

    /** Stops the page and lets go of the view; destroying it stays with its owner. */
    public void onDestory() {
        webView.stopLoading();
        webView = null;
    }
}
