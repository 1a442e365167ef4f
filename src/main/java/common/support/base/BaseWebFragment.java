/*
 * Base fragment that hosts a BridgeWebView and exposes @JavascriptInterface methods the page calls
 * to fetch request headers, report analytics events, run API requests, open login or withdrawal
 * screens and play ads. Replies go back to the page by loading "javascript:" URLs on the UI
 * thread, because bridge calls arrive on a WebView background thread while the WebView must be
 * driven from the main thread. Subclasses supply the web set-up, title-bar choice and page loading
 * through abstract hooks that afterCreate calls in a fixed order. onDetach destroys the WebView.
 */
package common.support.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.sylelix.innocommon.logger.Logger;
import com.sylelix.innosdk.pb.InnoMain;
import com.jk.jsbridgecore.BridgeWebView;
import com.lzy.okgo.model.HttpParams;

import common.biz.ServiceManager;
import common.biz.service.FastAppAdService;
import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdListener;
import common.biz.service.ad.AdType;
import common.support.R;
import common.support.helper.ProcessKVHelper;
import common.support.model.TaskInfo;
import common.support.model.WebReportBean;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.MD5Util;
import common.support.utils.MemoryUtil;
import common.support.utils.StringUtils;
import common.support.utils.UserUtils;
import common.support.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseWebFragment extends BaseFragment {
    /**
     * Public so other code can reach the page; it is destroyed in onDetach, and most callbacks
     * check it for null before loading script.
     */
    public BridgeWebView mWebView = null;
    protected ImageView ivGoBackto;
    protected RelativeLayout actionBar;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected View loadingView;
    /**
     * Address of the opened page; handleHeaders compares the WebView's current URL with it before
     * sending headers.
     */
    protected String webUrl;
    /**
     * The stub and the loading WebView are set only by subclasses; a non-null loadWebView signals
     * that the stub was inflated.
     */
    protected ViewStub webLoadStub;
    protected WebView loadWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_web;
    }

    /**
     * Binds views, then runs buildWebCore, registerJsInterface and showWebPage in that order, so
     * the WebView is configured before the page loads.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mWebView = mRootView.findViewById(R.id.contentWeb);
        ivGoBackto = mRootView.findViewById(R.id.ivBack);
        actionBar = mRootView.findViewById(R.id.titleBar);
        tvTitle = mRootView.findViewById(R.id.tvTitleSubject);
        tvRight = mRootView.findViewById(R.id.tvRightLs);
        loadingView = mRootView.findViewById(R.id.layout_loading);
        actionBar.setVisibility(hasTitleBar() ? View.VISIBLE : View.GONE);
        buildWebCore();
        registerJsInterface();
        showWebPage();
    }

    // 网页请求所需的公共请求头
    private HashMap<String, Object> getPublicParams() {
        // All values are gathered inside one try; if any helper throws, the map returned holds
        // only the entries added before the failure, so the page may get partial headers instead
        // of an error.
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("Auth-Token", UserUtils.getToken());
            params.put("User-Agent-Platform", "android");
            // Slashes in the device model are replaced with underscores before the value is sent.
            params.put("User-Agent-Device-Type", Build.MODEL.replace('/', '_'));
            params.put("User-Agent-Channel", StringUtils.getChannel(getContext()));
            params.put("User-Agent-System-Version", Build.VERSION.RELEASE);
            params.put("User-Agent-App-Version", DeviceUtils.getVersionName(getContext()));
            params.put("User-Agent-PRO", "qujianpanpure");
            // 时间戳，十三位
            String timestamp = "" + System.currentTimeMillis();
            params.put("GK-Timestamp", timestamp);
            params.put("GK-App-Key", "YOUR_GK_APP_KEY");
            // tk is sent as a header and also seeds the nonce below.
            String tk = InnoMain.checkInfo(getContext());
            params.put("User-Agent-TK", tk);
            // 防重放攻击
            String nonce = MD5Util.encode(tk + UUID.randomUUID());
            // The nonce is an MD5 of tk plus a random UUID, so each call gives a fresh value; this
            // nonce and the timestamp are both fed into the signature.
            params.put("GK-Nonce", nonce);
            // 签名校验
            params.put("GK-Signature", NetUtils.getGKSignatureParams(getContext(), nonce, timestamp));
            // User-IP reads from the application context, while the other device lookups use the
            // fragment's context.
            params.put("User-IP", DeviceUtils.getIP(BaseApp.getContext()));
            params.put("User-ID", UserUtils.getUserId());
            // 用户设备标识码
            params.put("User-Agent-Device-Id", DeviceUtils.getAndroidId(getContext()));
            // 用户手机的IMEI
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Android 10 the device id is read; from Android 10 on an empty string is
                // sent, so the key is present in both branches.
                params.put("User-Agent-IMEI", DeviceUtils.getDeviceId(getContext()));
            } else {
                params.put("User-Agent-IMEI", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 获取请求头
     */
    public void handleHeaders() {
        // Runs on the UI thread because it both reads mWebView.getUrl and loads script; if the
        // fragment is detached, getActivity returns null and the resulting exception is swallowed.
        try {
            getActivity().runOnUiThread(() -> {
                HashMap<String, Object> params = getPublicParams();
                String result = new Gson().toJson(params);
                // The JSON is passed as a quoted JavaScript string literal, so quotes inside
                // header values cannot end the argument early.
                String call = "javascript:getHeadersCallback(" + toJsStringLiteral(result) + ")";
                // Headers are delivered only when WebViewUtils.isOpenedHost accepts the current
                // URL against webUrl; otherwise nothing is sent back.
                if (WebViewUtils.isOpenedHost(mWebView.getUrl(), webUrl)) {
                    mWebView.loadUrl(call);
                }
            });
        } catch (Throwable e) {

        }
    }


    private static String toJsStringLiteral(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('\'');
        for (char c : s.toCharArray()) {
            if (c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || (int) c == 0x2028 || (int) c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Parses the report JSON and sends it to CountUtil. When eventData is present the map
     * overloads are used, otherwise the plain ones. Unknown actions are ignored, and a null
     * action, bad JSON or a parse failure is caught and dropped without a log.
     */
    public void handleWebReport(String reportJson) {
        Logger.d(TAG, "reportEventWithAction: reportJson = " + reportJson);

        try {
            WebReportBean reportBean = new Gson().fromJson(reportJson, WebReportBean.class);
            // StringUtils.parseInt turns the string page and event ids into ints before dispatch.
            int pageNO = StringUtils.parseInt(reportBean.getPageNo());
            int eventId = StringUtils.parseInt(reportBean.getEventId());
            HashMap<String, String> eventData = reportBean.getEventData();
            String action = reportBean.getAction();
            if (eventData != null) {
                if (action.equals("show")) {
                    CountUtil.doShow(BaseApp.getContext(), pageNO, eventId, eventData);
                } else if (action.equals("click")) {
                    CountUtil.doClick(BaseApp.getContext(), pageNO, eventId, eventData);
                } else if (action.equals("close")) {
                    CountUtil.doClose(BaseApp.getContext(), pageNO, eventId, eventData);
                }
            } else {
                if (action.equals("show")) {
                    CountUtil.doShow(BaseApp.getContext(), pageNO, eventId);
                } else if (action.equals("click")) {
                    CountUtil.doClick(BaseApp.getContext(), pageNO, eventId);
                } else if (action.equals("close")) {
                    CountUtil.doClose(BaseApp.getContext(), pageNO, eventId);
                }
            }

        } catch (Throwable e) {
            return;
        }
    }

    /**
     * 上报webview数据
     * {"action":"show","valueKey":"","pageNo":"67","eventId":"35","id":"豫章古物","palace":"龙宫","subject":"地宫","task_id":"1659687703128"}
     *
     * @param reportJson
     */
    @JavascriptInterface
    public void reportEventWithAction(String reportJson) {
        // Empty payloads return early so handleWebReport always gets text to parse.
        try {
            if (StringUtils.isEmpty(reportJson)) {
                return;
            }
            handleWebReport(reportJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page calls this to ask for headers; the answer arrives later through getHeadersCallback,
     * not as a return value.
     */
    @JavascriptInterface
    public void getHeaders() {
        handleHeaders();
    }

    /**
     * 通知去掉loading界面
     */
    @JavascriptInterface
    public void closeLoadingView() {
        // Hides both the plain loading view and the stub's loading page, releases the loading
        // WebView and fires trackLoadComplete; it does nothing once the fragment is detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if(loadWebView != null){
                    webLoadStub.setVisibility(View.GONE);
                    MemoryUtil.clearLoadWebView(loadWebView);
                }
                trackLoadComplete();
            });
        }
    }

    /**
     * Empty hook; the bridge subclass's error handlers call it with the error code and text.
     */
    public void trackLoadError(String code, String description) {

    }

    /**
     * Empty hook, called after closeLoadingView removes the loading UI.
     */
    public void trackLoadComplete() {

    }

    /**
     * 登录 ,查看是否已经登录
     */
    @JavascriptInterface
    public void isLogin() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Login state goes back to the page as the string '1' or '0'.
                String call = "javascript:isLoginCallBack('" + (UserUtils.isLogin() ? "1" : "0") + "')";
                mWebView.loadUrl(call);
            });
        }
    }

    /**
     * webView调用原生 执行网络接口
     * path      接口名称
     * method    接口方式
     * requestParamer 请求参数
     * callJsBack  回调js方法名称
     */
    @JavascriptInterface
    public void invokeJsRequestApi(String path, String method, final String requestParamer, final String callJsBack) {
        // The request URL is Urls.getBaseUrl() plus path. method is compared with "get" ignoring
        // case, and any other value, including null, is sent as a POST. Success hands the response
        // string to the page function named by callJsBack; failures produce no callback.
        try {
            if ("get".equalsIgnoreCase(method)) {
                NetUtils.JSAPIUtils.getJsRequest(Urls.getBaseUrl() + path, new NetUtils.OnGetNetDataListener() {
                    @Override
                    public HttpParams onParams(HttpParams params) {
                        // requestParamer is parsed with JsonUtil.parseJsonOnlyString and each
                        // entry is added as a string parameter; an empty string adds nothing.
                        if (!TextUtils.isEmpty(requestParamer)) {
                            Map<String, String> paramerMap = JsonUtil.parseJsonOnlyString(requestParamer);
                            for (Map.Entry<String, String> entry : paramerMap.entrySet()) {
                                String key = entry.getKey();
                                Object value = entry.getValue();
                                params.put(key, String.valueOf(value));
                            }
                        }
                        return params;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The response arrives after the network call, so the fragment may already
                        // be detached; in that case the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(callJsBack)) {
                            getActivity().runOnUiThread(() -> {
                                try {
                                    // The result is cast to String and escaped like the header
                                    // JSON; a non-String result throws inside this try, and the
                                    // page gets no call.
                                    String str = (data != null ? (String) data : "");
                                    String call = "javascript:" + callJsBack + "(" + toJsStringLiteral(str) + ")";
                                    mWebView.loadUrl(call);
                                } catch (Exception ignored) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {

                    }
                });
            } else {
                // The POST branch builds parameters and delivers results the same way as the GET
                // branch, only through the post listener.
                NetUtils.JSAPIUtils.postJsRequest(Urls.getBaseUrl() + path, new NetUtils.OnPostNetDataListener() {
                    @Override
                    public HashMap<String, Object> onParams(HashMap params) {
                        if (!TextUtils.isEmpty(requestParamer)) {
                            Map<String, String> paramerMap = JsonUtil.parseJsonOnlyString(requestParamer);
                            for (Map.Entry<String, String> entry : paramerMap.entrySet()) {
                                String key = entry.getKey();
                                Object value = entry.getValue();
                                params.put(key, String.valueOf(value));
                            }
                        }
                        return params;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(callJsBack)) {
                            getActivity().runOnUiThread(() -> {
                                try {
                                    String str = (data != null ? (String) data : "");
                                    String call = "javascript:" + callJsBack + "(" + toJsStringLiteral(str) + ")";
                                    mWebView.loadUrl(call);
                                } catch (Exception ignored) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, Object data) {

                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 调起成就播放方法
     */
    @JavascriptInterface
    public void invokeChengJiu(String url, int isFullScreen, int isHideBack) {
        // Forwards to FastAppAdService; any exception from the service lookup or call is
        // swallowed.
        try {
            ServiceManager.getService(FastAppAdService.class).invokeChengJiu(url, isFullScreen, isHideBack);
        } catch (Exception ignored) {
        }
    }

    /**
     * 调起普通通用任务
     */
    @JavascriptInterface
    public void invokeGeneralH5(String url, int isFullScreen, int isHideBack) {
        // Unlike invokeChengJiu this call has no try, so a service exception reaches the
        // JavaScript bridge.
        ServiceManager.getService(FastAppAdService.class).invokeGeneralH5(url, isFullScreen, isHideBack);
    }

    /**
     * 拉起登录方法
     */
    @JavascriptInterface
    public void invokeLogin() {
        // Opens the login route with is_route_intercept set; it does nothing if the fragment is
        // detached.
        if (getActivity() != null) {
            ARouter.getInstance().build("/account/login")
                    .withBoolean("is_route_intercept", true).navigation(getActivity());
        }
    }


    @JavascriptInterface
    public void invokeWithdrawalPage() {
        try {
            if (getActivity() != null) {
                // Logged-in users go straight to the cash route; others go to login with
                // after_login_to_route pointing at the cash route, so the cash page follows a
                // successful login.
                getActivity().runOnUiThread(() -> {
                    if (UserUtils.isLogin()) {
                        ARouter.getInstance().build("/business/cash")
                                .withString("from", "0")
                                .withBoolean("is_route_intercept", true).navigation(getActivity());
                    } else {
                        ARouter.getInstance().build("/account/login")
                                .withString("from", "0")
                                .withString("after_login_to_route", "/business/cash")
                                .withBoolean("is_route_intercept", true).navigation(getActivity());
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 调用网页免费广告
     */
    @JavascriptInterface
    public void playVideoAd(String adType, String taskId, String adPositionId) {
        // The page passes taskId before adPositionId, but the service receives adPositionId first;
        // the reward flag comes back through playADCallback.
        ServiceManager.getService(FastAppAdService.class).playVideoAd(adType, adPositionId, taskId, new FastAppAdService.PlayVideoAdCall() {
            @Override
            public void callBack(int rewardFlag) {
                playADCallback(rewardFlag);
            }
        });
    }

    /**
     * 调用网页免费广告回调
     */
    public void playADCallback(int rewardFlag) {
        // The reward flag is sent to the page as a quoted string, e.g. 1 becomes
        // playADCallback('1').
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                String call = "javascript:playADCallback('" + String.valueOf(rewardFlag) + "')";
                if(mWebView != null){
                    mWebView.loadUrl(call);
                }
            });
        }
    }

    /**
     * 调取广告池
     *
     * @param adType         广告类型
     * @param taskId         任务id
     * @param adPositionId   广告位id
     * @param eventId        埋点id
     * @param siteParamImage 激励视频页面(webView)二刷是否倒计时  false-否 true-是
     * @param isGoldDouble   奖励金币是否翻倍  false-默认不翻倍 true-翻倍
     */
    @JavascriptInterface
    public void invokeAdPop(String adType, String taskId, String adPositionId, String eventId, boolean siteParamImage, boolean isGoldDouble) {
        // Sets the same flag invokeAdWithTicket sets, then delegates with an empty ticket.
        ProcessKVHelper.saveBoolean("keyboard_is_in_app", true);
        invokeAdWithTicket(adType, taskId, adPositionId, eventId, siteParamImage, isGoldDouble, "");
    }

    /**
     * 调起广告 with
     *
     * @param adType         广告位类型
     * @param taskId         任务id
     * @param adPositionId   广告位id
     * @param eventId        埋点id
     * @param siteParamImage 激励视频页面(webView)二刷是否倒计时  false-否 true-是
     * @param isGoldDouble   奖励金币是否翻倍  false-默认不翻倍 true-翻倍
     * @param ticket         调取广告池需要的参数
     */
    @JavascriptInterface
    public void invokeAdWithTicket(String adType, String taskId, String adPositionId, String eventId, boolean siteParamImage, boolean isGoldDouble, String ticket) {
        ProcessKVHelper.saveBoolean("keyboard_is_in_app", true);
        // Builds the task record handed to FastAppAdService.showAd. adType and eventId are read
        // with Integer.parseInt outside any try, so non-numeric input throws into the bridge.
        TaskInfo playTask = new TaskInfo();
        playTask.taskId = StringUtils.parseInt(taskId);
        playTask.eventId = StringUtils.parseInt(taskId);
        playTask.isGoldDouble = isGoldDouble;
        playTask.ticket = ticket;
        playTask.adPositionId = adPositionId;
        // Video ads get a listener only when siteParamImage is true, and it starts the page's
        // countdown; other ad types refresh the page with the coin animation and log a show event
        // (page 8, event 72) when coins are received.
        if (Integer.parseInt(adType) == AdType.AD_VIDEO) {
            AdListener listener = null;
            if (siteParamImage) {
                listener = () -> startCountTimeVideo();
            }
            ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(adType), Integer.parseInt(eventId), playTask, listener, null);
        } else {
            ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(adType),
                    Integer.parseInt(eventId), playTask, () -> {
                        if (getActivity() != null) {
                            notificationRefresh(true);
                        }

                    }, new AdCoinReceiverLister() {
                        @Override
                        public void onReceiverCoinSuccess(int flag, int rewardAccount) {
                            CountUtil.doShow(BaseApp.getContext(), 8, 72);
                        }

                        @Override
                        public void onReceiverCoinError(int code, String msg) {

                        }
                    });
        }

    }

    /**
     * 调取聚合插屏广告
     */
    @JavascriptInterface
    public void requestPatchAd(String param) {
        // Forwards the raw param string to the service; the completion flag is sent back through
        // patchAdCallback.
        ServiceManager.getService(FastAppAdService.class).requestPatchAd(param, new FastAppAdService.PlayVideoAdCall() {
            @Override
            public void callBack(int completedFlag) {
                patchAdCallback(completedFlag);
            }
        });
    }

    /**
     * 调取广告后回调前端
     */
    private void patchAdCallback(int completedFlag) {
        // Same delivery as playADCallback, but it calls the page's playPatchADCallback.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                String call = "javascript:playPatchADCallback('" + String.valueOf(completedFlag) + "')";
                if(mWebView != null){
                    mWebView.loadUrl(call);
                }
            });
        }
    }


    /**
     * 第二次刷新视频
     */
    private void startCountTimeVideo() {
        // Asks the page to start its countdown; it is triggered only by the video-ad listener
        // built when siteParamImage is true.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> mWebView.loadUrl("javascript:startCountTimeVideoCallBack()"));
        }
    }

    /**
     * 金币等数据发生变化时，通知前端去刷新数据
     *
     * @param showAnim 是否展示飞金币动画
     */
    public void notificationRefresh(boolean showAnim) {
        // Runs on the UI thread; true calls refreshCallBack('1') and false calls refreshCallBack()
        // with no argument.
        if (getActivity() == null) {
            return;
        }
        try {
            getActivity().runOnUiThread(() -> {
                String call;
                if (showAnim) {
                    call = "javascript:refreshCallBack('1')";//添加飞金币动画
                } else {
                    call = "javascript:refreshCallBack()";//正常刷新金币
                }
                if(mWebView != null){
                    mWebView.loadUrl(call);
                }
            });
        } catch (Exception ignored) {
        }
    }
    /**
     * Page-facing method with an empty body; subclasses may override it.
     */
    @JavascriptInterface
    public void uploadGpEvent(String uidHashCode, String gpType, String params) {
    }

    /**
     * Page-facing method with an empty body; subclasses may override it.
     */
    @JavascriptInterface
    public void OpenAPP(String data) {
    }

    /**
     * Page-facing method with an empty body; subclasses may override it.
     */
    @JavascriptInterface
    public void closeMe() {

    }

    /**
     * Called from afterCreate before registerJsInterface.
     */
    public abstract void buildWebCore();
    /**
     * Package-private and not called from this class's afterCreate; the bridge subclass calls it
     * once its proxy exists.
     */
    abstract void  registerNativeMethod();

    public abstract void registerJsInterface();
    protected abstract boolean hasTitleBar();

    public abstract void showWebPage();

    /**
     * Destroys the WebView before the fragment detaches; the field itself keeps its reference.
     */
    @Override
    public void onDetach() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDetach();
    }


    /**
     * Returns true when the WebView consumed a back step from its history; false tells the caller
     * to handle back itself.
     */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void reportTackEvent(String pageNO, String eventId, String action, String data) {
        // With no data the map-free CountUtil overloads are used, and any action other than click,
        // show or close goes to doCount. Example: ("67","35","click","") calls doClick(ctx, 67,
        // 35). The ids here are parsed outside any try.
        if (TextUtils.isEmpty(data)) {
            switch (action) {
                case "click":
                    CountUtil.doClick(BaseApp.getContext(), Integer.parseInt(pageNO), Integer.parseInt(eventId));
                    break;
                case "show":
                    CountUtil.doShow(BaseApp.getContext(), Integer.parseInt(pageNO), Integer.parseInt(eventId));
                    break;
                case "close":
                    CountUtil.doClose(BaseApp.getContext(), Integer.parseInt(pageNO), Integer.parseInt(eventId));
                    break;
                default:
                    CountUtil.doCount(BaseApp.getContext(), Integer.parseInt(pageNO), Integer.parseInt(eventId));
                    break;
            }
            return;
        }
        try {
            // The data JSON becomes a map for the map overloads; bad JSON or non-numeric ids in
            // this branch are caught and dropped.
            HashMap<String, String> map = JsonUtil.objectFromJson(data, HashMap.class);
            switch (action) {
                case "click":
                    CountUtil.doClick(BaseApp.getContext(), Integer.parseInt(pageNO), Integer.parseInt(eventId), map);
                    break;
                case "show":
                    CountUtil.doShow(BaseApp.getContext(), Integer.parseInt(pageNO), Integer.parseInt(eventId), map);
                    break;
                case "close":
                    CountUtil.doClose(BaseApp.getContext(), Integer.parseInt(pageNO), Integer.parseInt(eventId), map);
                    break;
                default:
                    CountUtil.doCount(BaseApp.getContext(), Integer.parseInt(pageNO), Integer.parseInt(eventId), map);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
