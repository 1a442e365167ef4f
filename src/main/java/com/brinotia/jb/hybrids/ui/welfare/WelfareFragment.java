/*
 * Shows a web page inside a fragment without a title bar and links it to native code both ways.
 * showWebPage loads the URL from getURL, saves the load start time under "h_w_b_l_t" and reports
 * the start; trackLoadComplete and trackLoadError read that time back to report how long the page
 * took to finish or fail. The page calls reloadPage and invokeJSPeedShare through the JavaScript
 * bridge, and EventBus login and share events, received while attached, become JavaScript calls on
 * mWebView.
 */
package com.brinotia.jb.hybrids.ui.welfare;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import common.support.base.BaseApp;
import common.support.base.BaseWebBridgeFragment;
import common.support.model.event.LoginEvent;
import common.support.model.event.share.UMShareResultEvent;
import common.support.route.ARouterManager;
import common.support.share.data.ShareBean;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareFragment extends BaseWebBridgeFragment {
    private final static String NAME = "welfare";
    private final static String HOME_URL = "https://h5.app.example/luckyTicket/index.html#/home";
    private final static String HOME_URL_TEST = "https://h5uat.app.example/luckyTicket/index.html#/home";
    private final static String HOME_URL_PRE = "https://h5-pre.app.example/luckyTicket/index.html";

    /**
     * Name of the JavaScript function passed in by invokeJSPeedShare; onShareResult calls it
     * without arguments, and it keeps the latest name until the page sends another.
     */
    private String callJsBack;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void buildWebCore() {

    }

    @Override
    public boolean isShowWebLoad() {
        return true;
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when an earlier attach already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void showWebPage() {
        // Value stored under "app_o_t", or 0 when nothing was stored; it is the base for the
        // launchDuration figure below.
        long launchTime = (long) SPUtils.get(BaseApp.getContext(), "app_o_t", 0L);
        webUrl = getURL();
        long mLoadTime = System.currentTimeMillis();
        SPUtils.put(BaseApp.getContext(), "h_w_b_l_t", mLoadTime);
        webProxy.loadUrl(webUrl);
        Map<String, String> map = new HashMap<>();
        map.put("url", webUrl);
        // For example a stored value of 10000 and a load at 12500 gives launchDuration "2500".
        map.put("launchDuration", String.valueOf(mLoadTime - launchTime));
        CountUtil.doCount(BaseApp.getContext(), 8, 1654, map);
    }

    @Override
    public void trackLoadError(String code, String msg) {
        long mLoadStartTime = (long) SPUtils.get(BaseApp.getContext(), "h_w_b_l_t", 0L);
        // If showWebPage never stored a start time, the default of 0 makes this duration equal to
        // the current epoch time.
        long mfailTime = System.currentTimeMillis() - mLoadStartTime;
        Map<String, String> map = new HashMap<>();
        map.put("url", webUrl);
        map.put("code", code);
        map.put("message", msg);
        map.put("H5FailDuration", String.valueOf(mfailTime));
        CountUtil.doCount(BaseApp.getContext(), 8, 1656, map);
        super.trackLoadError(code, msg);
    }

    @Override
    public void trackLoadComplete() {
        long mLoadStartTime = (long) SPUtils.get(BaseApp.getContext(), "h_w_b_l_t", 0L);
        // Same scheme as the error case: a load started at 1000 and finished at 3500 reports
        // H5DoneDuration "2500".
        long mLoadTime = System.currentTimeMillis() - mLoadStartTime;
        Map<String, String> map = new HashMap<>();
        map.put("url", webUrl);
        map.put("H5DoneDuration", String.valueOf(mLoadTime));
        CountUtil.doCount(BaseApp.getContext(), 8, 1655, map);
        super.trackLoadComplete();
    }

    /**
     * 错误是可以调起刷新web 页面
     */
    @JavascriptInterface
    public void reloadPage() {
        if (getActivity() != null) {
            // Methods marked JavascriptInterface are called on a WebView background thread, so the
            // reload is posted to the UI thread, where WebView calls must run.
            getActivity().runOnUiThread(() -> {
                if (!TextUtils.isEmpty(webUrl) && mWebView != null)
                    mWebView.loadUrl(webUrl);
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, shown or hidden, while the show event below is counted
        // only when the fragment becomes visible.
        notificationRefresh(false);
        if (isVisibleToUser) {
            Map<String, String> map = new HashMap<>();
            map.put("from", "0");
            CountUtil.doShow(85, 1442, map);
        }
    }

    @Override
    public void onFirstVisibleAfterResume() {
        super.onFirstVisibleAfterResume();
        notificationRefresh(false);
    }

    @Override
    public void registerJsInterface() {
        if (mWebView != null) {
            // The same object is exposed under two names, so the page can reach reloadPage and
            // invokeJSPeedShare through either one.
            mWebView.addJavascriptInterface(this, "androidMethodThor");
            mWebView.addJavascriptInterface(this, "android");
        }
    }

    /**
     * 登陆状态发生变化 通知js
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Builds {"isLogin":1} on a successful login and {"isLogin":0} otherwise.
        loginCallBack("{\"isLogin\":" + (event.isLoginOk() ? 1 : 0) + "}");
    }

    /**
     * 分享结束后 调用js回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResult(UMShareResultEvent event) {
        if (!TextUtils.isEmpty(callJsBack)) {
            getActivity().runOnUiThread(() -> {
                try {
                    // With callJsBack set to "onShared", this loads "javascript:onShared()".
                    String js = "javascript:" + callJsBack + "()";
                    mWebView.loadUrl(js);
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * HTML调用显示分享布局
     */
    @JavascriptInterface
    public void invokeJSPeedShare(String shareInfo, String js) {
        // Stored before the checks, so the callback name is kept even when the share is refused.
        this.callJsBack = js;
        if (getActivity() == null || TextUtils.isEmpty(shareInfo)) {
            ToastUtils.showSafeToast(BaseApp.getContext(), "分享失败");
            return;
        }
        ShareBean shareBean = new Gson().fromJson(shareInfo, ShareBean.class);

        if (shareBean != null) {
            new StringBuilder().append("sharebean wxUrl:").append(shareBean.wxUrl).append(";qqurl:").append(shareBean.qqUrl);
            ARouterManager.gotoShareActivity(getContext(), shareBean, 2);
        }

    }

    /**
     * 登录回调，通知js当前登录状态
     */
    private void loginCallBack(String json) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The JSON is wrapped in single quotes, giving for example
                // javascript:loginCallBack('{"isLogin":1}'), so the page receives it as a string.
                String script = "javascript:loginCallBack" + "('" + json + "')";
                mWebView.loadUrl(script);
            });
        }
    }

    private String getURL() {
        // Always returns HOME_URL, so showWebPage and the later reloadPage calls both target that
        // address.
        return HOME_URL;
    }

}
