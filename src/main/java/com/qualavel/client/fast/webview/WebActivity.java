/*
 * Shows a web page in a Tencent smtt WebView under the base activity's title bar; the page address
 * and an optional title come from the launching intent's extras. initViews finds the view and sets
 * up its scrollbars, JavaScript bridges, chrome and page clients, download handler, settings and a
 * custom user agent. initData relies on that webView when it loads the URL. The page client hands
 * WeChat and Alipay links to their apps, hides the title bar for pages marked fullscreen=1, and
 * replaces some main-frame network failures with a bundled error page. Through the bridges, page
 * scripts can close the activity, reload, check for and open apps, open links and fetch signed
 * request headers.
 */
package com.qualavel.client.fast.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.sylelix.innosdk.pb.InnoMain;
import com.qualavel.client.fast.R;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.UserAgent;
import common.support.net.NetUtils;
import common.support.utils.AppUtils;
import common.support.utils.DeviceUtils;
import common.support.utils.MD5Util;
import common.support.utils.MemoryUtil;
import common.support.utils.OSUtils;
import common.support.utils.PhoneInfoUtil;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.utils.WebViewUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * web
 */
public class WebActivity extends BaseActivity {
    protected WebView webView;
    /**
     * Not looked up in this class; when it is set, initData places it below the title bar.
     */
    protected LinearLayout llyWeb;
    /**
     * Address from the intent extra key_h5_url. It is also the reference page for the isOpenedHost
     * checks and the target of reloadPage.
     */
    protected String url;
    /**
     * Title from the intent extra "title"; when it is empty, onReceivedTitle may show the page's
     * own title instead.
     */
    protected String title;
    /**
     * Not assigned in this class, so it stays false unless a subclass sets it; every title-bar
     * change below is guarded by it.
     */
    protected boolean isFullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.cmbus_activity_webview;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        // The title-bar back button steps back through page history first, and closes the activity
        // only when there is nothing to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void titleBarRightClick() {
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.webView);
        initWebview();
        setWebViewSetting();
    }

    @Override
    public void initData() {
        // Without extras nothing is loaded and the title bar keeps its default state.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                url = bundle.getString("key_h5_url");
                title = bundle.getString("title");
                if (!isFullScreen) {
                    // An empty intent title hides the bar; onReceivedTitle can show it again once
                    // the page reports a title.
                    if (TextUtils.isEmpty(title)) {
                        titleBar.setVisibility(View.GONE);
                    } else {
                        titleTv.setText(StringUtils.noNull(title));
                    }
                    if (llyWeb != null) {
                        // The new params fill the parent and sit below titleBar, which only takes
                        // effect if llyWeb's parent is a RelativeLayout.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.BELOW, R.id.titleBar);
                        llyWeb.setLayoutParams(params);
                    }
                }
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failure inside the engine's onResume only prints a stack trace, so the activity's
        // resume still completes.
        try {
            if (webView != null) {
                webView.onResume();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the WebView through MemoryUtil before the superclass teardown.
        MemoryUtil.clearWebView(webView);
        super.onDestroy();
    }

    private void initWebview() {
        webView.setVerticalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The activity itself is registered under two JavaScript names, so each
        // @JavascriptInterface method below can be called from the page through either name.
        webView.addJavascriptInterface(this, "androidMethodThor");
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, title);
                // Only acts when no intent title was given. A non-empty page title fills and shows
                // the bar; an empty one hides the bar and calls needSystembar.
                if (!isFullScreen) {
                    if (StringUtils.isEmpty(title)) {
                        if (!StringUtils.isEmpty(s)) {
                            titleTv.setText(s);
                            titleBar.setVisibility(View.VISIBLE);
                        } else {
                            titleBar.setVisibility(View.GONE);
                            needSystembar();
                        }
                    }
                }
            }
        });
        // Downloads go to WebDownLoadListener, which tries to open the link in another app.
        webView.setDownloadListener(new WebDownLoadListener(this));
        webView.setWebViewClient(new WebViewClient() {
           @Override
           public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
               // Any SSL error cancels the request, so a page with a certificate problem is not
               // shown.
               sslErrorHandler.cancel();
           }

           @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

               if (url.startsWith("weixin://") || url.startsWith("alipays")) {
                   payHandle(url);
                   return true;
               }
               return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                BuglyLog.i("BaseWebViewActivity", url);
                try {
                    // The contains check is a cheap filter; only a query parameter fullscreen
                    // equal to "1" hides the bar and calls needSystembar, while "0" or an absent
                    // value changes nothing. Parse errors are swallowed so the page keeps loading.
                    if (!StringUtils.isEmpty(url) && url.contains("fullscreen")) {
                        Uri uri = Uri.parse(url);
                        String status = uri.getQueryParameter("fullscreen");
                        if (!TextUtils.isEmpty(status) && "1".equals(status)) {
                            titleBar.setVisibility(View.GONE);
                            needSystembar();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                //设置自动加载图片
                if (WebActivity.this.webView != null && !WebActivity.this.webView.getSettings().getLoadsImagesAutomatically())
                    WebActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 在加载错误页的时候 也会回调这个方法 不能无限加载 这边只处理处理网络错误
                if (request != null && request.isForMainFrame()) {
                    handleLoadError(error, view);
                }
            }
        });
    }

    private void handleLoadError(WebResourceError error, WebView mWebView) {
        // Only timeout, host lookup, connect, file-not-found and proxy-authentication errors load
        // the bundled error.html and then clear the back history; other error codes leave the
        // engine's own handling in place.
        if (error != null &&
                (error.getErrorCode() == WebViewClient.ERROR_TIMEOUT
                        || error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP
                        || error.getErrorCode() == WebViewClient.ERROR_CONNECT
                        || error.getErrorCode() == WebViewClient.ERROR_FILE_NOT_FOUND
                        || error.getErrorCode() == WebViewClient.ERROR_PROXY_AUTHENTICATION)) {
            mWebView.loadUrl("file:///android_asset/html/error.html");
            mWebView.clearHistory();
        }

    }

    private void setWebViewSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Zoom controls and zoom support are enabled only on API 23 and later.
        settings.setBuiltInZoomControls(Build.VERSION.SDK_INT >= 23);
        settings.setSupportZoom(Build.VERSION.SDK_INT >= 23);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);

        // 默认字体缩放比例
        settings.setTextZoom(100);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mode 0 is MIXED_CONTENT_ALWAYS_ALLOW, which lets an https page load http resources.
            settings.setMixedContentMode(0);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkLoads(false);
        settings.setBlockNetworkImage(false);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        Gson gson = new Gson();
        // The user agent becomes the engine's default string, then the marker " qualavel ", then a
        // JSON object with the device model, Android version, brand, ROM info, Android id, user
        // id, auth token and the InnoMain checkInfo value. This lets pages read these values from
        // each request.
        UserAgent userAgent = new UserAgent();
        userAgent.setDeviceType(Build.MODEL);
        userAgent.setAndroidVersion(PhoneInfoUtil.getInstance().getVersion(this));
        userAgent.setBrand(PhoneInfoUtil.getInstance().getDeviceBrand());
        userAgent.setRomVersion(OSUtils.getRomInfo());
        userAgent.setDeviceToken(DeviceUtils.getAndroidId(this));
        userAgent.setUserId(UserUtils.getUserId());
        userAgent.setAuthToken(UserUtils.getToken());
        String tk = InnoMain.checkInfo(this);
        userAgent.setTk(tk);
        settings.setUserAgentString(settings.getUserAgentString() + " qualavel " + gson.toJson(userAgent));
    }


    private void payHandle(String url) {
        // isWeChat is set before anything that can throw, so the catch block still shows the
        // prompt for the right app.
        boolean isWeChat = false;
        try {
            boolean isInstall = false;
            if (url.startsWith("weixin://")) {
                isWeChat = true;
                // The install checks use the WeChat and Alipay package names. If the app is
                // present, the URL is opened with ACTION_VIEW; otherwise a toast asks the user to
                // install the app.
                isInstall = AppUtils.isInstalledApk(this, "com.tencent.mm");
            } else {
                isInstall = AppUtils.isInstalledApk(this, "com.eg.android.AlipayGphone");
            }
            if (isInstall) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                if (isWeChat) {
                    ToastUtils.showCustomToast(this, "客官,请先安装微信哦~");
                } else {
                    ToastUtils.showCustomToast(this, "客官,请先安装支付宝哦~");
                }
            }
        } catch (Exception e) {
            // A failure to start the activity gets the same install prompt as a missing app.
            e.printStackTrace();
            if (isWeChat) {
                ToastUtils.showCustomToast(this, "客官,请先安装微信哦~");
            } else {
                ToastUtils.showCustomToast(this, "客官,请先安装支付宝哦~");
            }
        }
    }

    @JavascriptInterface
    public void closeMe() {
        finish();
    }

    @JavascriptInterface
    public void OpenAPP(final String appInfo) {
        // JavaScript bridge calls arrive off the UI thread, so each method here that touches the
        // activity or the WebView posts its work with runOnUiThread.
        runOnUiThread(() -> AppUtils.openApp(WebActivity.this, appInfo));
    }

    @JavascriptInterface
    public void CheckInstall(final String packageName) {
        runOnUiThread(() -> {
            boolean isInstall = AppUtils.isInstalledApk(WebActivity.this, packageName);
            // Answers through the page function CheckInstall_Return, passing '1' when the package
            // is installed and '0' otherwise.
            String cmdStr = "javascript:CheckInstall_Return('" + (isInstall ? "1" : "0") + "')";
            if (webView != null) {
                webView.loadUrl(cmdStr);
            }
        });
    }

    @JavascriptInterface
    public void reloadPage() {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
                // History is cleared one second after the reload is requested, so back does not
                // lead to pages from before the reload.
                webView.postDelayed(() -> webView.clearHistory(), 1000);
            }
        });
    }

    @JavascriptInterface
    public void Browser(final String appInfo) {
        runOnUiThread(() -> {
            // Browser and InstallAPP act only when isOpenedHost accepts the current page URL
            // against the original url; otherwise the request is dropped. Both then open appInfo
            // as a URI with ACTION_VIEW, and a missing handler only prints a stack trace.
            if (!WebViewUtils.isOpenedHost(webView.getUrl(), url)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void InstallAPP(final String appInfo) {
        runOnUiThread(() -> {
            if (!WebViewUtils.isOpenedHost(webView.getUrl(), url)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void getHeaders() {
        runOnUiThread(() -> {
            // Builds the header map, turns it into JSON and returns it through getHeadersCallback,
            // but only to a page that passes the same isOpenedHost check.
            HashMap<String, Object> headers = getPublicParams(WebActivity.this);
            String json = new Gson().toJson(headers);
            String cmdStr = "javascript:getHeadersCallback('" + json + "')";
            if (webView != null && WebViewUtils.isOpenedHost(webView.getUrl(), url)) {
                webView.loadUrl(cmdStr);
            }
        });
    }

    /**
     * The URL is opened with ACTION_VIEW only when some activity can handle it. The mime type,
     * user agent and length arguments are ignored. saveDowloadTaskCode runs whether or not the
     * intent was started.
     */
    public class WebDownLoadListener implements DownloadListener {

        private Context context;

        public WebDownLoadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String s, String s1, String s2, long l) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // queryIntentActivities with MATCH_DEFAULT_ONLY resolves the way startActivity
                // does for an implicit intent, so an empty result means starting it would fail.
                boolean isSafe = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                if (isSafe) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
            }
            saveDowloadTaskCode();
        }
    }

    public void saveDowloadTaskCode() {

    }

    /**
     * Builds the header set handed to page scripts: auth token, platform, device model with '/'
     * replaced by '_', Android id, channel, OS release, app version, device id, a product marker
     * and a millisecond timestamp.
     */
    public HashMap<String, Object> getPublicParams(Context context) {
        HashMap<String, Object> headers = new HashMap<>();
        String userToken = UserUtils.getToken();
        headers.put("Auth-Token", userToken);
        headers.put("User-Agent-Platform", "android");
        headers.put("User-Agent-Device-Type", android.os.Build.MODEL.replace('/', '_'));
        headers.put("User-Agent-Device-Id", DeviceUtils.getAndroidId(context));
        headers.put("User-Agent-Channel", StringUtils.getChannel(context));
        headers.put("User-Agent-System-Version", android.os.Build.VERSION.RELEASE);
        headers.put("User-Agent-App-Version", DeviceUtils.getVersionName(context));
        headers.put("User-Agent-IMEI", DeviceUtils.getDeviceId(context));
        headers.put("User-Agent-PRO", "qujianpanpure");

        String timesNow = System.currentTimeMillis() + "";
        headers.put("GK-Timestamp", timesNow);
        headers.put("GK-App-Key", "YOUR_GK_APP_KEY");

        String secretKey = InnoMain.checkInfo(context);
        headers.put("User-Agent-TK", secretKey);
        // The nonce is the MD5 of the InnoMain value plus a random UUID, and NetUtils signs that
        // nonce together with the timestamp. All three values are new on each call and belong
        // together.
        String nonce = MD5Util.encode(secretKey + UUID.randomUUID());
        headers.put("GK-Nonce", nonce);
        headers.put("GK-Signature", NetUtils.getGKSignatureParams(context, nonce, timesNow));

        headers.put("User-IP", DeviceUtils.getIP(BaseApp.getContext()));
        headers.put("User-ID", UserUtils.getUserId());
        return headers;
    }
}
