/*
 * Hosts an H5 task page in a web view and gives its scripts a JavaScript bridge for analytics,
 * ads, sharing, coin rewards, proxied HTTP calls and app download tasks. Launch extras supply a
 * serialized UserTask, full-screen and back-button flags, a timing key and a task id. These set up
 * the title bar, the TaskReportHelper visit and start/stop reports, and the stay-time report sent
 * in onDestroy. Bridge calls arrive off the main thread, so results go back by loading a
 * "javascript:callback(...)" URL inside runOnUiThread or webView.post. EventBus is registered in
 * initViews and unregistered in onDestroy, and delivers download progress, login results and
 * page-close requests.
 */
package com.brinotia.jb.combusiness.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.account.ui.LoginActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.business.getcash.CashActivity;
import com.google.gson.Gson;
import com.brinotia.jb.combusiness.R;
import com.brinotia.jb.combusiness.TaskReportHelper;
import com.brinotia.jb.combusiness.uitls.JumpUitls;
import com.jk.lgxs.PlatformType;
import com.jk.lgxs.share.ShareImageMedia;
import com.lzy.okgo.model.HttpParams;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.Constants;

import common.biz.ServiceManager;
import common.biz.service.FastAppAdService;
import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdType;
import common.support.base.BaseApp;
import common.support.base.JsRegisterMethodManager;
import common.support.constant.ConstantLib;
import common.support.download.TaskDownloadManager;
import common.support.event.OnDestroyPageEvent;
import common.support.helper.ProcessKVHelper;
import common.support.model.AddCoinResponse;
import common.support.model.CoinConfig;
import common.support.model.CoinLevel;
import common.support.model.CoinResult;
import common.support.model.ConfirmOrDoubleCoinResponse;
import common.support.model.GoldTaskType;
import common.support.model.HomeData;
import common.support.model.HomeResponse;
import common.support.model.Info;
import common.support.model.TaskEvent;
import common.support.model.TaskInfo;
import common.support.model.UserTask;
import common.support.model.WebReportBean;
import common.support.model.config.ParameterConfig;
import common.support.model.event.LoginEvent;
import common.support.model.event.MainEnterViewEvent;
import common.support.model.event.UpdateAppProgressEvent;
import common.support.net.CoinHelper;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.provider.ProviderFactory;
import common.support.route.ARouterManager;
import common.support.share.ShareManager;
import common.support.share.data.ShareBean;
import common.support.share.data.ShareObject;
import common.support.utils.Base64Utils;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.RxTools;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.TimingUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other modules can open it by route; it also listens
 * for the results of the shares it opens through ShareManager.
 */
@Route(path = "/combusiness/webview")
public class TaskWebViewActivity extends BaseBridgeWebActivity implements ShareManager.ShareListener {

    /**
     * Taken from userTask.id when a task object was passed, otherwise from the "key_h5_task_id"
     * string extra; it is fixed in initData and handed to the report helper.
     */
    private String mTaskId;

    /**
     * Read from the "task_code_type" extra; when non-empty it keys the TimingUtil timer started in
     * initData and saved in onDestroy, so both calls must use the same value.
     */
    private String taskCodeType;

    /**
     * Deserialized from "key_h5_object"; stays null when the page is opened without a task, in
     * which case getConfig sends nothing and the per-game checks in onResume fall through.
     */
    private UserTask userTask = null;

    private final String TAG = TaskWebViewActivity.class.getSimpleName();

    /**
     * Stays false when the intent has no extras at all; with extras, initData defaults it to true
     * unless "KEY_H5_REFRESH" says otherwise.
     */
    protected boolean isNeedRefresh = false;//是否需要刷新页面

    /**
     * Created in initData and used by onStart and onStop without a null check, so it must exist
     * before the first onStart.
     */
    private TaskReportHelper mReportHelper;
    /**
     * Request code passed to the expression route in openExpressionMakeCamera and matched again in
     * onActivityResult.
     */
    private static final int REQUESTCODE_H5_MAKE_EXPRESSION = 101;

