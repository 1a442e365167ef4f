/*
 * Sets up a WebView once and routes its events to a WebClient. initWebCore installs a chrome
 * client, a download listener and a view client, then applies the settings. Each handler calls
 * super where it overrides, then forwards to the client if it is non-null. The settings field is
 * only filled by initWebCore, so setUserAgent throws if called earlier. registerJsInterface
 * exposes one object to page script, and onDestroy passes the view to MemoryUtil.
 */
package common.support.web;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import common.support.utils.Logger;
import common.support.utils.MemoryUtil;

public final class WebCore {
    /**
     * Null until initWebCore runs; registerJsInterface and onDestroy check it and do nothing
     * before then.
     */
    private WebView _webView;
    /**
     * Set only by initWebSetting; setUserAgent depends on it.
     */
    private WebSettings settings;

    public void initWebCore(WebView view, final WebClient webClient) {
        _webView = view;
        _webView.setVerticalScrollbarOverlay(true);
        _webView.setHorizontalScrollBarEnabled(false);
        _webView.setVerticalScrollBarEnabled(false);
        // Only the title callback is overridden; other chrome events keep the default behaviour.
        _webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (webClient != null) {
                    webClient.onReceivedTitle(webView, s);
                }
            }
        });
        // WebDownLoad guards against a null client, so with no client, downloads are ignored.
        _webView.setDownloadListener(new WebDownLoad(webClient));
        _webView.setLayerType(View.LAYER_TYPE_NONE, null);
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The SSL load is cancelled here first; the client is only told afterwards.
                sslErrorHandler.cancel();
                if (webClient != null) {
                    webClient.onReceivedSslError(webView, sslErrorHandler, sslError);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Logs every URL the page tries to navigate to before deciding.
                Logger.i("h5 url："+s);
                if (webClient != null) {
                    // The client's answer decides; the shown WebClient returns false, so the
                    // WebView loads the URL itself.
                    return webClient.shouldOverrideUrlLoading(webView, s);
                }
                // With no client, the default behaviour applies.
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (webClient != null) {
                    return webClient.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                Logger.i("h5 url：s "+s);
                if (webClient != null) {
                    webClient.onPageStarted(webView, s, bitmap);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (webClient != null) {
                    webClient.onPageFinished(webView, s);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                if (webClient != null) {
                    webClient.doUpdateVisitedHistory(webView, s, b);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Super runs first, then the client may swap in its error page.
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (webClient != null) {
                    webClient.onReceivedError(webView, webResourceRequest, webResourceError);
                }
            }
        });
        // Must run after the view is stored above, because it reads the view's settings and fills
        // the settings field.
        initWebSetting();
    }

    //注入接口
    @SuppressLint("JavascriptInterface")
    public void registerJsInterface(Object object) {
        if (_webView != null) {
            // The same object is added under two names, so page script can reach it as either
            // window.androidMethodThor or window.android.
            _webView.addJavascriptInterface(object, "androidMethodThor");
            _webView.addJavascriptInterface(object, "android");
        }
    }


    private void initWebSetting() {
        settings = _webView.getSettings();
        //支持新窗口的打开js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用或禁用webview的内容url访问
        settings.setAllowContentAccess(true);
        //启用或禁用webview的应用程序缓存api
        settings.setAppCacheEnabled(true);
        //启用或禁用访问的dom存储api
        settings.setDomStorageEnabled(true);
        // Zoom and the built-in zoom controls are on only from API 23 (M) upward; on older devices
        // both are off.
        boolean support = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        //如果为false，webview不会加载并使用显示缩放控件的缩放
        settings.setBuiltInZoomControls(support);
        //设置此选项为false将禁用webview的显示变焦控制。
        settings.setSupportZoom(support);
        //webview将支持的html“视图”元标记，或以某种方式利用htmt内容宽度
        settings.setUseWideViewPort(true);
        //表示webview是否支持使用js
        settings.setJavaScriptEnabled(true);
        //webview是否会自动加载图像
        settings.setLoadsImagesAutomatically(true);
        //是否允许访问文件
        settings.setAllowFileAccess(true);
        //设置文本的缩放百分比
        settings.setTextZoom(100);
        //设置布局算法
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Safe browsing is switched off on API 26 (O) and up; below that the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, compatibility mode lets an HTTPS page load some HTTP content.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //将页面缩放至适合webview的大小
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //是否阻止加载网络
        settings.setBlockNetworkLoads(false);
        settings.setBlockNetworkImage(false);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Content debugging is on only when the app's ApplicationInfo flags have FLAG_DEBUGGABLE
        // set, so the masked value is non-zero.
        _webView.setWebContentsDebuggingEnabled(
                (_webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public void setUserAgent(String agent) {
        // settings stays null until initWebCore has run.
        if (settings == null) {
            throw new RuntimeException("web setting not init");
        }
        settings.setUserAgentString(agent);
    }

    public void onDestroy() {
        if (_webView != null) {
            // Cleanup is left to MemoryUtil; before initWebCore this does nothing.
            MemoryUtil.clearWebView(_webView);
        }
    }
}
