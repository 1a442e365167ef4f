/*
 * Holds the default callbacks that WebCore's WebViewClient, its WebChromeClient and WebDownLoad
 * pass each event on to. A download is handed to whatever external app can view the URL. After
 * each page finishes, automatic image loading is turned back on. Network-type load errors swap in
 * a bundled local error page. Both shouldOverrideUrlLoading variants return false, and the other
 * hooks are empty.
 */
package common.support.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import common.support.base.BaseApp;
import common.support.utils.Logger;

public class WebClient implements IWebDownLoad, IWebChromClient, IWebViewClient {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            //通过浏览器直接下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            // Checks for a matching activity first, because startActivity with no handler throws;
            // when nothing matches, the download is simply dropped.
            boolean canOpen = BaseApp.getContext().getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0 ?
                    true:false;
            if(canOpen){
                //说明有支持浏览器下载的地方,但是如果什么都没有，也是不会下载的
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(intent);
            }
        }catch (Exception e){
            // Any failure, whether in parsing the URL or starting the activity, is only logged and
            // never reaches the WebView.
            Logger.i(e.getMessage());
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view != null) {
            WebSettings settings = view.getSettings();
            // Turns image loading back on after each page if anything switched it off while the
            // page was loading; if it is already on, nothing changes.
            if (!settings.getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning false lets the WebView load the URL itself, in place.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Same as the string variant: the request's URL loads in this WebView.
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only the five connection, timeout, host lookup, proxy authentication and file-not-found
        // codes switch pages; other codes leave the WebView as it is.
        if (webResourceError != null) {
            // 网络类错误时显示本地错误页
            if (webResourceError.getErrorCode() == WebViewClient.ERROR_CONNECT ||
                    webResourceError.getErrorCode() == WebViewClient.ERROR_TIMEOUT
                    || webResourceError.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP
                    || webResourceError.getErrorCode() == WebViewClient.ERROR_PROXY_AUTHENTICATION
                    || webResourceError.getErrorCode() == WebViewClient.ERROR_FILE_NOT_FOUND) {
                // The error page is a bundled asset under android_asset, so it loads even when the
                // network is down.
                webView.loadUrl("file:///android_asset/html/error.html");
                webView.clearHistory();
            }

        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {

    }
}
