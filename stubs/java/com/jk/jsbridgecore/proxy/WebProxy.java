/* Stand-in for the JS-bridge SDK (not served): sets up a BridgeWebView and delegates clients, loading and native-to-JS calls to it;
   the page reaches registered native methods with jsBridge.callHandler(name, data, callbackName). */
package com.jk.jsbridgecore.proxy;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jk.jsbridgecore.BridgeWebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WebProxy {
    private BridgeWebView webView;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(BridgeWebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callHandler(String name, String data, String callbackName) {
                webView.post(() -> {
                    BridgeHandler handler = handlers.get(name);
                    if (handler != null) {
                        handler.handler(data, result -> answer(callbackName, result));
                    }
                });
            }
        }, "jsBridge");
    }

    /** The page calls it with jsBridge.callHandler(name, data, callbackName); callbackName gets the answer. */
    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    private void answer(String callbackName, String result) {
        if (webView != null && !TextUtils.isEmpty(callbackName)) {
            webView.evaluateJavascript(callbackName + "(" + JSONObject.quote(result == null ? "" : result) + ")", null);
        }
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
