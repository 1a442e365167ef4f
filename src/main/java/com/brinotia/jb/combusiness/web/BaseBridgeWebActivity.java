/*
 * Base activity that wires a BridgeWebView through a WebProxy and decides which URLs leave the
 * page. initViews builds the proxy and registers the JavaScript interfaces, the native-method
 * hook, the title, download and URL-loading clients. initData then loads the URL read from the
 * intent. Payment and shopping links are handed to BaseWebViewActivity helpers. Downloads are
 * handed to any app that can view them. onDestroy releases the proxy before the base class clears
 * the WebView.
 */
package com.brinotia.jb.combusiness.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.brinotia.jb.combusiness.R;
import com.jk.jsbridgecore.BridgeWebView;
import com.jk.jsbridgecore.proxy.DownLoadProxyListener;
import com.jk.jsbridgecore.proxy.WebChromeClientProxy;
import com.jk.jsbridgecore.proxy.WebProxy;
import com.jk.jsbridgecore.proxy.WebViewClientProxy;

public class BaseBridgeWebActivity extends BaseWebViewActivity {

    /**
     * Created in initViews and null until then, which is why onDestroy checks it before destroying
     * it.
     */
    protected WebProxy webProxy;

    @Override
    public int getContentView() {
        return R.layout.layout_web_common_activity;
    }

    @Override
    public void initViews() {
        // Replaces the base initViews completely with no super call, so only the setup done here
        // applies.
        webView = findViewById(R.id.webView);
        WebDownLHelper.getInstance().init(this);
        webProxy = new WebProxy();
        webProxy.initWebView(webView);

        // Runs after initWebView so the interfaces attach to the WebView the proxy has just set
        // up.
        registerJsInterface();

        registerNativeMethod();

        webProxy.setWebChromeClient(new WebChromeClientProxy() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // tBar uses this page title only when no title extra was given and the screen is
                // not full screen.
                tBar(title);
            }
        });

        webProxy.setDownLoadListener(new DownLoadProxyListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    boolean isIntercept = false;
                    // The download URL goes to another app only if at least one activity resolves
                    // ACTION_VIEW for it; otherwise nothing is opened.
                    if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        isIntercept = true;
                    }

                    if (isIntercept) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                // Runs after the try block, so the hook fires whether or not an app was opened or
                // an exception occurred.
                saveDowloadTaskCode();
            }
        });

        webProxy.setWebViewClient(new WebViewClientProxy(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("weixin://") || url.startsWith("alipays")) {
                    payHandle(url);
                    return true;
                }
                if (url.contains("openapp.jdmobile")) {
                    openJDMobile(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Same rules as the String overload, applied to the request's URL for the newer
                // WebViewClient callback.
                if (webResourceRequest.getUrl().toString().startsWith("weixin://") || webResourceRequest.getUrl().toString().startsWith("alipays")) {
                    payHandle(webResourceRequest.getUrl().toString());
                    return true;
                } else if (webResourceRequest.getUrl().toString().contains("openapp.jdmobile")) {
                    openJDMobile(webResourceRequest.getUrl().toString());
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
    }

    @Override
    public void initData() {
        // super.initData fills url from the key_h5_url extra; nothing is loaded when that extra is
        // missing or empty.
        super.initData();

        if (!TextUtils.isEmpty(url)) {
            webProxy.loadUrl(url);
        }

    }

    protected void registerJsInterface() {
        // The same activity is registered under two names, so page script can call the
        // @JavascriptInterface methods through either object.
        webView.addJavascriptInterface(this, "androidMethodThor");
        webView.addJavascriptInterface(this, "android");
    }

    /**
     * Empty hook called from initViews between registering the JavaScript interfaces and
     * installing the clients.
     */
    @Override
    protected void registerNativeMethod() {

    }

    @Override
    public void onDestroy() {

        // The proxy is torn down before super.onDestroy, which clears the WebView through
        // MemoryUtil.
        if (webProxy != null) {
            webProxy.onDestory();
        }

        super.onDestroy();
    }

}
