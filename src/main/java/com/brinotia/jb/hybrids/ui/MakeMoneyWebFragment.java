/*
 * Hosts the earning H5 page in a WebView and serves as its JavaScript bridge, so the page can
 * fetch data, start ads, open dialogs and open other screens. Most bridge calls end by running
 * `javascript:callback('payload')` on the UI thread, after the callback name passes
 * `isJsFunctionName`. EventBus events for login, keyboard-icon taps and typing counts also push
 * script into the page. Fields carry state between calls: `invokeSignDoubleData` stores data that
 * `invokeSignDetail` reads, `invokeTimeRewardPage` leaves a ticket for `playAD`, and a keyboard
 * event sets flags that `showTimeRewardDialog` uses once. `showWebPage` saves a start time that
 * the load-tracking overrides read back.
 */
package com.brinotia.jb.hybrids.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.brinotia.jb.hybrids.R;
import com.brinotia.jb.hybrids.js.IMakeMoneyJs;
import com.lzy.okgo.model.HttpParams;
import com.tencent.smtt.sdk.WebView;

import common.ConvertApp;
import common.biz.ServiceManager;
import common.biz.event.DriveHomeRefreshEvent;
import common.biz.event.TypeingCountTreeEvent;
import common.biz.home.HomeEvents;
import common.biz.service.FastAppAdService;
import common.biz.service.FastAppComService;
import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdType;
import common.biz.video.GlobalAdVideoManager;
import common.support.base.BaseApp;
import common.support.base.BaseWebBridgeFragment;
import common.support.base.dialog.BaseNiceDialog;
import common.support.base.dialog.NiceDialog;
import common.support.base.dialog.ViewConvertListener;
import common.support.base.dialog.ViewHolder;
import common.support.download.TaskDownloadManager;
import common.support.download.update.UpdateCountListener;
import common.support.helper.ProcessKVHelper;
import common.support.model.AddCoinResponse;
import common.support.model.BaseResponse;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.model.HomeData;
import common.support.model.HomeResponse;
import common.support.model.Info;
import common.support.model.SignDouble;
import common.support.model.TaskInfo;
import common.support.model.TaskLimit;
import common.support.model.TaskTimeSaveEvent;
import common.support.model.UserTask;
import common.support.model.config.ParameterConfig;
import common.support.model.event.KeyboardIconEvent;
import common.support.model.event.LoginEvent;
import common.support.model.event.MainEnterViewEvent;
import common.support.model.response.home.SignUp;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.route.ARouterManager;
import common.support.share.data.ShareBean;
import common.support.tools.ReportHelper;
import common.support.utils.ConfigUtils;
import common.support.utils.ConstantKeys;
import common.support.utils.CountUtil;
import common.support.utils.DeviceUtils;
import common.support.utils.LifecycleUtils;
import common.support.utils.MD5Util;
import common.support.utils.NavigationHelper;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.TimingUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 赚钱页
 */
public class MakeMoneyWebFragment extends BaseWebBridgeFragment implements IMakeMoneyJs {
    private static final String MSG_TAG = "MainH5";
    /**
     * Page loaded by `showWebPage` when `ConvertApp.isFastApp()` is true. A non-empty `jumpUrl` in
     * the config replaces it.
     */
    public static final String MAKE_MONENY_DEFAULT_FAST_URL = "https://static.makemoney.example/wap/prod/appIndex/android_speed/1161/app_index.html?v=0529";
    /**
     * Tab name sent in `TabSwitchEvent` by `handleJumpMakeMoney`. `onTabChangeEvent` compares
     * against the same literal text.
     */
    public static final String NAME = "makeMoney";
    /**
     * Page loaded by `showWebPage` in non-fast-app builds, unless the config supplies a non-empty
     * `jumpUrl`.
     */
    public static final String HOME_URL = "https://static.makemoney.example/wap/prod/appIndex/1770/app_index.html?v=0116";
    /**
     * Placed into the task-wall URL built by `invokeXianWan` and into the string that is
     * MD5-hashed for its keycode.
     */
    private static final String XIANWAN_APP_ID = "YOUR_XIANWAN_APP_ID";
    /**
     * Appended last to the string that `invokeXianWan` hashes. It is never placed in the URL
     * itself.
     */
    private static final String XIANWAN_APP_KEY = "YOUR_XIANWAN_APP_KEY";
    private boolean needTirggerTimeReward;
    /**
     * Dismissed at the end of every `playAD` call when non-null, whichever ad branch ran.
     */
    private BaseNiceDialog rewardDialog;
    /**
     * Target of `playADCallback`. While this is null the status script is silently dropped.
     */
    private WebView rewardWebView;
    /**
     * Source for `getWebAlertInfo`, which does nothing while this is null.
     */
    private JSONObject rewardJson;
    private boolean isRewardDialogShowing=false;
    /**
     * Chooses the `playAD` branch and is copied into `TaskInfo.isGoldDouble` there.
     */
    private boolean isTimeReward=false;//判断是否是时长领取的
    /**
     * One-shot flag. `onClickKeyboardIcon` sets it for task types "2" and "6", and
     * `showTimeRewardDialog` clears it on its next call.
     */
    private boolean isClickKeyboardReward=false;//判断是否是键盘拉活启动
    /**
     * Set from the keyboard event and passed to the page by `showTimeRewardDialog`, which then
     * resets it to -1. `handleJumpMakeMoney` turns it into a boolean that is true only when it
     * equals 0.
     */
    private int timeRewardSource=-1; //拉活来源，默认-1
    /**
     * Last sign-double payload sent by the page. `invokeSignDetail` forwards it, and it can be
     * null.
     */
    private SignDouble signDouble;


    /**
     * The framework recreates fragments through a public no-argument constructor, so one must
     * exist.
     */
    public MakeMoneyWebFragment() {
        // Required empty public constructor
    }

    /**
     * Registers for EventBus here and unregisters in `onDetach`. The `isRegistered` check avoids
     * EventBus's exception on a second registration when the fragment is attached again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the page state each time the fragment first becomes visible after resuming.
     */
    @Override
    public void onFirstVisibleAfterResume() {
        super.onFirstVisibleAfterResume();
        notificationRefresh(false);
    }