    /**
     * Full screen is chosen when the task's isFullScreen is 1 or the "key_h5_is_fullscreen" extra
     * is true; the "needFullScreen" URL query check is done only in initData. As a side step it
     * also points the task at the app-wide download task's URL for the two recommend-app codes.
     */
    @Override
    public boolean needFullScreen() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean isFullScreen = bundle.getBoolean("key_h5_is_fullscreen", false);
            userTask = (UserTask) bundle.getSerializable("key_h5_object");
            if (userTask != null) {
                // For the two recommend-app codes the task URL is replaced by the URL of the
                // matching download task held by the application context; when that task is null
                // the original URL stays.
                if("D_NEW_RECOMMEND_APP".equals(userTask.code)){
                    if(BaseApp.getContext().getDownAppUserTaskForSmallAct()!=null){
                        userTask.url=BaseApp.getContext().getDownAppUserTaskForSmallAct().url;
                    }
                }else if("D_NEW_RECOMMEND_APP_TWO".equals(userTask.code)){
                    if(BaseApp.getContext().getDownAppUserTaskForTwoAct()!=null){
                        userTask.url=BaseApp.getContext().getDownAppUserTaskForTwoAct().url;
                    }
                }
            }
            // Example: a task with isFullScreen 0 and the extra set to true still returns true
            // through the second branch; with no extras the result is false.
            if (userTask != null && userTask.isFullScreen == 1) {
                return true;
            } else if (isFullScreen) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getContentView() {
        // Layout that holds the llyWeb container looked up in initViews.
        return R.layout.task_web_activity;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The container is looked up only after the base views are built; EventBus registration
        // follows so the @Subscribe methods below start receiving, and onDestroy removes it.
        llyWeb = (LinearLayout) findViewById(R.id.llyWeb);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void registerNativeMethod() {
        // The base registration runs first, then JsRegisterMethodManager adds this activity's
        // native methods to webProxy.
        super.registerNativeMethod();
        JsRegisterMethodManager.registerMethod(this, webProxy);
    }

    @Override
    public void initData() {

        // Reads every launch flag before super.initData so the title bar, task and timing key are
        // settled when the base setup runs.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                boolean isFullScreen = bundle.getBoolean("key_h5_is_fullscreen", false);
                boolean isHideBackBtn = bundle.getBoolean("KEY_HIDE_BACK", false);
                // Defaults to true, so pages reload through refreshCallBack on every resume unless
                // the caller turns this off.
                isNeedRefresh = bundle.getBoolean("KEY_H5_REFRESH", true);
                if (isHideBackBtn) {
                    hideBackBtn();
                }
                // Read again here because initData keeps its own local flags; the task object
                // decides the task id further down.
                userTask = (UserTask) bundle.getSerializable("key_h5_object");
                // The URL is checked only when the extra did not already ask for full screen; for
                // example a task URL ending in "?needFullScreen=TRUE" turns full screen on, since
                // the compare ignores case.
                if (!isFullScreen) {
                    if (userTask != null && !TextUtils.isEmpty(userTask.url)) {
                        Uri uri = Uri.parse(userTask.url);
                        if (uri != null) {
                            String value = uri.getQueryParameter("needFullScreen");
                            if ("true".equalsIgnoreCase(value)) {
                                isFullScreen = true;
                            }
                        }
                    }
                }
                // Full screen sets the field, swaps in the H5 back icon, hides the title text and
                // makes the bar transparent so the page draws under it.
                if ((userTask != null && userTask.isFullScreen == 1) || isFullScreen) {
                    this.isFullScreen = true;
                    setLeftIcon(R.mipmap.ic_fanhui_h5);
                    titleTv.setVisibility(View.GONE);
                    titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (isFullScreen) {
                    titleTv.setVisibility(View.GONE);
                    titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                // Stored for the stay-time timer; absent or empty means no timing and no stay-time
                // report.
                taskCodeType = bundle.getString("task_code_type");

            }
        }
        super.initData();

        if (!TextUtils.isEmpty(taskCodeType)) {
            // Starts a timer keyed by the task code type; onDestroy reads the elapsed minutes back
            // with the same key.
            TimingUtil.beginTimeCalculate(taskCodeType);
        }

        // A passed task object wins over the "key_h5_task_id" extra; without either, mTaskId is
        // null and the helper gets a null id.
        if (null != userTask) {
            mTaskId = String.valueOf(userTask.id);
        } else {
            mTaskId = getIntent().getStringExtra("key_h5_task_id");
        }
        mReportHelper = new TaskReportHelper(mTaskId);
        // One visit report per initData call, sent once the task id is known.
        mReportHelper.reportTaskVisit();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onGameStop so the helper sees each visible interval of the page.
        mReportHelper.onGameStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the interval begun in onStart.
        mReportHelper.onGameStop();
    }

    @Override
    public void onResume() {
        // The listed game codes keep their state across resumes; any other page is asked to reload
        // its data through the page's refreshCallBack when isNeedRefresh is set.
        super.onResume();
        /**
         * 这些游戏页面不做页面重载
         */
        if (null != userTask && ("G16_BIG_WHELL".equals(userTask.code) || "G83_GARBAGE_GAME".equals(userTask.code)||"G91_DADISHU_GAME".equals(userTask.code)||"G99_BIANLIDIAN".equals(userTask.code)||"G91_FANPAI_GAME".equals(userTask.code))) {

        } else {
            if (isNeedRefresh) {
                notificationRefresh();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent delivered to the running page may ask for a popup ad instead of starting a
        // second page.
        super.onNewIntent(intent);
        showAdPop(intent);

    }

    /**
     * 显示广告
     *
     * @param i
     */
    private void showAdPop(Intent i) {

        try {
            // The same flag is saved before each ad shown from this page, here and in playAD,
            // invokeDoubleCoin and invokeAdWithTicket.
            ProcessKVHelper.saveBoolean("keyboard_is_in_app", true);

            // The ad only shows when the intent carries IS_SHOW_AD_IN_MAIN as true; the popup
            // position defaults to 0 and the task info may be null. Any exception is printed and
            // dropped so a bad extra does not stop the page.
            if (i.getBooleanExtra(ConstantLib.IS_SHOW_AD_IN_MAIN, false)) {
                int adPit = i.getIntExtra(Constants.POP_PAGE_ACTION, 0);
                TaskInfo task = (TaskInfo) i.getSerializableExtra(Constants.TASK_INFO);
                AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, adPit, task, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event id is parsed with StringUtils.parseInt and the work is posted to the UI thread;
     * each id maps to a fixed page number (11, 35, 38 or 40) and ids with no case are dropped.
     * Example: eventId "84" with data "win" sends a click on page 11, id 84, with {resultType:
     * "win"}.
     */
    @JavascriptInterface
    public void uploadEvent(String eventId, String data) {

        runOnUiThread(() -> {
            int eventID = StringUtils.parseInt(eventId);

            switch (eventID) {
                case 83:
                    // Event 83 is a plain show on page 11, with no payload.
                    CountUtil.doShow(BaseApp.getContext(), 11, eventID);
                    break;
                case 84:
                    // For 84 the raw data string becomes the "resultType" value; for 85 to 87 it
                    // becomes the "gold" value instead.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("resultType", data);
                    CountUtil.doClick(BaseApp.getContext(), 11, eventID, param);
                    break;
                case 85:
                    HashMap<String, String> paramToBack = new HashMap<>();
                    paramToBack.put("gold", data);
                    CountUtil.doShow(BaseApp.getContext(), 11, eventID, paramToBack);
                    break;
                case 86:
                    HashMap<String, String> paramOff = new HashMap<>();
                    paramOff.put("gold", data);
                    CountUtil.doCount(BaseApp.getContext(), 11, eventID, paramOff);
                    break;
                case 87:
                    HashMap<String, String> param2 = new HashMap<>();
                    param2.put("gold", data);
                    CountUtil.doShow(BaseApp.getContext(), 11, eventID, param2);
                    break;
                case 88:
                    CountUtil.doClick(BaseApp.getContext(), 11, eventID);
                    break;
                case 251:
                case 252:
                    try {
                        // Data must be a JSON object; if parsing or reporting throws, the
                        // exception is swallowed and nothing is counted.
                        Map prms = JsonUtil.objectFromJson(data, Map.class);
                        CountUtil.doCount(BaseApp.getContext(), 35, eventID, prms);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;
                case 269:
                    // Events 269 to 271 are counted on page 38 with no payload; the data string is
                    // ignored.
                    CountUtil.doCount(BaseApp.getContext(), 38, eventID);
                    break;
                case 270:
                    CountUtil.doCount(BaseApp.getContext(), 38, eventID);
                    break;
                case 271:
                    CountUtil.doCount(BaseApp.getContext(), 38, eventID);
                    break;
                case 300:
                case 314:
                case 315:
                    try {
                        // Only 300, 314 and 315 on page 40 carry a JSON payload; the ids listed
                        // below count without one.
                        Map prms = JsonUtil.objectFromJson(data, Map.class);
                        CountUtil.doCount(BaseApp.getContext(), 40, eventID, prms);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    break;
                case 301:
                case 302:
                case 303:
                case 304:
                case 305:
                case 306:
                case 307:
                case 308:
                case 309:
                case 310:
                case 311:
                case 312:
                case 313:
                case 316:
                case 317:
                case 318:
                case 319:
                case 320:
                case 321:
                    // Every id in this group is counted on page 40 and its data is ignored.
                    CountUtil.doCount(BaseApp.getContext(), 40, eventID);
                    break;
            }
        });

    }

    @JavascriptInterface
    public void reportTackEvent(String svrid, String eventId, String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                Map prms = JsonUtil.objectFromJson(data, Map.class);

                CountUtil.doCount(BaseApp.getContext(), Integer.parseInt(svrid), Integer.parseInt(eventId), prms);
            } catch (Exception e) {
            }
        } else {
            CountUtil.doCount(BaseApp.getContext(), Integer.parseInt(svrid), Integer.parseInt(eventId));
        }

    }

    @JavascriptInterface
    public void uploadGpEvent(String svrid, String eventId, String data) {
        int svr = Integer.valueOf(svrid);
        int eId = Integer.valueOf(eventId);
        // Empty data sends a plain count and returns; otherwise the data must parse as a JSON
        // object.
        if(TextUtils.isEmpty(data)){
            CountUtil.doCount(BaseApp.getContext(), svr, eId);
            return;
        }
        try {
            Map prms = JsonUtil.objectFromJson(data, Map.class);
            CountUtil.doCount(BaseApp.getContext(), svr, eId, prms);
        }catch (Exception e){
            e.getMessage();
        }
    }

    @JavascriptInterface
    public void hideBackBtn() {
        runOnUiThread(() -> setLeftIconVisiblity(View.GONE));
    }

    @JavascriptInterface
    public void reportEventWithAction(String eventJson) {
        try {
            if (StringUtils.isEmpty(eventJson)) return;
            handleWebReport(eventJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects JSON such as {"pageNo":"13","eventId":"5","action":"click","eventData":{...}}. Both
     * numbers go through StringUtils.parseInt, and any action other than show, click or close
     * reports nothing.
     */
    private void handleWebReport(String eventJson) {
        Gson gson = new Gson();
        WebReportBean bean = gson.fromJson(eventJson, WebReportBean.class);
        int pageNo = StringUtils.parseInt(bean.getPageNo());
        int eventId = StringUtils.parseInt(bean.getEventId());
        HashMap eventData = bean.getEventData();
        // An intent extra "params" holding a HashMap is merged into every event this page reports.
        Serializable serializable = getIntent().getSerializableExtra("params");
        // 页面参数合并到上报数据中
        if (serializable instanceof HashMap) {
            if (eventData == null) {
                eventData = new HashMap();
            }
            // putAll overwrites any key the page sent with the intent value of the same name; a
            // null eventData is replaced by an empty map first, so the payload variants below are
            // used.
            eventData.putAll((HashMap) serializable);
        }
        String action = bean.getAction();
        if (eventData != null) {
            if ("show".equals(action)) {
                CountUtil.doShow(BaseApp.getContext(), pageNo, eventId, eventData);
            } else if ("click".equals(action)) {
                CountUtil.doClick(BaseApp.getContext(), pageNo, eventId, eventData);
            } else if ("close".equals(action)) {
                CountUtil.doClose(BaseApp.getContext(), pageNo, eventId, eventData);
            }
        } else {
            if ("show".equals(action)) {
                CountUtil.doShow(BaseApp.getContext(), pageNo, eventId);
            } else if ("click".equals(action)) {
                CountUtil.doClick(BaseApp.getContext(), pageNo, eventId);
            } else if ("close".equals(action)) {
                CountUtil.doClose(BaseApp.getContext(), pageNo, eventId);
            }
        }
    }

    @JavascriptInterface
    public void getConfig() {

        if (null != userTask) {
            ParameterConfig config = ConfigUtils.getConfig();
            CoinConfig coinConfig = new CoinConfig();
            coinConfig.setRate(config.coinExchangeRate);

            List<CoinLevel> list = new ArrayList<>();
            List<TaskEvent> events = userTask.events;
            for (int i = 0; i < events.size(); i++) {
                CoinLevel level = new CoinLevel();
                TaskEvent taskEvent = events.get(i);
                level.setCoin(taskEvent.coin);
                level.setEventId(taskEvent.eventId);
                level.setScore(taskEvent.score);
                list.add(level);
            }
            coinConfig.setLevels(list);
            getConfigCallback(coinConfig);
        }
    }

    /**
     * The CoinResult is serialized by Gson and wrapped in single quotes as the argument of the
     * page's addCoinCallback; the load is skipped once webView is null.
     */
    public void addCoinCallBack(CoinResult coinResult) {
        runOnUiThread(() -> {
            Gson gson = new Gson();
            String data = "javascript:addCoinCallback('" + gson.toJson(coinResult) + "')";
            if (webView != null) {
                webView.loadUrl(data);
            }
        });
    }

    /**
     * Called from onResume; the page's refreshCallBack reloads its own data without reloading the
     * URL.
     */
    public void notificationRefresh() {
        try {
            runOnUiThread(() -> {
                if (webView != null) {
                    webView.loadUrl("javascript:refreshCallBack()");
                }
            });
        } catch (Exception e) {
        }
    }


    @JavascriptInterface
    public void shandwShare(String data) {
        try {
            // Invalid JSON lands in the outer catch and no share opens.
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("shareflag")) {
                if (jsonObject.getBoolean("shareflag")) {
                    runOnUiThread(() -> {
                        ShareObject shareObject = new ShareObject();
                        shareObject.title = "【趣键盘】玩游戏，赚现金！";
                        shareObject.content = "玩游戏送现金，我已经提现了，是真的，快来一起赚钱！";
                        shareObject.webUrl = "http://www.keyboard-app.example/static/game_download.html";
                        shareObject.thumbUrl = "http://static.keyboard-app.example/web/thumbnail.jpg";
                        ShareManager.getInstance().openShare(this, shareObject, this);
                    });
                }
            } else if (jsonObject.has("imgUrl")) {
                String imgurl = jsonObject.getString("imgUrl");
                if (jsonObject.has("thumbUrl")) {
                    jsonObject.getString("thumbUrl");
                }
                runOnUiThread(() -> {
                    ShareImageMedia media = new ShareImageMedia();
                    media.setImagePath(imgurl);
                    ShareManager.getInstance().openShare(this, media, this);
                });
            } else {
                runOnUiThread(() -> {
                    // Any missing key defaults to an empty string, so {"title":"A"} opens a share
                    // with empty content, link and thumbnail.
                    String title = "";
                    String content = "";
                    String webUrl = "";
                    String thumbUrl = "";
                    try {
                        if (jsonObject.has("title")) {
                            title = jsonObject.getString("title");
                        }
                        if (jsonObject.has("desc")) {
                            content = jsonObject.getString("desc");
                        }
                        if (jsonObject.has("link")) {
                            webUrl = jsonObject.getString("link");
                        }
                        if (jsonObject.has("thumbUrl")) {
                            thumbUrl = jsonObject.getString("thumbUrl");
                        }

                        ShareObject shareObject = new ShareObject();
                        shareObject.title = title;
                        shareObject.content = content;
                        shareObject.webUrl = webUrl;
                        shareObject.thumbUrl = thumbUrl;
                        ShareManager.getInstance().openShare(this, shareObject, this);
                    } catch (JSONException e) {
                        e.getMessage();
                    }

                });
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * 播放广告，播放完成后回调 playADCallback
     * @param adType 广告类型
     * @param eventId 事件id
     * @param adPositionId 广告位置
     */
    @JavascriptInterface
    public void playAD(String adType, String eventId, String adPositionId) {
        ProcessKVHelper.saveBoolean("keyboard_is_in_app", true);

        int type = Integer.valueOf(adType);
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.eventId = Integer.parseInt(eventId);
        int conf_note = 4;
        // The contains check is case-sensitive: "luckyspin" gives config 4 with position
        // "act_turntable_3", and "luckyspin_2" gives 9 with "act_turntable_2". "LUCKYSPIN" skips
        // this branch and, matching neither garbage id, keeps config 4 and leaves adPositionId
        // unset.
        if (adPositionId.contains("luckyspin")) {
            if (adPositionId.equalsIgnoreCase("luckyspin")) {
                conf_note = 4;
            } else {
                conf_note = 9;
            }
            taskInfo.adPositionId = conf_note == 4 ? "act_turntable_3" : "act_turntable_2";

        } else if (adPositionId.equalsIgnoreCase("act_ljfl_double_2")) {
            taskInfo.adPositionId = "act_ljfl_double_2";
            conf_note = GoldTaskType.GARBAGE_DOUBLE_VIDEO_TASK;
        } else if (adPositionId.equalsIgnoreCase("act_ljfl_live_2")) {
            taskInfo.adPositionId = "act_ljfl_live_2";
            conf_note = GoldTaskType.GARBAGE_ALIFE_VIDEO_TASK;
        }


        AdSdkManager.getInstance().showAdV2(type, conf_note, taskInfo, () -> {
            playADCallback(200);
        }, null);
    }


    /**
     * @param adType       广告类型
     * @param adPositionId 广告位置 id
     * @param eventId      事件 id
     */
    @JavascriptInterface
    public void playVideoAd(String adType, String adPositionId, String eventId) {
        playVideoAd(adType, adPositionId, eventId, 9);
    }


    /**
     * @param adType       广告类型
     * @param adPositionId 广告位置 id
     * @param eventId      事件 id
     * @param confNote     广告配置编号
     */
    @JavascriptInterface
    public void playVideoAd(String adType, String adPositionId, String eventId, int confNote) {

        int type = Integer.valueOf(adType);
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.eventId = StringUtils.parseInt(eventId);
        taskInfo.adPositionId = adPositionId;
        AdSdkManager.getInstance().showAdV2(type, confNote, taskInfo, () -> {
            playADCallback(200);
        }, null);
    }


    /**
     * The code is sent as a quoted string, so 200 reaches the page as '200'.
     */
    public void playADCallback(int code) {
        runOnUiThread(() -> {
            String data = "javascript:playADCallback('" + String.valueOf(code) + "')";
            if (webView != null) {
                webView.loadUrl(data);
            }
        });
    }


    /**
     * <p>
     * 加金币，结果通过 addCoinCallback 回传
     *
     * @param data
     */

    @JavascriptInterface
    public void addCoin(String data) {
        addCoinPost(data);
    }

    private void addCoinPost(String data) {
        // An error in either step sends nothing back, so the page gets no callback on failure.
        CoinHelper.addCoin(TaskWebViewActivity.this, data, new CoinHelper.AddCoinListener() {
            /**
             * 获取加币ticket
             * @param ticket
             */
            @Override
            public void onGetTicket(String ticket) {
                CoinHelper.ConfirmCoin(TaskWebViewActivity.this, ticket, new CoinHelper.ConfirmCoinListener() {
                    /**
                     * 获取确认加币的结果
                     * @param confirmDoubleData
                     */
                    @Override
                    public void onGetConfirmCoin(ConfirmOrDoubleCoinResponse.ConfirmDoubleData confirmDoubleData) {
                        // Only a confirm with data reports success, with code 200 and the
                        // confirmed coin count.
                        if (confirmDoubleData != null) {
                            CoinResult coinResult = new CoinResult();
                            coinResult.setCode(200);
                            coinResult.setCoin(confirmDoubleData.coin);
                            addCoinCallBack(coinResult);
                        }
                    }

                    @Override
                    public void onGetError(int code, String error) {
                    }
                });
            }

            @Override
            public void onGetError(int code, String error) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the base class.
        super.onConfigurationChanged(newConfig);
    }

    @JavascriptInterface
    public void setWebviewTitle(String title) {
        // The title change is posted to the UI thread like every other view change from the
        // bridge.
        runOnUiThread(() -> setTitleText(title));
    }

    /**
     * Same delivery pattern as addCoinCallBack: Gson JSON inside single quotes, skipped when
     * webView is null.
     */
    public void getConfigCallback(CoinConfig coinConfig) {
        runOnUiThread(() -> {
            Gson gson = new Gson();
            String data = "javascript:getConfigCallback('" + gson.toJson(coinConfig) + "')";
            if (webView != null) {
                webView.loadUrl(data);
            }
        });
    }

    /**
     * 获取小游戏参数
     */
    @JavascriptInterface
    public void getWebDrawMoneyTwoYuanInfo() {
        runOnUiThread(() -> {
            HashMap<String, Object> map = getWebDrawMoneyTwoYuanParams(TaskWebViewActivity.this);
            Gson gson = new Gson();
            String data = "javascript:getWebDrawMoneyTwoYuanInfoCallback('" + gson.toJson(map) + "')";
            if (webView != null) {
                webView.loadUrl(data);
            }
        });
    }

    /**
     * The download status maps to a stage: 0 and 1 become 1, 2 stays 2, 3 stays 3 and anything
     * else becomes 0. isDownLoad is true only for status 1, so status 0 and 1 share stage "1" but
     * differ there. The task's events list must have at least one entry, since the first event id
     * is sent.
     */
    public HashMap<String, Object> getWebDrawMoneyTwoYuanParams(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        ParameterConfig config = ConfigUtils.getConfig();
        if (BaseApp.getContext().getDownAppUserTaskForTwoAct() != null) {
            int downState = TaskDownloadManager.getInstance().getDownloadTaskStatusFormOut(context, BaseApp.getContext().getDownAppUserTaskForTwoAct());
            // 下载状态映射为 H5 的阶段值
            int state = 0;
            switch (downState) {
                case 0:
                case 1:
                    state = 1;
                    break;
                case 2:
                    state = 2;
                    break;
                case 3:
                    state = 3;
                    break;
            }

            // Only this variant sends the small-task status, and only when a config is loaded.
            if (config != null) {
                map.put("smallTaskStatus", config.thirtyCentStatus);
            }
            map.put("stage", String.valueOf(state));
            map.put("isDownLoad", downState == 1 ? true : false);
            map.put("appName", BaseApp.getContext().getDownAppUserTaskForTwoAct().name);
            map.put("appLogo", BaseApp.getContext().getDownAppUserTaskForTwoAct().smallImage);
            map.put("appDes", BaseApp.getContext().getDownAppUserTaskForTwoAct().description);
            map.put("eventId", BaseApp.getContext().getDownAppUserTaskForTwoAct().events.get(0).eventId);
            map.put("packageName", BaseApp.getContext().getDownAppUserTaskForTwoAct().packageName);
            map.put("coin", BaseApp.getContext().getDownAppUserTaskForTwoAct().coin);
            if (userTask != null && !TextUtils.isEmpty(userTask.form)) {
                // The current page task's form value is added when present.
                map.put("userTask", userTask.form);
            }


        }
        return map;
    }

    /**
     * 获取小游戏参数
     */
    @JavascriptInterface
    public void getWebDrawMoneyInfo() {
        runOnUiThread(() -> {
            HashMap<String, Object> map = getWebDrawMoneyParams(TaskWebViewActivity.this);
            Gson gson = new Gson();
            String data = "javascript:getWebDrawMoneyInfoCallback('" + gson.toJson(map) + "')";
            if (webView != null) {
                webView.loadUrl(data);
            }
        });
    }

    /**
     * Example: a download status of 2 gives stage "2" and isDownLoad false; no small task gives an
     * empty map.
     */
    public HashMap<String, Object> getWebDrawMoneyParams(Context context) {
        HashMap<String, Object> map = new HashMap<>();

        if (BaseApp.getContext().getDownAppUserTaskForSmallAct() != null) {
            int downState = TaskDownloadManager.getInstance().getDownloadTaskStatusFormOut(context, BaseApp.getContext().getDownAppUserTaskForSmallAct());
            // 下载状态映射为 H5 的阶段值
            int state = 0;
            switch (downState) {
                case 0:
                case 1:
                    state = 1;
                    break;
                case 2:
                    state = 2;
                    break;
                case 3:
                    state = 3;
                    break;
            }
            map.put("stage", String.valueOf(state));
            map.put("isDownLoad", downState == 1 ? true : false);
            map.put("appName", BaseApp.getContext().getDownAppUserTaskForSmallAct().name);
            map.put("appLogo", BaseApp.getContext().getDownAppUserTaskForSmallAct().smallImage);
            map.put("appDes", BaseApp.getContext().getDownAppUserTaskForSmallAct().description);
            map.put("eventId", BaseApp.getContext().getDownAppUserTaskForSmallAct().events.get(0).eventId);
            map.put("packageName", BaseApp.getContext().getDownAppUserTaskForSmallAct().packageName);
            map.put("coin", BaseApp.getContext().getDownAppUserTaskForSmallAct().coin);
            if (userTask != null && !TextUtils.isEmpty(userTask.form)) {
                map.put("userTask", userTask.form);
            }


        }
        return map;
    }

    /**
     * <p>
     * 下载app
     */
    @JavascriptInterface
    public void downLoadApp(String type) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(type) && type.equals("1")) {
                if (BaseApp.getContext().getDownAppUserTaskForSmallAct() != null) {
                    TaskDownloadManager.getInstance().showTaskDownloadFromWebview(TaskWebViewActivity.this, BaseApp.getContext().getDownAppUserTaskForSmallAct());
                }
            } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
                if (BaseApp.getContext().getDownAppUserTaskForTwoAct() != null) {
                    TaskDownloadManager.getInstance().showTaskDownloadFromWebview(TaskWebViewActivity.this, BaseApp.getContext().getDownAppUserTaskForTwoAct());
                }
            }
        });
    }

    /**
     * <p>
     * 安装app
     */
    @JavascriptInterface
    public void installApp(String type) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(type) && type.equals("1")) {
                if (BaseApp.getContext().getDownAppUserTaskForSmallAct() != null) {
                    TaskDownloadManager.getInstance().showTaskDownloadFromWebview(TaskWebViewActivity.this, BaseApp.getContext().getDownAppUserTaskForSmallAct());
                }
            } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
                if (BaseApp.getContext().getDownAppUserTaskForTwoAct() != null) {
                    TaskDownloadManager.getInstance().showTaskDownloadFromWebview(TaskWebViewActivity.this, BaseApp.getContext().getDownAppUserTaskForTwoAct());
                }
            }
        });
    }

    /**
     * <p>
     * 打开app
     */
    @JavascriptInterface
    public void openInstalledApp(String type) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(type) && type.equals("1")) {
                if (BaseApp.getContext().getDownAppUserTaskForSmallAct() != null) {
                    TaskDownloadManager.getInstance().showTaskDownloadFromWebview(TaskWebViewActivity.this, BaseApp.getContext().getDownAppUserTaskForSmallAct());
                }
            } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
                if (BaseApp.getContext().getDownAppUserTaskForTwoAct() != null) {
                    TaskDownloadManager.getInstance().showTaskDownloadFromWebview(TaskWebViewActivity.this, BaseApp.getContext().getDownAppUserTaskForTwoAct());
                }
            }
        });
    }

    @JavascriptInterface
    public void drawMoney(String type) {
        runOnUiThread(() -> {
            if (UserUtils.isLogin()) {
                JumpUitls.jumpToForUpEvent(TaskWebViewActivity.this, CashActivity.class, null, "35");
            } else {
                JumpUitls.jumpToForUpEvent(TaskWebViewActivity.this, LoginActivity.class, CashActivity.class, "2");
            }
        });
    }

    @Override
    public void saveDowloadTaskCode() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAppProgressEvent(UpdateAppProgressEvent updateAppProgressEvent) {
        if (updateAppProgressEvent.progress != null) {
            int percent = (int) (updateAppProgressEvent.progress.fraction * 100);
            HashMap<String, String> map = new HashMap<>();
            map.put("progress", String.valueOf(percent));
            Gson gson = new Gson();
            String data = "javascript:downLoadAppCallback('" + gson.toJson(map) + "')";
            if (webView != null) {
                webView.loadUrl(data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroyPageEvent(OnDestroyPageEvent onDestroyPageEvent) {
        finish();
    }


    @Override
    public void onDestroy() {

        if(!TextUtils.isEmpty(taskCodeType)){
            int minutes = TimingUtil.saveTimeCalculate(this,taskCodeType);
            long stayMillis = 0;
            if(minutes>0){
                stayMillis = minutes*60*1000;
            }

            HashMap<String , String> map = new HashMap<>();
            map.put("categoryName",title);
            if(userTask != null){
                map.put("taskID",String.valueOf(userTask.id));
            }
            map.put("stayTime",String.valueOf(stayMillis));
            CountUtil.doClick(this,13,103,map);

        }

        // Sent on every destroy, timed or not, before EventBus is released.
        MainEnterViewEvent.send();
        // The registration check avoids unregistering twice; super.onDestroy runs last, after this
        // page's own cleanup.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @JavascriptInterface
    public void login() {
        // The login result is not returned here; it arrives later through the LoginEvent handled
        // in onLogin and reaches the page via loginCallBack.
        JumpUitls.jumpToActivity(TaskWebViewActivity.this, LoginActivity.class);
    }

    @JavascriptInterface
    public void deviceInfo() {
        // Replies with JSON such as {"statusBarHeight":63} through deviceInfoCallBack.
        String data = String.format("{\"statusBarHeight\":%d}", BarUtils.getStatusBarHeight());
        deviceInfoCallBack(data);
    }

    @JavascriptInterface
    public void invokeHomeInfoApi(String url, String method, String parameter, String callBackMethodName) {
        if ("get".equalsIgnoreCase(method)) {
            NetUtils.getRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, HomeResponse.class, new NetUtils.OnGetNetDataListener() {
                @Override
                public HttpParams onParams(HttpParams httpParams) {
                    return httpParams;
                }

                @Override
                public void onSuccess(Object result) {
                    // A finishing page or a released web view drops the response before any work
                    // is done.
                    if (isFinishing() || webView == null) {
                        return;
                    }
                    HomeResponse response = (HomeResponse) result;
                    runOnUiThread(() -> {
                        try {
                            // A failure while adjusting or serializing the data is swallowed and
                            // the page gets no reply.
                            String data = getDataJsonStr(response.data);
                            String script = "javascript:" + callBackMethodName + "('" + data + "')";
                            webView.loadUrl(script);
                        } catch (Exception e) {
                        }
                    });

                }

                @Override
                public void onFail(int code, String error, Object result) {
                }
            });
        } else {
            NetUtils.postRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, HomeResponse.class, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap httpParams) {
                    if (!TextUtils.isEmpty(parameter)) {
                        return JsonUtil.objectFromJson(parameter, HashMap.class);
                    }
                    return httpParams;
                }

                @Override
                public void onSuccess(Object result) {
                    if (webView == null) {
                        return;

                    }
                    if (isFinishing()) {
                        return;

                    }
                    HomeResponse response = (HomeResponse) result;
                    runOnUiThread(() -> {
                        try {
                            String data = getDataJsonStr(response.data);
                            String script = "javascript:" + callBackMethodName + "('" + data + "')";
                            webView.loadUrl(script);
                        } catch (Exception e) {
                        }
                    });

                }

                @Override
                public void onFail(int code, String error, Object result) {
                }
            });
        }
    }

    @JavascriptInterface
    public void invokeSignAddCoin(String url, String method, String parameter, String callBackMethodName) {
        if (!"get".equalsIgnoreCase(method)) {
            NetUtils.postRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, AddCoinResponse.class, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap httpParams) {
                    if (!TextUtils.isEmpty(parameter)) {
                        return JsonUtil.objectFromJson(parameter, HashMap.class);
                    }
                    return httpParams;
                }

                @Override
                public void onSuccess(Object result) {
                    // A null result, a finishing page or null response data ends the call without
                    // a reply.
                    if (result == null) {
                        return;
                    }
                    if (isFinishing()) {
                        return;

                    }
                    AddCoinResponse addCoinResponse = (AddCoinResponse) result;
                    runOnUiThread(() -> {
                        try {
                            if (addCoinResponse != null && addCoinResponse.data != null) {
                                String data = new Gson().toJson(addCoinResponse.data);
                                String script = "javascript:" + callBackMethodName + "('" + data + "')";
                                webView.loadUrl(script);
                            }
                        } catch (Exception e) {
                        }
                    });
                }

                @Override
                public void onFail(int code, String error, Object result) {
                    // On failure the server's error text is shown as a toast; the page itself gets
                    // no callback.
                    ToastUtils.showCustomToast(BaseApp.getContext(), error);

                }
            });
        }
    }

    @JavascriptInterface
    public void invokeDoubleCoin(String adType, String adPositionId, String adCode, boolean isAction) {
        ProcessKVHelper.saveBoolean("keyboard_is_in_app", true);

        TaskInfo info = new TaskInfo();
        info.isGoldDouble = isAction;
        info.adPositionId = adPositionId;
        info.ticket = "001";
        ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(adType), Integer.parseInt(adCode), info,
                null, null);
    }

    @JavascriptInterface
    public void invokeSignConfirmCoin(String url, String method, String parameter, String callBackMethodName) {
        if (isFinishing()) {
            return;
        }

        if (!"get".equalsIgnoreCase(method)) {
            NetUtils.postRequest(BaseApp.getContext(), Urls.getBaseUrl() + url, ConfirmOrDoubleCoinResponse.class, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap httpParams) {
                    if (!TextUtils.isEmpty(parameter)) {
                        return JsonUtil.objectFromJson(parameter, HashMap.class);
                    }
                    return httpParams;
                }

                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        return;
                    }

                    if (isFinishing()) {
                        return;

                    }


                    ConfirmOrDoubleCoinResponse addCoinResponse = (ConfirmOrDoubleCoinResponse) result;
                    // Only a response with data is forwarded; failures and empty data send
                    // nothing.
                    if (addCoinResponse.data != null) {
                        runOnUiThread(() -> {
                            try {
                                String confirmDoubleData = new Gson().toJson(addCoinResponse.data);
                                String script = "javascript:" + callBackMethodName + "('" + confirmDoubleData + "')";
                                webView.loadUrl(script);
                            } catch (Exception e) {
                            }
                        });
                    }


                }

                @Override
                public void onFail(int code, String error, Object result) {

                }
            });
        }
    }


    @JavascriptInterface
    public void invokeAdWithTicket(String adType, String taskId, String adPositionId, String adCode, boolean autoPlay, boolean isAction, String ticket) {

        ProcessKVHelper.saveBoolean("keyboard_is_in_app", true);
        TaskInfo info = new TaskInfo();
        info.taskId = StringUtils.parseInt(taskId);
        info.eventId = StringUtils.parseInt(taskId);
        info.isGoldDouble = isAction;
        info.ticket = ticket;
        info.adPositionId = adPositionId;


        if (Integer.parseInt(adType) == AdType.AD_VIDEO) {
            ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(adType), Integer.parseInt(adCode), info,
                    null, null);
        } else {
            ServiceManager.getService(FastAppAdService.class).showAd(Integer.parseInt(adType), Integer.parseInt(adCode), info, () -> {

            }, new AdCoinReceiverLister() {
                @Override
                public void onReceiverCoinSuccess(int coins, int num) {
                    CountUtil.doShow(BaseApp.getContext(),8,72);
                }

                @Override
                public void onReceiverCoinError(int code, String errMsg) {

                }
            });
        }


    }

    /**
     * Adjusts the daily task list in place before Gson serializes the whole HomeData. Tasks with
     * status 3 or no coin task are skipped. A task reaches status 2 when its stored count meets
     * its duration, or, when duration is -1, when its share count meets a non-zero maxNum.
     */
    private String getDataJsonStr(HomeData homadata) {
        List<Info> taskList = homadata.daily.getInfos();
        for (int i = 0; i < taskList.size(); i++) {
            Info info = taskList.get(i);
            if (info.getCoinTask() != null && info.getStatus() != 3) {
                String code = info.getCoinTask().code;
                if (!"N20_SIGN_UP".equals(code)) {
                    // The stored count is kept under the task code itself and defaults to 0; the
                    // sign-up task never takes this path.
                    int alreadyCount = (Integer) SPUtils.get(BaseApp.getContext(), code, Integer.valueOf(0));
                    if (info.getDuration() != -1) {
                        if (alreadyCount >= info.getDuration()) {
                            info.setStatus(2);
                        }
                    } else {
                        alreadyCount = TimingUtil.getActionCount(BaseApp.getContext(), "ShareTask", code);
                        // Example: maxNum 3 with a share count of 3 sets status 2, while maxNum 0
                        // never does, however large the count.
                        if (alreadyCount >= info.getMaxNum()) {
                            if (info.getMaxNum() != 0) {
                                info.setStatus(2);
                            }
                        }

                    }
                }
                // For single-count tasks other than the three listed codes, the finished amount
                // shown by the page is filled in here.
                if (info.getMaxNum() <= 1) {
                    if ("N20_SIGN_UP".equals(code) || "D_CPC_4_ANDROID".equals(code) || "D_CPC_5_ANDROID".equals(code)) {
                        continue;
                    }
                    int duration = info.getDuration();
                    if (duration != -1) {
                        // Example: duration 10 with a timed count of 12 sets finishNum to 10, so
                        // the value never exceeds the duration.
                        int allreadyCount = TimingUtil.getTimeCalculate(BaseApp.getContext(), code);
                        if (allreadyCount > duration || info.getStatus() == 3) {
                            allreadyCount = duration;
                        }

                        info.setFinishNum(allreadyCount);
                    } else {
                        int maxNum = info.getMaxNum();
                        if (maxNum > 0) {
                            // With no duration the share count is used instead, capped at maxNum;
                            // maxNum 0 leaves finishNum untouched.
                            int allreadyCount = TimingUtil.getActionCount(BaseApp.getContext(), "ShareTask", code);
                            if (allreadyCount >= maxNum || info.getStatus() == 3) {
                                allreadyCount = maxNum;
                            }
                            info.setFinishNum(allreadyCount);
                        }
                    }
                }

            }
        }
        return new Gson().toJson(homadata);
    }

    /**
     * The data is placed inside single quotes unchanged, so it must already be valid in that
     * position.
     */
    private void doubleCoinsInfoCallBack(String data) {
        runOnUiThread(() -> {
            String script = "javascript:doubleCoinsInfoCallBack('" + data + "')";
            if (webView != null) {
                webView.loadUrl(script);
            }
        });
    }

    /**
     * Same pattern as doubleCoinsInfoCallBack, calling the page's doublingImmediatelyCallBack.
     */
    private void doublingImmediatelyCallBack(String data) {
        runOnUiThread(() -> {
            String script = "javascript:doublingImmediatelyCallBack('" + data + "')";
            if (webView != null) {
                webView.loadUrl(script);
            }
        });
    }

    /**
     * Receives the {"isLogin":...} string built in onLogin.
     */
    private void loginCallBack(String data) {
        runOnUiThread(() -> {
            String script = "javascript:loginCallBack('" + data + "')";
            if (webView != null) {
                webView.loadUrl(script);
            }
        });

    }

    /**
     * Receives the status-bar JSON built in deviceInfo.
     */
    private void deviceInfoCallBack(String data) {
        runOnUiThread(() -> {
            String script = "javascript:deviceInfoCallBack('" + data + "')";
            if (webView != null) {
                webView.loadUrl(script);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        String state = String.format("{\"isLogin\":%d}", loginEvent.isLoginOk() ? 1 : 0);
        loginCallBack(state);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries the image path and coordinates, with 0 when they are absent; any
        // other result sends an empty reply so the page is not left waiting.
        if (requestCode == REQUESTCODE_H5_MAKE_EXPRESSION) {
            if (resultCode == 1) {
                playH5MakeExpressionCallback(data.getStringExtra("imagePath"),
                        data.getDoubleExtra("lat", 0),
                        data.getDoubleExtra("lon", 0));
            } else {
                playH5MakeExpressionCallback("", 0, 0);
            }
        }
    }

    /**
     * The image is Base64-encoded on a worker thread, then sent on the UI thread. With a non-zero
     * latitude the reply is {"path":"path","content":...,"lat":...,"lon":...}, for example lat
     * 31.2 becomes 31.200000 under Locale.US; otherwise only content is sent, and an empty
     * encoding sends ''.
     */
    private void playH5MakeExpressionCallback(String path, double lat, double lon) {
        RxTools.newThread(new RxTools.IRxNewThread<String>() {
            @Override
            public String onExecute(Object o) {
                if (!TextUtils.isEmpty(path)) {
                    return Base64Utils.imageToBase64(path);
                }
                return null;
            }

            @Override
            public void onDone(String base64) {
                runOnUiThread(() -> {
                    // Only latitude is compared with 0, so a zero latitude with a non-zero
                    // longitude still sends the content-only form.
                    String script = "javascript:expressionMakeCameraCallback('" + (!TextUtils.isEmpty(base64) ? (
                            Double.compare(lat, 0d) != 0
                                    ? String.format(Locale.US, "{\"path\":\"path\",\"content\":\"%s\", \"lat\":%f, \"lon\":%f}", base64, lat, lon)
                                    : String.format("{\"content\":\"%s\"}", base64))
                            : "")
                            + "')";
                    if (webView != null) {
                        webView.loadUrl(script);
                    }
                    // The image file is deleted once it has been sent; an empty path names no
                    // existing file, so nothing is removed.
                    File dest = new File(path);
                    if (dest.exists()) {
                        dest.delete();
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void openExpressionMakeCamera(String type, boolean isH5Make) {
        // The type argument is ignored and the route always gets type 2; the result returns
        // through onActivityResult under REQUESTCODE_H5_MAKE_EXPRESSION.
        ARouter.getInstance()
                .build("/expression/emotion/route")
                .withInt("type", 2)
                .withBoolean("h5_make", isH5Make)
                .navigation(this, REQUESTCODE_H5_MAKE_EXPRESSION);
    }

    @JavascriptInterface
    public void saveExpressionToLocalStorage(long downloadId, String shortUrl, String localPath) {
        // Hands the download id, short URL and local path straight to the expression provider.
        ProviderFactory.getInstance().getExpressionMakeProvider().saveLocalExpression(this, downloadId, shortUrl, localPath);
    }

    @JavascriptInterface
    @Override
    public void closeMe() {
        // Lets the page close itself; onDestroy then sends the stay-time report and releases
        // EventBus.
        finish();
    }


    @JavascriptInterface
    public void invokeGeneralH5(String url, int isFullScreen, int isHideBack) {

        // Passes the URL and both flags unchanged to FastAppAdService.
        ServiceManager.getService(FastAppAdService.class).invokeGeneralH5(url, isFullScreen, isHideBack);

    }

    /**
     * @param data h5 传递过来的数据
     */
    @JavascriptInterface
    public void invokeJSPeedShare(String data) {
        // An empty payload shows a share-failed toast; JSON that parses to null, or a finishing
        // page, ends silently.
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showSafeToast(BaseApp.getContext(), "分享失败");
            return;
        }
        ShareBean shareBean = new Gson().fromJson(data, ShareBean.class);
        if (shareBean == null || isFinishing()) {
            return;
        }
        // Opens the share page with the parsed bean and mode 1.
        ARouterManager.gotoShareActivity(this, shareBean, 1);
    }


    @JavascriptInterface
    public void invokeChengJiu(String url, int isFullScreen, int isHideBack) {


        try {
            // Delegated to FastAppAdService; any exception is swallowed, so the page gets no
            // error.
            ServiceManager.getService(FastAppAdService.class).invokeChengJiu(url, isFullScreen, isHideBack);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * @param url            接口路径
     * @param method         请求方式
     * @param requestParamer 请求的参数
     * @param callJsBack     回调的js方法名称
     */
    @JavascriptInterface
    public void invokeJsRequestApi(String url, String method, String requestParamer, String callJsBack) {
        try {
                if ("get".equalsIgnoreCase(method)) {
                NetUtils.JSAPIUtils.getJsRequest(Urls.getBaseUrl()+url,new NetUtils.OnGetNetDataListener(){
                    @Override
                    public HttpParams onParams(HttpParams httpParams) {
                        if(!TextUtils.isEmpty(requestParamer)){
                            for (Map.Entry<String, String> entry : JsonUtil.parseJsonOnlyString(requestParamer).entrySet()) {
                                Object value = entry.getValue();
                                httpParams.put(entry.getKey(), String.valueOf(value));
                            }
                        }
                        return httpParams;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (!TextUtils.isEmpty(callJsBack)) {
                            runOnUiThread(() -> {
                                try {
                                    String resultStr="";
                                    if(result!=null){
                                        resultStr=(String)result;
                                    }
                                    // JSONObject.quote escapes quotes and backslashes and wraps
                                    // the text in double quotes, so {"a":1} reaches the page as
                                    // callJsBack("{\"a\":1}"); a null result becomes "".
                                    String script = "javascript:" + callJsBack + "(" + JSONObject.quote(resultStr) + ")";
                                    webView.loadUrl(script);
                                } catch (Exception e) {
                                }
                            });

                        }
                    }

                    @Override
                    public void onFail(int code, String error, Object result) {
                    }
                });


            } else {
                NetUtils.JSAPIUtils.postJsRequest(Urls.getBaseUrl()+url, new NetUtils.OnPostNetDataListener() {
                    @Override
                    public HashMap<String, Object> onParams(HashMap httpParams) {
                        if (!TextUtils.isEmpty(requestParamer)) {
                            for (Map.Entry<String, String> entry : JsonUtil.parseJsonOnlyString(requestParamer).entrySet()) {
                                Object value = entry.getValue();
                                httpParams.put(entry.getKey(), String.valueOf(value));
                            }
                        }
                        return httpParams;
                    }

                    @Override
                    public void onSuccess(Object result) {

                        if (!TextUtils.isEmpty(callJsBack)) {
                            runOnUiThread(() -> {
                                try {
                                    String resultStr="";
                                    if(result!=null){
                                        resultStr=(String)result;
                                    }
                                    // Same quoting as the GET branch, so both methods hand the
                                    // page one string argument.
                                    String script = "javascript:" + callJsBack + "(" + JSONObject.quote(resultStr) + ")";
                                    webView.loadUrl(script);
                                } catch (Exception e) {
                                }

                            });
                        }


                    }

                    @Override
                    public void onFail(int code, String error, Object result) {

                    }

                });
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public void onShareSuccess(PlatformType platformType) {
        if (webView != null) {
            webView.post(() -> webView.loadUrl("javascript:shandwshare.success()"));
        }
    }

    @Override
    public void onCancel(PlatformType platformType) {
        if (webView != null) {
            webView.post(() -> webView.loadUrl("javascript:shandwshare.cancel()"));
        }
    }

    @Override
    public void onShareClick(PlatformType platformType) {

    }

    @Override
    public void onError(PlatformType platformType, Throwable throwable) {

    }

    @Override
    public void onStart(PlatformType platformType) {

    }

}
