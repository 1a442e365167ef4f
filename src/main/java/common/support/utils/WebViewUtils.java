/*
 * Configures a WebView from the com.tencent.smtt SDK for in-app pages. init sets a plain chrome
 * client, then either the caller's WebViewClient or a default one, and then applies a fixed set of
 * settings through initWebSetting. The default client cancels loading on any certificate error. On
 * connection, timeout, host-lookup, proxy-auth or file-not-found errors it shows a toast and
 * dismisses the optional dialog. isOpenedHost compares the hosts of two URLs, and onDestory hands
 * a non-null view to MemoryUtil.clearWebView.
 */
package common.support.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import common.support.base.BaseApp;
import common.support.base.dialog.BaseNiceDialog;

public class WebViewUtils {

    public static void init(WebView webView, WebViewClient webViewClient, BaseNiceDialog dialog) {
        if (webView == null) return;
        webView.setWebChromeClient(new WebChromeClient());

        // A caller's client replaces the default one entirely, so its own certificate and error
        // handling apply and the dialog argument goes unused.
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书校验失败时中断加载
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    // Runs the base handler first, then acts only for the five listed codes; any
                    // other error code passes with no toast and leaves the dialog open.
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    if (webResourceError != null) {
                        if (webResourceError.getErrorCode() == WebViewClient.ERROR_CONNECT || webResourceError.getErrorCode() == WebViewClient.ERROR_TIMEOUT
                                || webResourceError.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP || webResourceError.getErrorCode() == WebViewClient.ERROR_PROXY_AUTHENTICATION
                                || webResourceError.getErrorCode() == WebViewClient.ERROR_FILE_NOT_FOUND) {
                            ToastUtils.showToast(BaseApp.getContext(), "网络异常，请加载重试");
                            // The dialog may be null when the caller has nothing to close.
                            if (dialog != null) dialog.dismiss();
                        }
                    }
                }
            });
        }

        // Settings are applied in both branches, after the client has been chosen.
        initWebSetting(webView);
    }

    private static void initWebSetting(WebView webView) {
        if (webView == null) return;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Guarded to platform API level 21 and above, where mixed-content mode exists; the int
        // constant is taken from android.webkit.WebSettings.
        if (Build.VERSION.SDK_INT >= 21) {
            // 0：允许加载混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setDrawingCacheEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setGeolocationEnabled(true);
    }

    /**
     * Whether the page shown is on the host of the page that the screen or tab opened. Only such a page gets the
     * user's headers, opens a link outside the WebView or installs an app; a page that the user followed a link
     * to does not.
     */
    public static boolean isOpenedHost(String shown, String opened) {
        return shown != null && opened != null && TextUtils.equals(Uri.parse(shown).getHost(), Uri.parse(opened).getHost());
    }

    public static void onDestory(WebView webView) {
        if (webView == null) {
            return;
        }
        MemoryUtil.clearWebView(webView);
    }
}