    @JavascriptInterface
    public void reloadPage(){
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (!TextUtils.isEmpty(webUrl) && mWebView != null) {
                    mWebView.loadUrl(webUrl);
                }
            });
        }
    }

    /**
     * Proxies a request from the page. `url` is relative to `Urls.getBaseUrl()`, and "get" in any
     * case means GET while everything else, including null, means POST. Each success returns the
     * rewritten `HomeResponse` data to `callBackMethodName`. Failures are ignored, so the page
     * gets no callback.
     */
    @JavascriptInterface
    public void invokeHomeInfoApi(String url, String method, String parameter, String callBackMethodName) {
        StringBuilder sb = new StringBuilder();
        sb.append("url:").append(url).append(";method:").append(method).append(";parameter:").append(parameter).append(";callBackMethodName:").append(callBackMethodName);

        if ("get".equalsIgnoreCase(method)) {
            NetUtils.getRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, HomeResponse.class, new NetUtils.OnGetNetDataListener() {
                @Override
                public void onSuccess(Object data) {
                    // The response can arrive after the fragment has detached. Without this check
                    // `getActivity().runOnUiThread` would throw.
                    if (getActivity() == null) {
                        return;
                    }
                    if (mWebView != null) {
                        HomeResponse response = (HomeResponse) data;
                        try {
                            getActivity().runOnUiThread(() -> {
                                try {
                                    // The callback name is pasted directly into script text, so
                                    // anything that is not a plain dotted identifier drops the
                                    // response.
                                    if (!isJsFunctionName(callBackMethodName)) {
                                        return;
                                    }
                                    String value = getDataJsonStr(response.data);
                                    // Example: callback "home.onData" with value {"a":1} produces
                                    // javascript:home.onData('{"a":1}').
                                    String script = "javascript:" + callBackMethodName + "('" + value + "')";
                                    mWebView.loadUrl(script); //回调 js 方法
                                } catch (Exception e) {
                                }

                            });
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFail(int which, String reason, Object obj) {

                }

                @Override
                public HttpParams onParams(HttpParams params) {
                    return params;
                }
            });
        } else {
            NetUtils.postRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, HomeResponse.class, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap params) {
                    // A non-empty `parameter` replaces the default body entirely. For example
                    // '{"page":"1"}' becomes a map holding page=1. An empty one keeps the params
                    // handed in.
                    if (!TextUtils.isEmpty(parameter)) {
                        return JsonUtil.objectFromJson(parameter, HashMap.class);
                    }
                    return params;
                }

                @Override
                public void onSuccess(Object data) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (mWebView != null) {
                        HomeResponse response = (HomeResponse) data;
                        getActivity().runOnUiThread(() -> {
                            try {
                                if (!isJsFunctionName(callBackMethodName)) {
                                    return;
                                }
                                String value = getDataJsonStr(response.data);
                                String script = "javascript:" + callBackMethodName + "('" + value + "')";
                                mWebView.loadUrl(script); //回调 js 方法
                            } catch (Exception e) {
                            }

                        });
                    }
                }


                @Override
                public void onFail(int which, String reason, Object obj) {

                }
            });
        }

    }

    /**
     * Merges locally tracked progress into the daily task list in place, then serializes the whole
     * `HomeData`. It needs non-null `daily` and infos. Otherwise the exception is caught in the
     * caller's UI lambda and no callback runs.
     */
    private String getDataJsonStr(HomeData homeData) {
        List<Info> infos = homeData.daily.getInfos();
        for (int i = 0; i < infos.size(); i++) {
            Info info = infos.get(i);
            // Entries without a coin task carry no code, so they are left exactly as the server
            // sent them.
            if (info.getCoinTask() == null) {
                continue;
            }
            final String code = info.getCoinTask().code;

            // Share and invitation tasks skip all local adjustment and keep the server's status
            // and counts.
            if (!code.equals("G_FENXIANG") && !code.equals("G_INVITATION_V2")) {
                // Status 3 entries are left as the server sent them and never reach the clamping
                // below.
                if (info.getStatus() == 3) {
                    continue;
                }

                // For non-sign-up tasks a duration other than -1 means a time task, compared with
                // a count stored in `SPUtils` under the code. Example: duration 5 and stored 5
                // sets status 2. Duration -1 means a count task using the "ShareTask" action
                // count, and a `maxNum` of 0 disables that check.
                if (!"N20_SIGN_UP".equals(code)) {
                    int count = (int) SPUtils.get(BaseApp.getContext(), code, 0);
                    if (info.getDuration() != -1) {
                        if (count >= info.getDuration()) {
                            info.setStatus(2);
                        }
                    } else {
                        int state = TimingUtil.getActionCount(BaseApp.getContext(), "ShareTask", code);
                        if (state >= info.getMaxNum() && info.getMaxNum() != 0) {
                            info.setStatus(2);
                        }
                    }
                }

                // Tasks with `maxNum` above 1, sign-up and the two listed CPC codes keep the
                // server's `finishNum`.
                if (info.getMaxNum() > 1 || "N20_SIGN_UP".equals(code) || "D_CPC_4_ANDROID".equals(code) || "D_CPC_5_ANDROID".equals(code)) {
                    continue;
                }

                // Count tasks clamp local progress to `maxNum`, for example maxNum 1 with 3
                // recorded actions gives 1. A `maxNum` of 0 or less leaves `finishNum` untouched.
                int duration = info.getDuration();
                if (duration == -1) {
                    int maxNum = info.getMaxNum();
                    if (maxNum > 0) {
                        int finishNum = TimingUtil.getActionCount(BaseApp.getContext(), "ShareTask", code);
                        finishNum = finishNum >= maxNum || info.getStatus() == 3 ? maxNum : finishNum;
                        info.setFinishNum(finishNum);
                    }
                } else {
                    // Time tasks clamp to the duration, for example duration 300 with 420 tracked
                    // gives 300. Because the test is >, a value equal to the duration passes
                    // through unchanged.
                    int timeCalculate = TimingUtil.getTimeCalculate(BaseApp.getContext(), code);
                    timeCalculate = timeCalculate > duration || info.getStatus() == 3 ? duration : timeCalculate;
                    info.setFinishNum(timeCalculate);
                }
            }
        }
        // The serialized tree includes the status and `finishNum` values changed above, because
        // the infos were edited in place.
        return new Gson().toJson(homeData);
    }

    /**
     * Accepts one or more identifiers joined by single dots. Each identifier starts with a letter,
     * _ or $, then letters, digits, _ or $. "cb" and "app.on_data$" pass; "cb()", "1cb", "a..b",
     * "" and null fail.
     */
    private static boolean isJsFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }


    /**
     * Posts to the base URL plus `url` when `method` is not "get". It calls back only when both
     * the response and its `data` are non-null.
     */
    @JavascriptInterface
    public void invokeSignConfirmCoin(String url, String method, String parameter, String callBackMethodName) {
        if (getActivity() == null) {
            return;
        }
        if (!"get".equalsIgnoreCase(method)) {
            NetUtils.postRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap params) {
                    if (!TextUtils.isEmpty(parameter)) {
                        return JsonUtil.objectFromJson(parameter, HashMap.class);
                    }
                    return params;
                }

                @Override
                public void onSuccess(Object data) {
                    if (data != null && getActivity() != null) {
                        ConfirmOrDoubleCoinResponse response = (ConfirmOrDoubleCoinResponse) data;
                        if (response.data != null) {
                            getActivity().runOnUiThread(() -> {
                                try {
                                    if (!isJsFunctionName(callBackMethodName)) {
                                        return;
                                    }
                                    // Only the `data` part is returned to the page, serialized
                                    // with a fresh Gson.
                                    String value = new Gson().toJson(response.data);
                                    String script = "javascript:" + callBackMethodName + "('" + value + "')";
                                    mWebView.loadUrl(script); //回调 js 方法
                                } catch (Exception e) {
                                }

                            });
                        }
                    }
                }

                @Override
                public void onFail(int which, String reason, Object obj) {

                }
            });
        }
    }

    /**
     * Same request-and-callback flow as `invokeSignConfirmCoin`, but with `AddCoinResponse`. It is
     * the only proxy here that shows a toast with the server's reason on failure.
     */
    @JavascriptInterface
    public void invokeSignAddCoin(String url, String method, String parameter, String callBackMethodName) {
        if (!"get".equalsIgnoreCase(method)) {
            NetUtils.postRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, AddCoinResponse.class, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap params) {
                    if (!TextUtils.isEmpty(parameter)) {
                        return JsonUtil.objectFromJson(parameter, HashMap.class);
                    }
                    return params;
                }

                @Override
                public void onSuccess(Object data) {
                    if (data != null && getActivity() != null) {
                        AddCoinResponse response = (AddCoinResponse) data;
                        getActivity().runOnUiThread(() -> {
                            try {
                                // The callback runs only when data is present and the name is
                                // valid. Otherwise the result is dropped silently.
                                if (response != null && response.data != null && isJsFunctionName(callBackMethodName)) {
                                    String value = new Gson().toJson(response.data);
                                    String script = "javascript:" + callBackMethodName + "('" + value + "')";
                                    mWebView.loadUrl(script); //回调 js 方法
                                }
                            } catch (Exception e) {
                            }

                        });
                    }

                }


                @Override
                public void onFail(int which, String reason, Object obj) {
                    // Shows the failure reason from the request layer directly to the user.
                    ToastUtils.showCustomToast(BaseApp.getContext(), reason);
                }
            });
        }
    }

    /**
     * `type` and `count_event` must be decimal integers. A non-numeric value throws
     * `NumberFormatException` from `parseInt`, which nothing here catches, before any ad is
     * requested.
     */
    @JavascriptInterface
    public void invokeDoubleCoin(String type, String ad_position_id, String count_event, boolean isGoldDouble) {
        // Set before starting an ad, as in the other ad entry points of this class.
        ProcessKVHelper.saveBoolean("keyboard_is_in_app",true);
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.isGoldDouble = isGoldDouble;
        taskInfo.adPositionId = ad_position_id;
        taskInfo.ticket = "001";
        ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(type), Integer.parseInt(count_event), taskInfo, null, null);
    }

    /**
     * `task_id` is parsed twice and used as both `taskId` and `eventId`. `type`, `task_id` and
     * `count_event` must all be numeric or the call throws before `showAd`.
     */
    @JavascriptInterface
    public void invokeTopHoursRewardTime(String type, String task_id, String ticket, String ad_position_id, String count_event, boolean isGoldDouble) {
        ProcessKVHelper.saveBoolean("keyboard_is_in_app",true);
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.taskId = Integer.parseInt(task_id);
        taskInfo.eventId = Integer.parseInt(task_id);
        taskInfo.isGoldDouble = isGoldDouble;
        taskInfo.adPositionId = ad_position_id;
        taskInfo.ticket = ticket;
        ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(type), Integer.parseInt(count_event), taskInfo, null, null);
    }

    /**
     * Shows the embedded keyboard 200 ms later, and only while the host activity is active.
     */
    @JavascriptInterface
    public void invokeSoftKeyboard() {
        if (getActivity() != null && LifecycleUtils.isActive(getActivity())) {
            new Handler().postDelayed(HomeEvents.EmbeddedKeyboardEvent::showEmbeddedKeyboard, 200);
        }
    }

    /**
     * Parses the sign-up JSON and opens the sign-detail page with its URL, name and the last
     * stored `signDouble`, which may be null. Malformed JSON or a missing `signUpTask` throws into
     * the catch, and nothing opens.
     */
    @JavascriptInterface
    public void invokeSignDetail(String detail) {
        try {
            Gson gson = new Gson();
            SignUp signUp = gson.fromJson(detail, SignUp.class);
            ARouter.getInstance().build(ConstantKeys.ACTIVITY_SIGNDETAIL_WEB)
                    .withString("key_h5_url", signUp.signUpTask.url)
                    .withString("title", signUp.signUpTask.name)
                    .withBoolean("is_route_intercept", true)
                    .withSerializable("key_sign_detail", signUp)
                    .withSerializable("key_sign_double_data",signDouble)
                    .navigation(getActivity());
        } catch (Exception e) {
        }
    }

    /**
     * An empty string clears the stored value. Malformed JSON throws before the assignment, so the
     * previous value is kept.
     */
    @JavascriptInterface
    public void invokeSignDoubleData(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                signDouble = gson.fromJson(data, SignDouble.class);
            } else {
                signDouble=null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows the sign-up reward dialog. The show event and the video preload run even
     * when the activity is null or finishing and no dialog appears.
     */
    @JavascriptInterface
    public void signDialog(String coins, String maxNum, String goldCount, String count, String ticket) {
        try {
            ProcessKVHelper.saveBoolean("keyboard_is_in_app",true);
            // Evaluated once and captured by the listeners, so the dialog's mode does not change
            // while it is open.
            final boolean first = BaseApp.getContext().checkIsFirstLaunchApp();// 判断是否第一次启动
            if (getActivity() != null) {
                NiceDialog niceDialog = NiceDialog.init();
                niceDialog.setLayoutId(R.layout.dialog_sign_up)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                // `convertView` can run after the host has gone away, so the views
                                // are not touched then.
                                if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                                    return;
                                }
                                ImageView ivClose = holder.getView(R.id.iv_close);
                                TextView tvReceiverCoin = holder.getView(R.id.tvReceiverCoin);
                                TextView tvSignTotal = holder.getView(R.id.tvSignToal);
                                LinearLayout llyGetCoin = holder.getView(R.id.llyGetCoin);
                                TextView mTextleft = holder.getView(R.id.text_left);
                                TextView mTextCoin = holder.getView(R.id.tvGetCoinCount);
                                TextView mTextCoinDes = holder.getView(R.id.text_coin);
                                TextView tvlsign = holder.getView(R.id.tvlsign);
                                //是否第一次启动app
                                if (first) {
                                    mTextleft.setText("知道了");
                                    mTextCoin.setVisibility(View.GONE);
                                    mTextCoinDes.setVisibility(View.GONE);

                                    HashMap<String, String> param = new HashMap<String, String>();
                                    param.put("gold", String.valueOf(count));
                                    CountUtil.doClick(BaseApp.getContext(), 13, 152, param);
                                }
                                llyGetCoin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // 判断是否第一次启动app
                                        if (!first) {
                                            // 点击领取两倍金币
                                            TaskInfo taskInfo = new TaskInfo();
                                            taskInfo.isGoldDouble = true;
                                            taskInfo.ticket = ticket;
                                            taskInfo.adPositionId = "signin_coin_2";
                                            ServiceManager.getService(FastAppAdService.class).showAd(AdType.AD_VIDEO, 13, taskInfo, null, null);

                                            HashMap<String, String> param = new HashMap<String, String>();
                                            param.put("gold", String.valueOf(count));
                                            CountUtil.doClick(BaseApp.getContext(), 13, 152, param);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                mTextCoin.setText(goldCount);
                                // Example: `maxNum` "7" displays 连续7天签到领.
                                tvlsign.setText(String.format("连续%s天签到领", maxNum));
                                tvReceiverCoin.setText(String.valueOf(count));
                                // Example: `coins` "100" displays "100+".
                                tvSignTotal.setText(coins + "+");
                                ivClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        HashMap<String, String> param = new HashMap<String, String>();
                                        param.put("gold", String.valueOf(count));
                                        CountUtil.doClose(BaseApp.getContext(), 13, 152, param);
                                    }
                                });
                            }
                        }).setDimAmount(0.8f)
                        .setOutCancel(false)
                        .setMargin(27).setGravity(Gravity.CENTER).setAnimStyle(R.style.EnterExitAnimation).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        notificationRefresh(false);
                    }
                });
                // Showing a dialog on a finishing activity is skipped. Construction above still
                // happened.
                if (!getActivity().isFinishing()){
                    niceDialog.show(getActivity().getSupportFragmentManager());
                }

            }
            // Counted even if the dialog was not shown, because this runs outside the activity
            // check.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("gold", String.valueOf(count));
            CountUtil.doShow(BaseApp.getContext(), 13, 152, param);
            //预加载视频
            ServiceManager.getService(FastAppAdService.class).preLoadVideoToCache();
        } catch (Exception e) {
        }
    }



    /**
     * When `b` is true, it adds `cost` coins, confirms them with the returned ticket and then
     * calls `startRewardTime`. A failure at either step shows the error message. When `b` is
     * false, the only action is a toast if the network is unusable.
     */
    @JavascriptInterface
    public void invokeTimeRewardPage(boolean b,int time,int sum,int type,int cost) {
        try{
            if (getActivity()==null){
                return;
            }
            if (b){
                //增加
                if (getActivity()!=null){
                    CoinHelper.addCoin(getActivity(), String.valueOf(cost), new CoinHelper.AddCoinListener() {
                        @Override
                        public void onGetTicket(String ticketString) {
                            // Kept so that `playAD`, in its time-reward branch, can attach this
                            // ticket to the ad. `playAD` then clears it.
                            timeRewardTempTicket=ticketString;
                            if (getActivity()!=null){
                                CoinHelper.ConfirmCoin(getActivity(), ticketString, new CoinHelper.ConfirmCoinListener() {
                                    @Override
                                    public void onGetConfirmCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData confirmDoubleData) {
                                        startRewardTime();
                                    }

                                    @Override
                                    public void onGetError(int code, String msg) {
                                        ToastUtils.showCustomToast(BaseApp.getContext(),msg);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onGetError(int code, String msg) {
                            ToastUtils.showCustomToast(BaseApp.getContext(),msg);
                        }
                    });
                }

            }else {
                //如果网络未连接则提示
                if (!NetUtils.isInternetUseable(BaseApp.getContext())){
                    ToastUtils.showToast(BaseApp.getContext(),"网络异常，请加载重试");
                }

            }
        }catch (Exception e){
        }
    }

    //确认领取成功后通知H5
    private void startRewardTime() {
        if (getActivity()!=null){
            getActivity().runOnUiThread(()->{
                mWebView.loadUrl("javascript:startRewardTimeCallBack()");
            });
        }
    }
    /**
     * Shared between `invokeTimeRewardPage`, which writes it, and `playAD`, which reads it and
     * then clears it.
     */
    private String timeRewardTempTicket;


    @JavascriptInterface
    public void updateRewardTime(String timeString) {
        try {
            if (getActivity()==null){
                return;
            }
            if (!TextUtils.isEmpty(timeString)&&!"0".equals(timeString)){
                TaskLimit limit=new TaskLimit();
                limit.code="key_daily_coin";
                limit.taskCountTime=Long.parseLong(timeString);
            }else {
                TaskLimit limit=new TaskLimit();
                limit.code="key_daily_coin";
                limit.taskCountTime=0;
            }

        }catch (Exception e){

        }

    }

    @JavascriptInterface
    public void getRewardTime(String method) {

        if (getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(()->{

        });



    }

    /**
     * Passes the arguments to `invokeAdWithTicket` in a different order (type, task_id,
     * ad_position_id, count_event, isTimeReward, isGoldDouble) with an empty ticket.
     */
    @JavascriptInterface
    public void invokeMakeMoneyAdPop(String type, String count_event, String task_id, String ad_position_id, boolean isGoldDouble,boolean isTimeReward) {
        invokeAdWithTicket(type,task_id,ad_position_id,count_event,isTimeReward,isGoldDouble,"");
    }

    /**
     * Returns the ad-video remaining time from `GlobalAdVideoManager` to the JS function named by
     * `method`, after the name check.
     */
    @JavascriptInterface
    public void getVidoeCountTime(String method) {
        try {
            if (getActivity()==null){
                return;
            }
            getActivity().runOnUiThread(()->{
                try {
                    if (!isJsFunctionName(method)) {
                        return;
                    }
                    String script = "javascript:" + method + "('" +GlobalAdVideoManager.getInstance().getAdVideoLeftTime() + "')";
                    mWebView.loadUrl(script); //回调 js 方法

                }catch (Exception e){

                }
            });

        }catch (Exception e){
        }



    }

    /**
     * Saves the page's value as the ad-video remaining time. Empty or "0" saves 0, "90" saves 90,
     * and non-numeric text throws inside the try, so nothing is saved.
     */
    @JavascriptInterface
    public void upDateLocalVideoTime(String code, String timeString){
        try {
            if (getActivity()==null){
                return;
            }
            if (!TextUtils.isEmpty(timeString)&&!"0".equals(timeString)){
                TaskLimit limit=new TaskLimit();
                limit.code=code;
                limit.taskCountTime=Long.parseLong(timeString);
                GlobalAdVideoManager.getInstance().saveVideoLeftTime(limit.taskCountTime);
            }else {
                TaskLimit limit=new TaskLimit();
                limit.code=code;
                limit.taskCountTime=0;
                GlobalAdVideoManager.getInstance().saveVideoLeftTime(limit.taskCountTime);
            }
        }catch (Exception e){
        }

    }

    /**
     * Stores `typeingCount` for `getPreTypingCountReceiverRed`, then plays a video ad. Its
     * completion callback opens a coin popup ad carrying `ticket`. On coin success the page's
     * `callJsMethod` is called with no arguments. `actionId` must be numeric or the call throws
     * before any ad.
     */
    @JavascriptInterface
    public void invokeTypeingReceiverRed(String typeingCount,String callJsMethod,String ticket,String actionId){
        StringBuilder sb=new StringBuilder();
        sb.append("typeingCount:").append(typeingCount).append(";callJsMethod:").append(callJsMethod).append(";ticket:").append(ticket).append(";eventId:").append(actionId);

        ProcessKVHelper.saveBoolean("keyboard_is_in_app",true);
        SPUtils.put(BaseApp.getContext(),"TYPE_RED",typeingCount);
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.eventId = Integer.parseInt(actionId);
        taskInfo.adPositionId = "task_input_2";
        // The callback slot here is the same one `playAD` fills with `playADCallback`. The coin
        // popup is therefore chained behind the video ad.
        ServiceManager.getService(FastAppAdService.class).showAd(AdType.AD_VIDEO, 18, taskInfo, () -> {
            TaskInfo tinfoCoin = new TaskInfo();
            tinfoCoin.adPositionId = "key_coin_1";
            tinfoCoin.ticket = ticket;
            ServiceManager.getService(FastAppAdService.class).showAd(AdType.AD_POPWINDOW, 18, tinfoCoin, null, new AdCoinReceiverLister() {
                @Override
                public void onReceiverCoinSuccess(int num, int getRealNum) {
                    if (getActivity()!=null){
                        getActivity().runOnUiThread(()->{
                            if (!isJsFunctionName(callJsMethod)) {
                                return;
                            }
                            String script = "javascript:" + callJsMethod + "()";
                            mWebView.loadUrl(script); //回调 js 方法
                        });
                    }
                    // Both the success and the error outcome unbind the ad listener after the coin
                    // result.
                    ServiceManager.getService(FastAppAdService.class).unBindAdListener();
                }

                @Override
                public void onReceiverCoinError(int code, String msg) {
                    ServiceManager.getService(FastAppAdService.class).unBindAdListener();
                }
            });

        }, null);
    }

    /**
     * Sends the typing count last saved by `invokeTypeingReceiverRed`, or "0" if none was saved,
     * to the fixed `getPreTypingCountReceiverRedCallBack`.
     */
    @JavascriptInterface
    public void getPreTypingCountReceiverRed(){
        if (null==getActivity()){
            return;
        }
        getActivity().runOnUiThread(()->{
            String typeRed = (String) SPUtils.get(BaseApp.getContext(), "TYPE_RED", "0");
            String value = "javascript:getPreTypingCountReceiverRedCallBack('" + typeRed + "')";
            mWebView.loadUrl(value);
        });
    }

    @JavascriptInterface
    public void invokeCPCGame(String game) {
        if (getActivity() == null) {
            return;
        }
        NavigationHelper.jumpToCpc(game, getActivity());
    }

    @JavascriptInterface
    public void invokeDianHunGame(String game) {
        try {
            if (getActivity() == null) {
                return;
            }
            // Malformed JSON is swallowed by the catch, so nothing opens and the page gets no
            // signal.
            UserTask task = new Gson().fromJson(game, UserTask.class);
            ServiceManager.getService(FastAppComService.class).openTaskLocalH5(getActivity(), task);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the task-wall URL with ptype 2 and replaces `task.url` with it. In the keycode, `imei
     * + 2` is string concatenation. Example: app id "A", device "I", user "U", key "K" hash the
     * text "AI2UK".
     */
    @JavascriptInterface
    public void invokeXianWan(String game) {
        try {
            if (getActivity() == null) {
                return;
            }
            String imei = DeviceUtils.getDeviceId(getActivity());
            String userId = UserUtils.getUserId();
            String url = "https://h5.51xianwan.com/try/try_list_plus.aspx?ptype=" + 2 + "&deviceid=" +
                    imei + "&appid=" + XIANWAN_APP_ID + "&appsign=" + userId + "&keycode=" + MD5Util.encode(XIANWAN_APP_ID + imei + 2 + userId + XIANWAN_APP_KEY);//加密生成的keycode

            // The task JSON supplies every field except the URL, which is always the one built
            // above.
            UserTask task = new Gson().fromJson(game, UserTask.class);
            task.url = url;
            ServiceManager.getService(FastAppComService.class).openTaskLocalH5(getActivity(), task);
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void invokeYouXi(String game) {
        try {
            if (getActivity() == null) {
                return;
            }
            UserTask task = new Gson().fromJson(game, UserTask.class);
            // Whatever URL the page sent is replaced with this fixed game page.
            task.url = "https://game-static.example/defendmonktang/h5/index.html";
            ServiceManager.getService(FastAppComService.class).openTaskLocalH5(getActivity(), task);
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void invokeBaiDuZiXun(String title, String taskId) {
        if (getActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("task_id", Integer.parseInt(taskId));
    }

    @JavascriptInterface
    public void invokeXiaoYaoYou(String userId, String pageId, String gid) {
        if (getActivity() == null) {
            return;
        }
        ServiceManager.getService(FastAppComService.class).openXiaoYaoYou(getActivity(), userId, pageId, gid);

    }

    @JavascriptInterface
    public void invokeWangYiRead(String channel, String newsId, String ps) {
        if (getActivity() == null) {
            return;
        }
        ServiceManager.getService(FastAppComService.class).openWangYiRead(getActivity(), channel, newsId, ps);

    }

    @JavascriptInterface
    public void invokeBaiDuFeed(String json) {
        try {
            if (getActivity() == null) {
                return;
            }
            // Unlike the other task openers, this one goes through the ad service rather than the
            // common service.
            UserTask userTask = new Gson().fromJson(json, UserTask.class);
            ServiceManager.getService(FastAppAdService.class).openBaiDuFeed(getActivity(), userTask);
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void invokeZhangYu(String json) {
        try {
            if (getActivity() == null) {
                return;
            }

            UserTask userTask = new Gson().fromJson(json, UserTask.class);
            ServiceManager.getService(FastAppComService.class).openTaskLocalH5(getActivity(), userTask);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void invokeWenJuan(String json) {
        try {
            if (getActivity() == null) {
                return;
            }
            UserTask userTask = new Gson().fromJson(json, UserTask.class);
            ServiceManager.getService(FastAppComService.class).openTaskLocalH5(getActivity(), userTask);
        } catch (Exception e) {
        }
    }

    /**
     * Reports a CPC click first, then shows the download dialog. A coin event from the dialog is
     * forwarded with its task code and event id.
     */
    @JavascriptInterface
    public void invokeNewQTTDownload(String json) {
        try {
            if (getActivity() == null) {
                return;
            }
            UserTask userTask = new Gson().fromJson(json, UserTask.class);
            //上报 cpc点击
            cpcRequestClick();
            TaskDownloadManager.getInstance().showTaskDownloadDialog(getActivity(), userTask, new UpdateCountListener() {
                @Override
                public void receiverCoin(String taskCode, String eventId) {
                    ServiceManager.getService(FastAppComService.class).receiverCoins(taskCode, eventId);
                }

                @Override
                public void reportUpload(boolean isSuccess) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * A non-numeric `gameId` throws inside the try and nothing opens.
     */
    @JavascriptInterface
    public void invokeCSJGame(String gameId, String gameName) {
        try {
            if (getActivity() == null) {
                return;
            }
            UserTask task = new UserTask();
            task.id = Integer.parseInt(gameId);
            task.name = gameName;
            ServiceManager.getService(FastAppComService.class).openTTGame(getActivity(), task);
        } catch (Exception e) {
        }
    }

    /**
     * Has no activity check because `openJLNovel` takes only the URL. `showCoin` is not passed on.
     */
    @JavascriptInterface
    public void invokeJLNovel(String showCoin, String jumpUrl) {
        try {
            ServiceManager.getService(FastAppComService.class).openJLNovel(jumpUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void invokeGeneralH5(String json) {
        try {
            if (getActivity() == null) {
                return;
            }
            UserTask h5Bean = new Gson().fromJson(json, UserTask.class);
            ServiceManager.getService(FastAppComService.class).openTaskLocalH5(getActivity(), h5Bean);

        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void invokeSignDetailWeb(String json) {
        try {
            if (getActivity() == null) {
                return;
            }
            UserTask task = new Gson().fromJson(json, UserTask.class);
            ServiceManager.getService(FastAppComService.class).openSignDetailWeb(getActivity(), task);
        } catch (Exception e) {
        }

    }


    /**
     * Empty JSON, or no host activity, shows the "分享失败" toast. Otherwise the parsed share data
     * opens the share screen.
     */
    @JavascriptInterface
    public void invokeJSPeedShare(String json) {
        if (getActivity() != null && !TextUtils.isEmpty(json)) {
            ShareBean bean = new Gson().fromJson(json, ShareBean.class);
            StringBuilder sb=new StringBuilder();
            sb.append("sharebean wxUrl:"+bean.wxUrl).append(";qqurl:"+bean.qqUrl);
            if (bean!=null){
                ARouterManager.gotoShareActivity(getActivity(),bean,3);
            }

        } else {
            ToastUtils.showSafeToast(BaseApp.getContext(), "分享失败");
        }
    }

    /**
     * Called from outside the bridge. It notifies the page through the fixed
     * `invitationFriendShareSuccessCallBack`.
     */
    public void invitationFriendShareSuccess() {
        if (null==getActivity()){
            return;
        }
        getActivity().runOnUiThread(()->{
            mWebView.loadUrl("javascript:invitationFriendShareSuccessCallBack()");
        });

    }

    /**
     * Returns the time `TimingUtil` tracked for `code`, the same value `getDataJsonStr` uses for
     * time tasks.
     */
    @JavascriptInterface
    public void invokeSpecialTaskTimeCalculate(String code) {
        if (getActivity()==null){
            return;
        }
        getSpecialTaskTimeCalculate(code);

    }

    /**
     * Calls `getActivity()` without checking it, so callers must have confirmed the fragment is
     * attached.
     */
    private void getSpecialTaskTimeCalculate(String code){
        getActivity().runOnUiThread(()->{
            try {
                String script = "javascript:getSpecialTaskTimeCalculateCallBack('" + TimingUtil.getTimeCalculate(BaseApp.getContext(), code) + "')";
                mWebView.loadUrl(script); //回调 js 方法

            }catch (Exception e){

            }
        });
    }

    @JavascriptInterface
    public void invokeBannerH5(String linkUrl, String name) {

        if (getActivity() == null) {
            return;
        }
        try {
            UserTask h5Bean = new UserTask();
            h5Bean.url = linkUrl;
            h5Bean.name = name;
            ServiceManager.getService(FastAppComService.class).openTaskLocalH5(getActivity(), h5Bean);
        } catch (Exception e) {
        }
    }


    /**
     * Needs no activity. It passes only the code and name to `showGoldToast`.
     */
    @JavascriptInterface
    public void invokeStatisticalTaskCode(String code, String taskName) {
        UserTask h5Bean = new UserTask();
        h5Bean.code = code;
        h5Bean.name = taskName;
        ServiceManager.getService(FastAppComService.class).showGoldToast(h5Bean);
    }

    /**
     * Sends "1" to `newTasksKeyboardCallBack` once the stored typing count reaches 3, and "0"
     * otherwise. For example a count of 2 sends "0" and 3 sends "1".
     */
    @JavascriptInterface
    public void invokeQueryTypingCountThree() {
        if (getActivity() != null) {

            getActivity().runOnUiThread(() -> {
                int totalDazi = CoinHelper.getCoinDaZiCount(BaseApp.getContext());
                String addStatus = totalDazi >= 3 ? "1" : "0";
                String script = "javascript:newTasksKeyboardCallBack('" + addStatus + "')";
                mWebView.loadUrl(script);
            });

        }
    }


    /**
     * Sends the stored alert JSON to the page. It does nothing until `rewardJson` is set.
     */
    public void getWebAlertInfo() {
        if (rewardJson == null) {
            return;
        }
        getWebAlertInfoCallback(rewardJson.toString());
    }

    /**
     * The value is inserted between single quotes without escaping, so the caller must pass text
     * the page can read as a string literal.
     */
    public void getWebAlertInfoCallback(String value) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            String script = "javascript:getWebAlertInfoCallback('" + value + "')";
            if (mWebView != null) {
                mWebView.loadUrl(script);
            }
        });
    }


    @JavascriptInterface
    public void invokeReportBannerClick(String json) {
        if (getActivity() != null) {
            // The upload call is started from the UI thread rather than the bridge thread.
            getActivity().runOnUiThread(() -> ReportHelper.onUploadApi(json));
        }

    }



    /**
     * Acts once per keyboard-launched time reward. The flag is cleared before the activity and
     * WebView checks, so if either is missing the pending request is lost rather than retried.
     */
    @JavascriptInterface
    public void showTimeRewardDialog() {
        if (isClickKeyboardReward){
            isClickKeyboardReward = false;
            if (getActivity() != null&&null!=mWebView) {
                getActivity().runOnUiThread(() -> {
                    StringBuilder sb=new StringBuilder();
                    sb.append("do timereward js and timeRewardSource is  "+timeRewardSource);
                    String script = "javascript:showTimeRewardPop('" + timeRewardSource + "')";
                    mWebView.loadUrl(script);
                    // Reset inside the UI lambda, after the value has been written into the
                    // script.
                    timeRewardSource=-1;

                });
            }
        }

    }

    /**
     * Both inputs are optional JSON. The click is forwarded only when the task JSON parsed, and it
     * is passed with a possibly null day-task `Info`.
     */
    @JavascriptInterface
    public void invokeTaskClick(String task, String dayTask) {
        try {
            if (getActivity() == null) {
                return;
            }
            UserTask taskBean = null;
            if (!TextUtils.isEmpty(task)) {
                taskBean = new Gson().fromJson(task, UserTask.class);
            }
            Info info = null;
            if (!TextUtils.isEmpty(dayTask)) {
                info = new Gson().fromJson(dayTask, Info.class);
            }
            if (taskBean != null) {
                ServiceManager.getService(FastAppComService.class).transTaskClick(getActivity(), taskBean, info, true);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 发送显示主入口视图的事件
     */
    @JavascriptInterface
    public void showMainEnterView() {
        MainEnterViewEvent.send();
    }

    /**
     * 播放广告，播放完后通知H5
     */

    public void playAD(String adType, String eventId, String popPageAction) {
        // `eventId` and `popPageAction` must be numeric. The `eventId` parse throws here, outside
        // any try, before either branch.
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.isGoldDouble = isTimeReward;
        taskInfo.eventId = Integer.parseInt(eventId);
        taskInfo.adPositionId = "timeaward_coin_2";
        // In a time-reward ad, any pending ticket from `invokeTimeRewardPage` is attached and
        // parse failures are swallowed. The ticket is cleared afterwards even if the ad was not
        // requested.
        if (isTimeReward) {
            if (!TextUtils.isEmpty(timeRewardTempTicket)){
                taskInfo.ticket=timeRewardTempTicket;
            }
             try {
                 int type=Integer.parseInt(adType);
                int event=Integer.parseInt(popPageAction);
                ServiceManager.getService(FastAppAdService.class).showAd(type, event, taskInfo, () -> playADCallback(200), null);

            }catch (Exception e){

            }
            timeRewardTempTicket = "";
        } else {
            // The non-time-reward branch requires an attached activity, and its parse errors are
            // not caught.
            if (getActivity() != null) {
                int type=Integer.parseInt(adType);
                int event=Integer.parseInt(popPageAction);
                ServiceManager.getService(FastAppAdService.class).showAd(type, event, taskInfo, () -> playADCallback(200), null);
            }
        }
        // The reward dialog is closed once the ad has been requested, in both branches.
        if (null != rewardDialog) {
            rewardDialog.dismiss();
        }
    }

    /**
     * Reports `status` to `rewardWebView`, not to the main page. `playAD` always passes 200.
     */
    public void playADCallback(int status) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                String script = "javascript:playADCallback('" + String.valueOf(status) + "')";
                if (null != rewardWebView) {
                    rewardWebView.loadUrl(script);
                }
            });

        }
    }


    private void showSignDialog() {
        if (getActivity() == null) {
            return;
        }
        if (null == mWebView) {
            return;
        }
        try {
            // Posted on the WebView itself, which triggers the page's `showSignDialog` 1.5 s after
            // the keyboard event.
            mWebView.postDelayed(() -> mWebView.loadUrl("javascript:showSignDialog()"), 1500);
        } catch (Exception e) {
        }
    }


    /**
     * 登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Produces {"isLogin":1} on success and {"isLogin":0} otherwise, then sends it to
        // `loginCallBack`.
        StringBuilder json = new StringBuilder();
        json.append("{\"isLogin\":");
        int isLoginOk = event.isLoginOk() ? 1 : 0;
        json.append(isLoginOk + "}");
        loginCallBack(json.toString());

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChangeEvent(HomeEvents.TabSelectEvent event){
        // Counts a click only when the selected tab is this page's name.
        if ("makeMoney".equals(event.name)){
            CountUtil.doClick(getActivity(),8,90);
        }
    }

    /**
     * Forwards the login JSON to the page's `loginCallBack` on the UI thread, if the WebView
     * exists.
     */
    private void loginCallBack(String userInfo) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            String script = "javascript:loginCallBack('" + userInfo + "')";
            if (mWebView != null) {
                mWebView.loadUrl(script);
            }
        });
    }


    /**
     * 处理键盘图标点击事件，按任务类型领取金币、跳转网页或切到赚钱页
     */
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onClickKeyboardIcon(KeyboardIconEvent keyboardIconEvent) {
        // Sticky with priority 2, so an icon tap posted before this fragment registered is
        // delivered when `onAttach` registers it. Type "1" opens a coin popup, "2"/"6" arm the
        // time-reward flags, "3" opens a URL and "5" shows the sign dialog. The tap is counted for
        // every type.
        if (keyboardIconEvent == null) {
            return;
        }
        // Hides the embedded keyboard after 500 ms, and only if the fragment is still attached by
        // then.
        new Handler().postDelayed(() -> {
            if (getActivity() != null) {
                HomeEvents.EmbeddedKeyboardEvent.hideEmbeddedKeyboard();
            }
        }, 500);
        // Removed at once so the sticky event is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(keyboardIconEvent);
        String taskType = keyboardIconEvent.getTaskType();
        int taskId = StringUtils.parseInt(keyboardIconEvent.getTaskId());
        if ("1".equals(taskType)) {
            getDaziGoldCoin(taskId);
            handleJumpMakeMoney();
        } else if ("2".equals(taskType) || "6".equals(taskType)) {
            isClickKeyboardReward = true;//标记该方法是从键盘启动并且视频任务
            // Set before `handleJumpMakeMoney` so that the tab switch sees this event's source.
            // Other types switch using whatever value is left, -1 unless a previous event set it.
            timeRewardSource=keyboardIconEvent.getSource();
            handleJumpMakeMoney();
            notificationRefresh(false);
        } else if ("3".equals(taskType)) {
            jumpToWeb(keyboardIconEvent.getJumpUrl());
        } else if ("5".equals(taskType)) {
            handleJumpMakeMoney();
            showSignDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        // `taskID` is added to the counted params only when the event carries a non-empty id.
        if (!TextUtils.isEmpty(keyboardIconEvent.getTaskId())) {
            params.put("taskID", keyboardIconEvent.getTaskId());
        }
        CountUtil.doCount(BaseApp.getContext(), 9, 361, params);
    }


    private void handleJumpMakeMoney() {
        if (getActivity() != null) {
            // The second argument is true only when the pending keyboard source is 0.
            HomeEvents.TabSwitchEvent.send(MakeMoneyWebFragment.NAME,timeRewardSource==0);
        }
    }

    private void jumpToWeb(String jumpUrl) {
        try {
            // An empty URL is ignored. Any navigation failure is printed and swallowed.
            if (StringUtils.isEmpty(jumpUrl)) return;

            ARouter.getInstance()
                    .build("/combusiness/webview")
                    .withString("key_h5_url", jumpUrl)
                    .withString("title", "")
                    .navigation(BaseApp.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getDaziGoldCoin(int taskId) {
        // Opens the coin popup ad for keyboard task type "1", using this task id and the
        // "task_coin_1" position.
        ProcessKVHelper.saveBoolean("keyboard_is_in_app",true);
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.taskId = taskId;
        taskInfo.adPositionId = "task_coin_1";
        ServiceManager.getService(FastAppAdService.class).showAd(AdType.AD_POPWINDOW, 1, taskInfo, null, null);

    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSpecialTaskTime(TaskTimeSaveEvent taskTimeSaveEvent) {
        if (getActivity() == null) {
            return;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void typeingCountTreeEvent(TypeingCountTreeEvent event){
        if (getActivity()==null||null==event){
            return;
        }
        getActivity().runOnUiThread(()->{
            // Always reports "1", the same callback and value that `invokeQueryTypingCountThree`
            // sends once the count reaches 3.
            String script = "javascript:newTasksKeyboardCallBack('" + "1" + "')";
            mWebView.loadUrl(script);
        });
    }

    //上报 cpc 点击
    public static void cpcRequestClick() {
        // Static and independent of the fragment, so it uses the application context. The request
        // goes out with fixed platform, feedback and access params.
        CQRequestTool.cpcReportClick(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams httpParams) {
                httpParams.put("platform","qualavel");
                // Reading the device id can throw `SecurityException`. In that case `imei` and
                // `udid_md5` are omitted and the request still goes out.
                try{
                    String imei= DeviceUtils.getDeviceId(BaseApp.getContext());
                    httpParams.put("imei", imei);
                    httpParams.put("udid_md5", MD5Util.encode(imei));
                }catch (SecurityException e){
                    StringBuilder sb=new StringBuilder();
                    sb.append("exception: ").append(e.getMessage());
                }
                httpParams.put("feedback_type","android");
                httpParams.put("account_id","YOUR_CPC_ACCOUNT_ID");
                httpParams.put("access_type","3");

                return httpParams;
            }

            @Override
            public void onSuccess(Object obj) {
                try{
                    StringBuilder sb=new StringBuilder();
                    String coinResponse = new Gson().toJson(obj);
                    sb.append("response:").append(coinResponse);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int which, String reason, Object obj) {

            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onDetach() {
        // Unregisters before the base detach. This mirrors `onAttach`, so a later attach registers
        // afresh.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * Preference key read by `showWebPage` as the reference time for the launch duration. It is 0
     * when nothing was stored.
     */
    private static final String TAG_LAUNCHER_D_W_T = "app_o_t";
    /**
     * Preference key for the page-load start time. `showWebPage` writes it, and both tracking
     * overrides read it.
     */
    private static final String TAG_H_M_L_T = "h_m_b_l_t";

    /**
     * Saves the load start time, picks the URL and loads it, then records the time since the
     * stored launch time. If no launch time was stored the default is 0, so the duration equals
     * the current epoch milliseconds.
     */
    @Override
    public void showWebPage() {
        long timeLaunch = (long) SPUtils.get(BaseApp.getContext(), TAG_LAUNCHER_D_W_T, 0L);
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - timeLaunch;
        //存储开始时间
        SPUtils.put(BaseApp.getContext(), TAG_H_M_L_T, currentTime);
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        // The build-specific default is chosen first, and a non-empty config `jumpUrl` then
        // overrides it.
        webUrl = ConvertApp.isFastApp() ? MAKE_MONENY_DEFAULT_FAST_URL : HOME_URL;
        if (parameterConfig != null && !TextUtils.isEmpty(parameterConfig.jumpUrl)) {
            webUrl = parameterConfig.jumpUrl;
        }
        webProxy.loadUrl(webUrl);

        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("url", webUrl);
        trackParams.put("launchDuration", String.valueOf(duration));
        CountUtil.doCount(BaseApp.getContext(), 8, 1654, trackParams);

    }

    @Override
    public void trackLoadError(String code, String message) {
        // The elapsed time is measured from the stamp `showWebPage` saved. For example a start of
        // 1000 and now 3500 reports 2500.
        long timeLaunch = (long) SPUtils.get(BaseApp.getContext(), TAG_H_M_L_T, 0L);
        long currentTime = System.currentTimeMillis();
        long errorDuration = currentTime - timeLaunch;

        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("url", webUrl);
        trackParams.put("code", code);
        trackParams.put("message", message);
        trackParams.put("H5FailDuration", String.valueOf(errorDuration));

        CountUtil.doCount(BaseApp.getContext(), 8, 1656, trackParams);
        // Counted before the base handling runs.
        super.trackLoadError(code, message);
    }

    @Override
    public void trackLoadComplete() {
        //秒表结束
        long timeLaunch = (long) SPUtils.get(BaseApp.getContext(), TAG_H_M_L_T, 0L);
        long currentTime = System.currentTimeMillis();
        long loadDuration = currentTime - timeLaunch;

        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("url", webUrl);
        trackParams.put("H5DoneDuration", String.valueOf(loadDuration));

        CountUtil.doCount(BaseApp.getContext(), 8, 1655, trackParams);
        super.trackLoadComplete();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void registerJsInterface() {
        // The same object is exposed under two names, so the page can use either one. Only public
        // methods annotated `@JavascriptInterface` are callable from script.
        if (mWebView != null) {
            //注入供h5调用的android接口
            mWebView.addJavascriptInterface(this, "androidMethodThor");
            mWebView.addJavascriptInterface(this, "android");
        }
    }

    @Override
    public void buildWebCore() {

    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public boolean isShowWebLoad() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriveHomeRefresh(DriveHomeRefreshEvent homeRefreshEvent){
    }







}
