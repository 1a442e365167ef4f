/*
 * Mirrors the page-loading callbacks of the com.tencent.smtt WebView so that an implementer can
 * receive them. Both forms of shouldOverrideUrlLoading are declared, one taking the URL string and
 * one taking the request.
 */
package common.support.web;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

/**
 * Page-loading events WebCore forwards.
 */
public interface IWebViewClient {
    void onPageFinished(WebView view, String url);

    /**
     * The handler decides whether loading continues past the certificate error.
     */
    void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

    /**
     * By WebViewClient convention, returning true means the URL was handled and the WebView should
     * not load it.
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);

    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError);

    void doUpdateVisitedHistory(WebView webView, String url, boolean isReload);
}
