/*
 * Hosts a BridgeWebView page and exposes native actions to it through @JavascriptInterface
 * methods. initData reads the URL and title from intent extras and sets up the title bar. Most
 * bridge methods hop to the UI thread and answer by loading a javascript: URL that calls a page
 * callback such as getHeadersCallback or requestAdCallback. Ads follow two paths. In the first,
 * requestAd goes through the presenter and lands in onGetAdInfo, which caches the entity by
 * requestId in adEntityList so a later onClickAd can find it. In the second, patch ads report
 * "200", "100" or 200 back to the page.
 */
package com.brinotia.jb.combusiness.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylelix.innosdk.pb.InnoMain;
import com.brinotia.jb.combusiness.R;
import com.jk.core.qjpsped.AdResBean;
import com.jk.core.qjpsped.BaseAdEntity;
import com.jk.jsbridgecore.BridgeWebView;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.bean.WebAdBean;
import com.qualavel.adlib.utils.AdCollectUtils;
import com.qualavel.adlib.utils.AdDefaultResHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import common.biz.service.ad.AdType;
import common.support.base.BaseApp;
import common.support.base.BaseMvpActivity;
import common.support.model.TaskInfo;
import common.support.net.NetUtils;
import common.support.utils.AppUtils;
import common.support.utils.DeviceUtils;
import common.support.utils.MD5Util;
import common.support.utils.MemoryUtil;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.utils.WebViewUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseWebViewActivity extends BaseMvpActivity<IWebView, WebPresenter> implements IWebView {

    /**
     * Assigned in initViews; every bridge method that touches it either null-checks it or runs
     * after the page is loaded.
     */
    protected BridgeWebView webView;

    protected String url;
    protected String title;
    /**
     * Nothing in this class sets it, so it stays false unless a subclass changes it.
     */
    protected boolean isFullScreen;
    protected LinearLayout llyWeb;
    protected ImageView closeWebView;
    /**
     * Maps a page-supplied requestId to the ad shown for it; a repeated requestId overwrites the
     * earlier entry.
     */
    private Map<String, BaseAdEntity> adEntityList = new HashMap<>();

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
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        // Back first walks the page history and closes the activity only when there is no earlier
        // page.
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
    protected WebPresenter createPresenter() {
        return new WebPresenter();
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.webView);
        closeWebView = findViewById(R.id.closeWebView);

        // Paired with unRegisterReceiver in onDestroy.
        WebDownLHelper.getInstance().init(this);

        initWebview();

        setWebViewSetting();

    }

    @Override
    public void initData() {

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                // url stays null when the extra is absent, and later guards such as reloadPage
                // check for that.
                url = bundle.getString("key_h5_url");
                title = bundle.getString("title");
                if (!isFullScreen) {
                    if (TextUtils.isEmpty(title)) {
                        // An empty title hides the bar; tBar may show it again later with the
                        // page's own title.
                        titleBar.setVisibility(View.GONE);
                    } else {
                        titleTv.setText(StringUtils.noNull(title));
                    }
                    // llyWeb is never assigned in this class, so this layout change applies only
                    // when a subclass sets it, placing the web area below the title bar.
                    if (llyWeb != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.BELOW, R.id.titleBar);
                        llyWeb.setLayoutParams(params);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The try catches any Throwable so a failing WebView resume cannot crash the
            // activity's resume.
            if (webView != null) {
                webView.onResume();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // WebView cleanup and the WebDownLHelper unregistering happen before super.onDestroy().
        MemoryUtil.clearLoadWebView(webView);
        WebDownLHelper.getInstance().unRegisterReceiver(this);
        super.onDestroy();
    }

    abstract void registerNativeMethod();

    /**
     * Hands a download URL to any activity that can view it, then calls saveDowloadTaskCode even
     * when no app matched or an exception was thrown.
     */
    public class WebDownLoadListener implements DownloadListener {
        private Context context;

        public WebDownLoadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {

            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                boolean isIntercept = false;
                if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    isIntercept = true;
                }

                if (isIntercept) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.getMessage();
            }

            saveDowloadTaskCode();
        }
    }

    /**
     * Empty here; subclasses can override it as the step run after each download start.
     */
    public void saveDowloadTaskCode() {

    }

    private void initWebview() {
    }

    private void setWebViewSetting() {

    }

    protected void tBar(String title) {
        // Acts only when no title came from the intent. For example, with an empty title extra and
        // a page title of "Help", the bar becomes visible with "Help". An empty page title hides
        // the bar instead.
        if (!isFullScreen && StringUtils.isEmpty(this.title)) { //如果无title, 从webview中获取
            if (!StringUtils.isEmpty(title)) {
                titleTv.setText(title);
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
                needSystembar();
            }
        }
    }

    /**
     * The five listed codes replace the page with the bundled error page and clear the history; a
     * null error or any other code leaves the page as it is.
     */
    protected void handleLoadError(WebResourceError errorResponse, WebView view) {

        if (errorResponse != null) {
            if (errorResponse.getErrorCode() == -6 ||
                    errorResponse.getErrorCode() == -8 ||
                    errorResponse.getErrorCode() == -2 ||
                    errorResponse.getErrorCode() == -5 ||
                    errorResponse.getErrorCode() == -14) {
                view.loadUrl("file:///android_asset/html/error.html");
                view.clearHistory();
            }
        }
    }

    /**
     * Opens the URL with ACTION_VIEW only if the checked package is installed; otherwise it shows
     * a toast, and a failed startActivity is only logged.
     */
    protected void openJDMobile(String url) {
        try {
            boolean isTaobaoInstalled = AppUtils.isInstalledApk(BaseWebViewActivity.this, "com.jingdong.app.mall");
            if (isTaobaoInstalled) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                ToastUtils.showCustomToast(this, "客官,请先安装京东哦~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void payHandle(String targetUrl) {
        // isWx is set before any call that can throw, so the catch block can still pick the
        // matching toast.
        boolean isWx = false;
        try {
            boolean isAppInstalled = false;
            if (targetUrl.startsWith("weixin://")) {
                isWx = true;
                isAppInstalled = AppUtils.isInstalledApk(BaseWebViewActivity.this, "com.tencent.mm");
            } else {
                isAppInstalled = AppUtils.isInstalledApk(BaseWebViewActivity.this, "com.eg.android.AlipayGphone");
            }
            if (isAppInstalled) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(targetUrl));
                startActivity(intent);
            } else {
                if (isWx) {
                    ToastUtils.showCustomToast(this, "客官,请先安装微信哦~");
                } else {
                    ToastUtils.showCustomToast(this, "客官,请先安装支付宝哦~");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isWx) {
                ToastUtils.showCustomToast(this, "客官,请先安装微信哦~");
            } else {
                ToastUtils.showCustomToast(this, "客官,请先安装支付宝哦~");
            }
        }
    }

    /**
     * 关闭网页
     */
    @JavascriptInterface
    public void closeMe() {
        finish();
    }

    /**
     * 打开某个应用
     */
    @JavascriptInterface
    public void OpenAPP(final String packageName) { //packageName是应用的包名
        // Bridge calls arrive off the UI thread, hence the hop before launching the app.
        runOnUiThread(() -> AppUtils.openApp(BaseWebViewActivity.this, packageName));
    }

    @JavascriptInterface
    public void CheckInstall(final String packageName) {  //packageName是应用的包名
        runOnUiThread(() -> {
            boolean check = AppUtils.isInstalledApk(BaseWebViewActivity.this, packageName);
            // The result reaches the page as the string '1' or '0' through CheckInstall_Return.
            String script = "javascript:CheckInstall_Return('" + (check == true ? 1 : 0) + "')";
            if (webView != null) {
                webView.loadUrl(script);
            }
        });
    }

    /**
     * 重新加载页面
     */
    @JavascriptInterface
    public void reloadPage() {
        runOnUiThread(() -> {

            // Reloads the intent URL only when it exists and the network is usable; otherwise the
            // call does nothing.
            if (!TextUtils.isEmpty(url) && NetUtils.isInternetUseable(BaseWebViewActivity.this)) {
                webView.loadUrl(url);
                // History is cleared a second after the reload is started, so titleBarLeftClick's
                // canGoBack no longer sees the pages before it.
                webView.postDelayed(() -> webView.clearHistory(), 1000);
            }
        });
    }

    /**
     * 系统浏览器中打开
     */
    @JavascriptInterface
    public void Browser(final String url) {
        runOnUiThread(() -> {
            // Opens the URL only when WebViewUtils.isOpenedHost accepts the current page URL
            // together with the requested one.
            if (!WebViewUtils.isOpenedHost(webView.getUrl(), url)) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 安装已下载的APK包，未下载则先下载
     */
    @JavascriptInterface
    public void InstallAPP(final String url) {
        runOnUiThread(() -> {
            // Uses the same isOpenedHost check as Browser.
            if (!WebViewUtils.isOpenedHost(webView.getUrl(), url)) {
                return;
            }
            String name = WebDownLHelper.getFileName(url);
            // The saved path is looked up in SPUtils under the file name derived from the URL,
            // with "" when no entry exists.
            String path = (String) SPUtils.get(BaseApp.getContext(), name, "");
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // If the file exists the method returns here, even when no installer intent was
                // started. A missing path or file falls through to a new download.
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return;
                }
            }
            WebDownLHelper.getInstance().downLoadFile(BaseApp.getContext(), url);
        });
    }


    /**
     * 获取请求头信息
     */
    @JavascriptInterface
    public void getHeaders() {
        runOnUiThread(() -> {
            // The headers map is serialised by Gson and placed inside a single-quoted JavaScript
            // string argument.
            HashMap<String, Object> map = getPublicParams(BaseWebViewActivity.this);
            String s = new Gson().toJson(map);
            String script = "javascript:getHeadersCallback('" + s + "')";
            // Unlike the other callbacks, this one is sent only if isOpenedHost accepts the
            // current page URL against the intent URL.
            if (webView != null && WebViewUtils.isOpenedHost(webView.getUrl(), url)) {
                webView.loadUrl(script);
            }
        });
    }

    @JavascriptInterface
    public void invokeLogin() {
        // Called straight from the bridge thread, without runOnUiThread, unlike
        // invokeWithdrawalPage.
        ARouter.getInstance().build("/account/login")
                .withBoolean("is_route_intercept",true)
                .navigation(this);
    }

    /**
     * Builds the public request headers for the page; each call yields a new timestamp, nonce and
     * signature.
     */
    public HashMap<String, Object> getPublicParams(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        //用户信息
        map.put("Auth-Token", UserUtils.getToken());
        map.put("User-Agent-Platform", "android"); //平台号
        String model = android.os.Build.MODEL;
        // Slashes in the model become underscores, for example "AB/12" becomes "AB_12".
        model = model.replace('/','_');
        map.put("User-Agent-Device-Type", model);  //型号
        map.put("User-Agent-Device-Id", DeviceUtils.getAndroidId(context)); //Android id
        map.put("User-Agent-Channel", StringUtils.getChannel(context));     //渠道号
        map.put("User-Agent-System-Version", android.os.Build.VERSION.RELEASE);     //系统版本
        map.put("User-Agent-App-Version", DeviceUtils.getVersionName(context));     //版本号
        map.put("User-Agent-IMEI", DeviceUtils.getDeviceId(context)); //IMEI,
        map.put("User-Agent-PRO", "qujianpanpure");

        //时间戳
        String timeStamp = System.currentTimeMillis() + "";
        // The same millisecond timestamp string is later fed to the signature, so the two headers
        // always match each other.
        map.put("GK-Timestamp", timeStamp);

        //app key
        map.put("GK-App-Key", "YOUR_GK_APP_KEY");

        // InnoMain 校验信息
        String checkInfo = InnoMain.checkInfo(context);
        map.put("User-Agent-TK", checkInfo);

        //nonce
        String nonce = MD5Util.encode(checkInfo + UUID.randomUUID());
        // The nonce hashes checkInfo together with a random UUID, so it differs on every call even
        // for the same device.
        map.put("GK-Nonce", nonce);

        //签名
        String signaturePrams = NetUtils.getGKSignatureParams(context, nonce, timeStamp);
        // Must come after the nonce and timestamp are made, since the signature is computed from
        // both.
        map.put("GK-Signature", signaturePrams);

        map.put("User-IP", DeviceUtils.getIP(BaseApp.getContext()));
        map.put("User-ID", UserUtils.getUserId());

        return map;
    }

    /**
     * 请求H5广告
     */
    @JavascriptInterface
    public void requestAd(String requestId, String positionId) {
        // The outcome comes back through the IWebView callback onGetAdInfo with the same requestId
        // and positionId.
        mPresenter.requestAd(requestId, positionId);
    }

    @Override
    public void onGetAdInfo(BaseAdEntity baseAdEntity, String requestId, String positionId) {
        try {
            // Exceptions are logged here and never passed back to the caller.
            handleAdInfo(baseAdEntity, requestId, positionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadAdInfo(String requestId, boolean showResult) {
        try {
            // A shown ad is reported as "200" and a failed one as "100"; requestId is not passed
            // on to the page.
            loadPatchAdCallback(showResult ? "200" : "100");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPatchAdCallback(String code) {
        runOnUiThread(() -> {
            String script = "javascript:loadPatchAdCallback('" + code + "')";
            if (webView != null) {
                webView.loadUrl(script);
            }
        });
    }

    private void handleAdInfo(BaseAdEntity baseAdEntity, String requestId, String positionId) {
        // With no ad entity, the default resource for the position is shown. Image and title fall
        // back to "" when there is none, and the channel is "0".
        if (baseAdEntity == null) {
            //展示默认资源位
            AdDefaultResHelper helper = new AdDefaultResHelper();
            AdResBean defAdBean = helper.loadDefaultRes(positionId);
            String showImgUrl = "";
            String showTitle = "";
            if (defAdBean != null) {
                showImgUrl = defAdBean.getImgUrl();
                showTitle = defAdBean.getTitle();
            }
            requestAdCallback(showImgUrl, showTitle, "0", requestId);

            BaseAdEntity adEntity = new BaseAdEntity();
            adEntity.setAdPositionId(positionId);
            adEntity.setAdResBean(defAdBean);
            // A wrapper is cached so onClickAd can find this default ad by requestId just like a
            // real one.
            adEntityList.put(requestId, adEntity);
            AdCollectUtils.collectDefAdEvent(adEntity.getAdPositionId(), 1, "show", showTitle, showImgUrl);
            return;
        }
        // A real ad is cached and its show event collected before the page is told. The first
        // image (or "") and the ad channel as a string are sent back.
        baseAdEntity.setAdPositionId(positionId);
        adEntityList.put(requestId, baseAdEntity); //缓存adEntity
        mPresenter.collectShowData(baseAdEntity);
        String showImgUrl = "";
        if (baseAdEntity.getImageLis() != null && baseAdEntity.getImageLis().size() > 0) {
            showImgUrl = baseAdEntity.getImageLis().get(0);
        }
        String showTitle = baseAdEntity.getAdTitle();
        String channel = String.valueOf(baseAdEntity.getAdChannel());
        requestAdCallback(showImgUrl, showTitle, channel, requestId);
    }

    /**
     * H5 广告点击
     */
    @JavascriptInterface
    public void onClickAd(String positionId, String requestId) {
        try {
            // Only requestId is used for the lookup; an unknown id makes the click do nothing.
            BaseAdEntity adEntity = adEntityList.get(requestId);
            if (adEntity == null) {
                return;
            }
            //开始处理跳转
            handleDefAdClick(adEntity);
            //收集点击数据
            mPresenter.collectClickData(adEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the entity carries an AdResBean, as the default-resource ads built in
     * handleAdInfo do; others skip straight to click collection.
     */
    private void handleDefAdClick(BaseAdEntity entity) {
        AdResBean defAdBean = entity.getAdResBean();
        if (defAdBean != null) {
            AdDefaultResHelper helper = new AdDefaultResHelper();
            helper.handleClick(defAdBean, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {

                }
            });
            AdCollectUtils.collectDefAdEvent(entity.getAdPositionId(), 1, "click", defAdBean.getTitle(), defAdBean.getJumpUrl());
        }
    }

    /**
     * 请求片中广告
     */
    @JavascriptInterface
    public void requestPatchAd(String params) {
        try {
            // Empty params are ignored, and malformed JSON is caught and logged by the surrounding
            // try.
            if (StringUtils.isEmpty(params)) {
                return;
            }
            WebAdBean bean = new Gson().fromJson(params, WebAdBean.class);
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.eventId = 0;
            taskInfo.adPositionId = bean.getAdPosition();
            // The page is told 200 through playPatchADCallback only when this callback fires.
            AdSdkManager.getInstance().showAdV2(AdType.AD_SLICE, 4, taskInfo, () -> {
                patchAdCallback(200);
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载片中广告
     */
    @JavascriptInterface
    public void loadPatchAd(String params) {
        runOnUiThread(() -> {
            // Its result comes back through onLoadAdInfo.
            mPresenter.loadPatchAd(params);
        });
    }
    @JavascriptInterface
    public void invokeWithdrawalPage(){
        try {
            runOnUiThread(() -> {
                // A logged-in user goes straight to the cash page. Otherwise login opens with
                // after_login_to_route set to the cash page, so the cash page can follow login.
                if (UserUtils.isLogin()){
                    ARouter.getInstance().build("/business/cash")
                            .withString("from","0")
                            .withBoolean("is_route_intercept",true)
                            .navigation(this);
                }else {
                    ARouter.getInstance().build("/account/login")
                            .withString("from","0")
                            .withString("after_login_to_route","/business/cash")
                            .withBoolean("is_route_intercept",true)
                            .navigation(this);
                }
            });
        }catch (Exception e){
        }
    }


    private void patchAdCallback(int errorCode) {
        runOnUiThread(() -> {
            String code = String.valueOf(errorCode);
            String script = "javascript:playPatchADCallback('" + code + "')";
            if (webView != null) {
                webView.loadUrl(script);
            }
        });
    }

    /**
     * adIndex carries the requestId; the page receives the channel under the key adType.
     */
    private void requestAdCallback(String imgUrl, String title, String adChannel, String adIndex) {
        runOnUiThread(() -> {
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("imgUrl", imgUrl);
                jsonObject.addProperty("title", title);
                jsonObject.addProperty("adType", adChannel);
                jsonObject.addProperty("requestId", adIndex);
                String json = jsonObject.toString();
                // The JSON is URL-encoded with UTF-8 so quotes cannot break the single-quoted
                // script argument. For example, {"title":"a b"} becomes
                // %7B%22title%22%3A%22a+b%22%7D.
                String adCallBackInfo = URLEncoder.encode(json, "UTF-8");
                String script = "javascript:requestAdCallback('" + adCallBackInfo + "')";
                if (webView != null) {
                    webView.loadUrl(script);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
