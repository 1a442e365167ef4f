/*
 * Hosts an H5 page in a web-bridge fragment: it first shows a bundled loading page, then loads the
 * home URL and reports timing counts for load start, completion and error. The timing relies on
 * two stored timestamps: "app_o_t", read as the app-open time, and "h_p_b_l_t", written when
 * loading starts and read back by the error and completion trackers. Page JavaScript calls
 * webviewDidLoad to mark the page ready, after which pending action strings are pushed into the
 * page through setAction. Login results that arrive through EventBus, which the fragment listens
 * to from onAttach until onDetach, are passed to the page's loginCallBack.
 */
package com.brinotia.jb.hybrids.ui.pig;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import common.support.base.BaseApp;
import common.support.base.BaseWebBridgeFragment;
import common.support.model.event.LoginEvent;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartPigFragment extends BaseWebBridgeFragment {

    /**
     * Set only by webviewDidLoad; until then setAction leaves the string in actionData without
     * sending it.
     */
    private boolean loadDown = false;
    /**
     * Pending action text; it is reset to empty after each send.
     */
    private String actionData = "";

    @Override
    public void buildWebCore() {

    }

    @Override
    public String getLoadingWebResource() {
        // Loading page from the app's assets, shown before the H5 home page because isShowWebLoad
        // returns true.
        return "file:///android_asset" + File.separator + "html"+ File.separator +"pigLoading.html";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check avoids a second registration if onAttach runs again, since EventBus throws
        // when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    //先显示加载页
    @Override
    public boolean isShowWebLoad() {
        return true;
    }

    /**
     * 加载H5首页并上报应用打开到开始加载的时长
     */
    @Override
    public void showWebPage() {
        // Defaults to 0 when nothing is stored, in which case launchDuration equals the current
        // epoch time.
        long appOpenTime = (Long) SPUtils.get(BaseApp.getContext(), "app_o_t", 0L);
        webUrl = getURL();

        long loadStartTime = System.currentTimeMillis();
        // 应用打开到H5首页加载开始的持续时长(ms)
        long launchDuration = loadStartTime - appOpenTime;
        // Stored before loadUrl so trackLoadError and trackLoadComplete measure from this moment;
        // for example, a start at 10000 and completion at 12500 reports 2500 ms.
        SPUtils.put(BaseApp.getContext(), "h_p_b_l_t", loadStartTime);

        //开始加载H5首页
        webProxy.loadUrl(webUrl);

        Map<String, String> map = new HashMap<>();
        map.put("url", webUrl);
        map.put("launchDuration", String.valueOf(launchDuration));
        // Counter 1654 in category 8 carries the url and launchDuration.
        CountUtil.doCount(BaseApp.getContext(), 8, 1654, map);
    }

    @Override
    public void trackLoadError(String errorCode, String description) {
        // Reads the start time that showWebPage wrote, or 0 if it was never written.
        long loadStartTime = (Long) SPUtils.get(BaseApp.getContext(), "h_p_b_l_t", 0L);
        long now = System.currentTimeMillis();
        // 记录H5首页加载失败的持续时长(ms)
        long failDuration = now - loadStartTime;

        Map<String, String> map = new HashMap<>();
        map.put("url", webUrl);
        map.put("code", errorCode);
        map.put("message", description);
        map.put("H5FailDuration", String.valueOf(failDuration));
        CountUtil.doCount(BaseApp.getContext(), 8, 1656, map);
        // Counts first, then delegates to the base tracker.
        super.trackLoadError(errorCode, description);
    }

    /**
     * 上报H5首页加载完成的时长
     */
    @Override
    public void trackLoadComplete() {
        long loadStartTime = (Long) SPUtils.get(BaseApp.getContext(), "h_p_b_l_t", 0L);
        long now = System.currentTimeMillis();
        // H5首页从开始加载到加载完成的持续时长(ms)
        long doneDuration = now - loadStartTime;

        Map<String, String> map = new HashMap<>();
        map.put("url", webUrl);
        map.put("H5DoneDuration", String.valueOf(doneDuration));
        // Counter 1655 carries H5DoneDuration, measured from the same stored start time.
        CountUtil.doCount(BaseApp.getContext(), 8, 1655, map);
        super.trackLoadComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change calls notificationRefresh(false), whatever the new value.
        notificationRefresh(false);
    }

    /**
     * The action is stored first, so if the page is not ready yet, webviewDidLoad can send it
     * later.
     */
    public void setAction(String str) {
        actionData = str;
        setAction();
    }

    /**
     * Synchronized because it is reached both from callers of setAction(String) and from
     * webviewDidLoad, which runs on the JavaScript bridge thread.
     */
    private synchronized void setAction() {
        if (getActivity() != null) {
            try {
                if(loadDown) {
                    getActivity().runOnUiThread(() -> {
                        // 转义后放入JS单引号字符串
                        String safeData = actionData == null ? null : actionData.replace("\\", "\\\\")
                                .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
                        String url = "javascript:setAction('" + safeData + "')";
                        if (mWebView != null) {
                            mWebView.loadUrl(url);
                        }
                        // Cleared after sending so the same action is not replayed; a later
                        // webviewDidLoad then sends an empty string.
                        actionData = "";
                    });
                }
            } catch (Exception e) {

            }
        }
    }

    @JavascriptInterface
    public void reloadPage() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (!TextUtils.isEmpty(webUrl) && mWebView != null) {
                    mWebView.loadUrl(webUrl);
                }
            });

        }
    }

    @JavascriptInterface
    public void webviewDidLoad() {
        loadDown = true;
        setAction();
    }

    @Override
    public void registerJsInterface() {
        if (mWebView != null) {
            // The same object is exposed under two names, so the page can call reloadPage and
            // webviewDidLoad through either one.
            mWebView.addJavascriptInterface(this, "androidMethodThor");
            mWebView.addJavascriptInterface(this, "android");
        }
    }

    /**
     * 安卓执行JS方法调用
     * @param data
     */
    private void loginCallBack(final String data) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Calls the page's loginCallBack with the JSON text as a single-quoted string
                // argument.
                String url = "javascript:loginCallBack('" + data + "')";
                mWebView.loadUrl(url);
            });
        }
    }

    private static final String HOME_URL = "https://h5.app.example/pig/index.html";
    private static final String HOME_URL_PRE = "https://h5-pre.app.example/pig/index.html";
    private static final String HOME_URL_TEST = "https://h5uat.app.example/pig/index.html";

    private String getURL() {
        return HOME_URL;
    }

    /**
     * 登录信息回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Builds {"isLogin":1} or {"isLogin":0} from the event's login flag.
        String jsonData = "{\"isLogin\":" + (event.isLoginOk() ? 1 : 0) + "}";
        loginCallBack(jsonData);
    }

    //隐藏标题栏
    @Override
    public boolean hasTitleBar() {
        return false;
    }

}
