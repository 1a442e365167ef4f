/*
 * Runs the app's home screen: it builds a tab pager and sends push, task and deep-link intents to
 * a tab or a web page. When the launching intent's IndexConfig has audit mode 1, only a two-tab
 * set is built; otherwise the full set is built. onCreate starts a chain of steps: the phone and
 * storage permission prompt, then an update check, then the vendor background-start dialog, and
 * each config fetch ends by showing any ad popup the intent asks for. homeTabs order matches pager
 * positions, so page listeners and tab-switch events look tabs up by index. EventBus subscriptions
 * switch tabs, finish the screen or open the keyboard guide. Broadcast receivers track
 * input-method changes while started and, with the video tab, connectivity changes.
 */
package com.qualavel.client.fast;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.sylelix.innosdk.pb.InnoMain;
import com.brinotia.jb.combusiness.web.TaskWebViewActivity;
import com.brinotia.jb.hybrids.ui.pig.SmartPigFragment;
import com.norvarel.feed.video.config.FeedHostCallSdkEvent;
import com.norvarel.qukan.basic.NetWorkChangeEvent;
import com.lzy.okgo.model.HttpParams;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.Constants;
import com.qualavel.client.fast.home.BoTabNavigationManager;
import com.qualavel.client.fast.home.HomeFragmentAdapter;
import com.qualavel.client.fast.home.HomeTabView;
import com.qualavel.client.fast.home.IHomeTab;
import com.qualavel.client.fast.home.MeTab;
import com.qualavel.client.fast.home.MeTrilaModeTab;
import com.qualavel.client.fast.home.SettingsTab;
import com.qualavel.client.fast.home.makemoney.MakeMoneyTab;
import com.qualavel.client.fast.home.pig.SmartPigTab;
import com.qualavel.client.fast.home.shortvieo.NetWorkChangeReceiver;
import com.qualavel.client.fast.home.shortvieo.ShortVideoTab;
import com.qualavel.client.fast.home.shortvieo.ShortXVideoFragment;
import com.qualavel.client.fast.home.welfare.WelfareTab;
import com.qualavel.client.pinyin.InputMethodGuideActivity;
import com.qualavel.client.pinyin.helper.InstalledAppTrackHelper;
import com.qualavel.client.pinyin.kbatv.KbAvPort;

import common.biz.ServiceManager;
import common.biz.home.HomeEvents;
import common.biz.service.FastAppComService;
import common.biz.service.ad.AdType;
import common.support.CancellationCountDownUtils;
import common.support.base.BaseApp;
import common.support.constant.ConstantLib;
import common.support.download.update.CheckUpdateListener;
import common.support.download.update.UpdateCountListener;
import common.support.download.update.UpdateHelper;
import common.support.download.update.UpdateManager;
import common.support.download.update.VersionData;
import common.support.event.OnShowSettingKeyEvent;
import common.support.helper.ITrialModeL;
import common.support.helper.ProcessKVHelper;
import common.support.helper.TrialModeHelper;
import common.support.model.Info;
import common.support.model.InspireStatusResponse;
import common.support.model.KeyboardTask;
import common.support.model.TaskInfo;
import common.support.model.config.AppConfig;
import common.support.model.config.GoldBoxConfig;
import common.support.model.config.IndexConfig;
import common.support.model.config.ParameterConfig;
import common.support.model.event.MainFinishEvent;
import common.support.model.event.ShowOpenPermissionEvent;
import common.support.model.response.GoldBoxConfigResponse;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.push.PushExtraDataEntity;
import common.support.route.ARouterManager;
import common.support.tools.CoinMisUtils;
import common.support.tools.DialogUtil;
import common.support.utils.ActivityStack;
import common.support.utils.BasePermissionUtils;
import common.support.utils.CacheUtil;
import common.support.utils.ConfigUtils;
import common.support.utils.ConstantKeys;
import common.support.utils.CountUtil;
import common.support.utils.LifecycleUtils;
import common.support.utils.MiitHelper;
import common.support.utils.OSUtils;
import common.support.utils.PermissionUtils;
import common.support.utils.ResUtil;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.TimeUtils;
import common.support.utils.TimingUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.utils.pools.ThreadPoolProxyFactory;
import common.support.webbean.JsJumpBean;
import common.support.widget.PermissionBottomTipView;
import common.support.widget.SwipeControlViewPager;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

/**
 * Registered under the ConstantKeys.FAST_MAIN route so ARouter can open it. Through ITrialModeL,
 * onGetTrialMode rebuilds the tabs for review mode. Through MiitHelper.AppIdsUpdater, OnIdsAvalid
 * receives the device id that MiitHelper looks up in onCreate.
 */
@Route(path = ConstantKeys.FAST_MAIN)
public class MainActivity extends AppCompatActivity implements ITrialModeL, MiitHelper.AppIdsUpdater {

    /**
     * Preference flag for the phone-and-storage explanation dialog; it is set as soon as the
     * dialog is shown, so the dialog appears at most once per install.
     */
    private static final String KEY_PHONE_STORAGE_PERMISSION_TIP = "key_phone_storage_permission_tip";

    /**
     * Ordered tab list; the tab at index i backs pager page i, so onPageSelected and
     * switchTabEvent map positions and names through this list. It is cleared and refilled on
     * every tab rebuild.
     */
    private List<IHomeTab> homeTabs = new LinkedList<>();
    /**
     * Same tabs keyed by getName(); initTab() uses it to test whether the "shortVideo" tab is
     * present before decorating the transparent tab bar.
     */
    private Map<String, IHomeTab> homeTabMap = new ConcurrentHashMap<>();
    private SwipeControlViewPager pager;
    private TabLayout tabLayout;
    private View viewContent;
    /**
     * Page selected after a tab build: 2 when replaceHomePage is set, else 0. The value is clamped
     * to the tab count, so a stale 2 becomes 0 for the two-tab set.
     */
    private int initialPosition = 0;
    private HomeFragmentAdapter homeAdapter;
    /**
     * Allows the background-start dialog to show; checkXiaomiPermission clears it when the dialog
     * opens, and ShowOpenPermissionEvent sets it again.
     */
    private boolean showOpenActivityPermission = true;
    /**
     * True only while the background-start dialog is on screen; it stops a second dialog from
     * stacking on the first.
     */
    private boolean isOpenActivityPermissionShow = false;
    private boolean isShowGoldPop = false;
    /**
     * Set when the user is sent to the app's system settings page, so the next onResume runs the
     * permission check again.
     */
    private boolean needReCheckPermission = false;
    /**
     * Read from TrialModeHelper only in onGetTrialMode, just before the tabs are rebuilt.
     */
    private boolean replaceHomePage = false;
    private Handler mHandler;
    /**
     * Comes from the IndexConfig extra; it adds the short-video tab and turns on the connectivity
     * receiver.
     */
    private boolean isShowVideoTab = false;
    private Runnable runnable;
    /**
     * Make-money tab from BoTabNavigationManager, assigned only by the full-tab initTab();
     * checkoutNewsPFlag ignores responses while it is null.
     */
    private IHomeTab _iHomeTab;
    /**
     * Last inspire-status payload; needShowNewRed reads its redPacketAmount, so it must be set
     * before that dialog is requested.
     */
    private InspireStatusResponse.Data inspireStatus;
    private LinearLayout normalNavigation;
    private TabLayout tHomeTrans;
    /**
     * Non-null only after registerReceiver ran for the video tab; onDestroy unregisters it and
     * clears it.
     */
    private NetWorkChangeReceiver mNetWorkChangeReceiver;
    private boolean isColdStart;
    private MiitHelper miitHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-argument Handler binds to the calling thread's looper, here the main thread, so the
        // delayed runnables posted later run on the UI thread.
        mHandler = new Handler();
        runnable = () -> startReAdConfig();
        // Paired with unRegister in onDestroy, so the activity stack lists this screen only while
        // it is alive.
        ActivityStack.getInstance().register(this);
        setContentView(R.layout.activity_main);
        /*是否开启视频tab*/
        if (getIntent().getSerializableExtra("i_c_k") != null) {
            indexConfig = (IndexConfig) getIntent().getSerializableExtra("i_c_k");
            isShowVideoTab = indexConfig.getShortVideo();
        }
        // Must follow setContentView, since tab setup looks up the pager and tab layouts by id.
        initTrialMode();
        viewContent = findViewById(R.id.view_content);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true, 0.16f)
                .init();
        //检查权限
        checkPermission();
        //获取金宝箱配置
        getGoldBoxConfig();

        // On API levels above 26 (27 and later), MiitHelper looks up device ids and delivers the
        // id through OnIdsAvalid. Any exception is caught, so startup goes on without it.
        try {
            if (Build.VERSION.SDK_INT > 26) {
                miitHelper = new MiitHelper(this);
                int code = miitHelper.DirectCall(this);
                new StringBuilder().append(code).append(" code");
                miitHelper.getDeviceIds(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //统计是冷启动还是热启动
        HashMap<String, String> map = new HashMap<>();
        // opentype "0" marks a launch through onCreate; onNewIntent reports the same event 1092
        // with opentype "1".
        map.put("opentype", "0");
        map.put("LandingPage", "0");
        CountUtil.doShow(8, 1092, map);
        InstalledAppTrackHelper.uploadInstalledAppsFromApp(BaseApp.getContext());

        // The connectivity receiver matters only for the short-video page, which onNetWorkChange
        // reminds about network state.
        if (isShowVideoTab){
            registerReceiver();
        }

        // Runs on a worker thread; see clearCache.
        clearCache();
        // Starts the first config fetch right away; its callback shows any ad popup requested by
        // the intent, independent of the permission chain started above.
        refreshConfigData();
        CancellationCountDownUtils.disMissCountDownTimeDialog();
        if (!TimeUtils.isToDay(System.currentTimeMillis())){
            TimingUtil.clearDianHunCache();
        }
        // Launch mode is reported as opentype "0" for true and "1" for false under event 1213.
        // onDestroy sets the launcher mode to false.
        isColdStart = BaseApp.getContext().getLauncherMode();
        new StringBuilder("isColdStart :").append(isColdStart);
        if (isColdStart){
            HashMap<String, String> startMap = new HashMap<>();
            startMap.put("opentype", "0");
            CountUtil.doShow(8, 1213, startMap);
        } else {
            HashMap<String, String> startMap = new HashMap<>();
            startMap.put("opentype", "1");
            CountUtil.doShow(8, 1213, startMap);
        }
        SPUtils.put(BaseApp.getContext(),"app_o_t",System.currentTimeMillis());
        //上报活跃
        TrialModeHelper.reportActive();
    }

    /**
     * Listens for CONNECTIVITY_ACTION; NetWorkChangeReceiver is expected to post
     * NetWorkChangeEvent, which onNetWorkChange handles. Priority 1000 places it early among
     * receivers of ordered broadcasts. Registration errors are swallowed.
     */
    private void registerReceiver() {
        try {
            mNetWorkChangeReceiver = new NetWorkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.setPriority(1000);
            registerReceiver(mNetWorkChangeReceiver,intentFilter);
        }catch (Exception e){

        }

    }

    /**
     * Launch configuration taken from the "i_c_k" intent extra in onCreate; null when the extra is
     * absent.
     */
    private IndexConfig indexConfig;

    /**
     * Chooses the tab set: an IndexConfig with getAuditMode() == 1 gives the two-tab set
     * (SettingsTab, MeTrilaModeTab); any other value, or no config, gives the full set. The push,
     * task and deep-link handlers run afterwards because jump() drives the pager and adapter that
     * initTab creates.
     */
    private void initTrialMode() {
        if (indexConfig != null) {
            boolean isShowNewPage = indexConfig.getAuditMode() == 1;
            initTab(isShowNewPage);
        } else {
            initTab(false);
        }
        // Registered once the tabs exist, as a sticky tab switch is delivered on register, and
        // before the jumps below, which may post a tab switch. EventBus throws if the same
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //打开通知
        handleJump();
        handleTaskJump();
        DeepLinkUtil.parseLinkUri(this);
    }

    /**
     * Forwards the device id from MiitHelper to InnoMain as a value map tagged with action "oaid".
     */
    @Override
    public void OnIdsAvalid(String oaid) {
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("action", "oaid");
        valueMap.put("oaid", oaid);
        InnoMain.changeValueMap(valueMap);

    }

    /**
     * Fetches the gold-box configuration and stores both the config object and its box count,
     * parsed from the string field boxCnt. Null or unexpected results and failures leave the
     * stored values unchanged.
     */
    private void getGoldBoxConfig() {
        CQRequestTool.requestGoldBoxConfig(MainActivity.this, GoldBoxConfigResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object result) {
                if (null == result) {
                    return;
                }
                if (result instanceof GoldBoxConfigResponse) {
                    GoldBoxConfig configData = ((GoldBoxConfigResponse) result).getData();
                    if (null != configData) {
                        ConfigUtils.saveGoldBoxConfig(configData);
                        CoinHelper.saveGoldBoxCount(StringUtils.parseInt(configData.getBoxCnt()));
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {

            }

            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return httpParams;
            }
        });
    }

    //跳转键盘页面
    private void jumptoInputMethodGuideActivity() {
        boolean guideSkipped = ProcessKVHelper.getBoolean("i_c_s_k_s", false);
        boolean shouldShowKS = ProcessKVHelper.getBoolean("i_s_k_s", true);
        if (!guideSkipped && shouldShowKS) {
            boolean is_has_input = BasePermissionUtils.checkInList(this);
            boolean is_selected_input = BasePermissionUtils.checkIsDefault(this);
            if (!is_has_input || !is_selected_input) {
                Intent intent = new Intent(this, InputMethodGuideActivity.class);
                startActivity(intent);
            }
        }
    }

    //广告弹窗
    private void showAdPop() {
        try {
            isShowGoldPop = getIntent().getBooleanExtra(ConstantLib.IS_SHOW_AD_IN_MAIN, false);
            if (isShowGoldPop) {
                int action = getIntent().getIntExtra(Constants.POP_PAGE_ACTION, 0);
                TaskInfo taskInfo = (TaskInfo) getIntent().getSerializableExtra(Constants.TASK_INFO);
                if (action == 19) {
                    AdSdkManager.getInstance().showGoldBoxPop(this, viewContent, taskInfo, true);
                } else if (action == 30) {
                    taskInfo.isRedPackage = true;
                    AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, action, taskInfo, null, null);
                } else if (action == 39) {
                    KbAvPort.getSideCoin(String.valueOf(taskInfo.taskId),
                            value -> ToastUtils.showVideoRewardAfterRed(MainActivity.this, String.valueOf(value)));
                } else {
                    AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, action, taskInfo, null, null);
                }
                // Clears the request on the intent so that later calls, after another config
                // response or a new intent, do not show the same popup again.
                getIntent().putExtra(ConstantLib.IS_SHOW_AD_IN_MAIN, false);
            }

            if (getIntent().getBooleanExtra(ConstantLib.IS_JUMP_MAIN, false)) {
                String mainInndex = getIntent().getStringExtra(ConstantLib.SHOW_MAIN_INDEX);
                if (!TextUtils.isEmpty(mainInndex)) {
                    // Sent as a sticky event that switchTabEvent receives and clears, so the
                    // switch also applies if it arrives before the subscriber is ready.
                    HomeEvents.TabSwitchEvent.send(mainInndex);
                }
            }

            if (getIntent().getBooleanExtra("NOTIFICATION_CLICK", false)) {
                CountUtil.doCount(BaseApp.getContext(), 8, 122);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示新人红包弹窗
     */
    private void needShowNewRed() {
        boolean hasNewRedPageHasShow = SPUtils.getBoolean(this, "key_new_red_dialog_show", false);
        if (!hasNewRedPageHasShow) {
            DialogUtil.showNewRedDialog(this, inspireStatus.redPacketAmount, () -> gotoNewActivityH5(Urls.getNewsPUrl()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so input-method changes are handled only
        // while the screen is started.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        registerReceiver(inputReceived, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, in order: show the keyboard guide if needed, reset daily counters,
        // re-run a pending permission check, refresh the new-user flag, and schedule the
        // cancellation check.
        jumptoInputMethodGuideActivity();
        saveAppTodayTime();
        checkNeedPermission();
        checkoutNewsPFlag(false);//请求是否弹新人红包
        isShowCancellationDownDialog();//如果可以获取注销列表则加载注销倒计时弹窗
        if (CoinMisUtils.isReleaseCoinMis()) {
            CoinMisUtils.initCoinMis(BaseApp.getContext());
        }
    }

    /**
     * Resets daily state on the first resume of a day. The stored time defaults to 1000 ms after
     * the epoch, so a first run counts as a new day. Example: a stored time from yesterday clears
     * the input count and the voice-popup flag, then stores now; a time from today does nothing.
     */
    private void saveAppTodayTime() {
        long appTime = (long) SPUtils.get(this, "APP_OPEN_TIME", 1000L);
        if (!TimeUtils.isToDay(appTime)) {
            UserUtils.clearUserInputCount();//清空用户输入数
            SPUtils.remove(this, "key_is_voice_to_t_show_today");//已调起过语音红包弹窗
            SPUtils.put(this, "APP_OPEN_TIME", System.currentTimeMillis());
        }
    }


    /**
     * @param policy 为true时不判断首次启动，直接检查是否弹新人红包
     */
    public void checkoutNewsPFlag(boolean policy) {
        CQRequestTool.getInspireStatus(BaseApp.getContext(), InspireStatusResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    InspireStatusResponse response = (InspireStatusResponse) result;
                    if (_iHomeTab != null) {
                        inspireStatus = response.getData();
                        /*首页显示钱钱 显示新人flag */
                        if (inspireStatus != null && inspireStatus.inspireStatus == 1) {
                            IHomeTab makeMoneyTab = BoTabNavigationManager.getInstance().getTransMakeMoneyTab();
                            if (makeMoneyTab != null) {//首页显示钱钱时
                                makeMoneyTab.setTransRedDotVisibilty(View.VISIBLE, R.drawable.ic_main_newp_flag, false);
                            }
                            if (_iHomeTab != null) {
                                _iHomeTab.setRedDotVisibility(View.VISIBLE, R.drawable.ic_main_newp_flag, false);
                            }
                            if (policy) {
                                needShowNewRed();
                            } else {
                                if (!BaseApp.getContext().checkIsFirstLaunchApp() && ProcessKVHelper.getBoolean("i_a_p", false)) {
                                    needShowNewRed();
                                }
                            }
                        } else {
                            IHomeTab makeMoneyTab = BoTabNavigationManager.getInstance().getTransMakeMoneyTab();
                            if (makeMoneyTab != null) {//首页显示钱钱时
                                makeMoneyTab.setTransRedDotVisibilty(View.GONE, R.drawable.ic_main_newp_flag, false);
                            }
                            if (_iHomeTab != null) {
                                _iHomeTab.setRedDotVisibility(View.GONE, R.drawable.ic_main_newp_flag, false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {

            }

            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return httpParams;
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        DeepLinkUtil.parseLinkUri(this);
        //通知弹窗
        showAdPop();
        handleJump();
        handleTaskJump();
        HashMap<String, String> map = new HashMap<>();
        map.put("opentype", "1");
        map.put("LandingPage", "0");
        CountUtil.doShow(8, 1092, map);
    }
    //注销提示
    private void isShowCancellationDownDialog() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserUtils.isLogin()){
                    CancellationCountDownUtils.checkCancellationStatus((onCancellationStatus, downTimes) -> {
                        new StringBuilder("onCancellationStatus is:").append(onCancellationStatus).append(";downTimes:").append(downTimes);
                        if (onCancellationStatus){//代表在注销列表里面 需要弹出注销倒计时弹窗
                            CancellationCountDownUtils.showCountDownTimeDialog(MainActivity.this,downTimes,1);
                        }else {
                            CancellationCountDownUtils.disMissCountDownTimeDialog();
                        }
                    });
                }
            }
        },2500);

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Undoes the onStart registration; the exception raised when the receiver is not
            // registered is swallowed.
            unregisterReceiver(inputReceived);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().unRegister(this);
        EventBus.getDefault().unregister(this);
        // Clears the first-launch flag once the first session's main screen is destroyed, so later
        // checks of checkIsFirstLaunchApp see false.
        if (BaseApp.getContext().checkIsFirstLaunchApp()) {
            SPUtils.put(this, "FIRST_LANUCH_APP", false);
        }
        if (mNetWorkChangeReceiver != null){
            unregisterReceiver(mNetWorkChangeReceiver);
            mNetWorkChangeReceiver = null;
        }
        CoinMisUtils.release();
        BaseApp.getContext().changeLauncherMode(false);
        super.onDestroy();
    }

    /**
     * Returns the "pushMsg" parcelable from the current intent, or null when it is absent or
     * reading it throws.
     */
    private PushExtraDataEntity getPushData() {
        try {
            PushExtraDataEntity pushData = getIntent().getParcelableExtra("pushMsg");
            String oldTaskId = getIntent().getStringExtra("taskId");
            getIntent().getStringExtra("messageId");

            if (pushData != null) {
                StringUtils.isEmpty(oldTaskId);
            }
            return pushData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理推送跳转
     */
    private void handleJump() {
        PushExtraDataEntity pushData = getPushData();

        if (pushData != null && !StringUtils.isEmpty(pushData.getType())) {
            int type = StringUtils.parseInt(pushData.getType());
            String taskId = "";
            if ("0".equals(pushData.getLittleMoneyJumpUrl())) {
                taskId = "600014";
            }
            jump(type, pushData.getUrl(), JsonUtil.jsonFromObject(pushData), taskId);
        }
    }

    /**
     * 处理任务跳转
     */
    private void handleTaskJump() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                KeyboardTask keyboardTask = (KeyboardTask) intent.getSerializableExtra("has_keyboard_task_info");
                if (keyboardTask != null) {
                    Info daily = keyboardTask.getDailyVO();
                    if (daily != null) {
                        //极速版日常任务的跳转
                        ServiceManager.getService(FastAppComService.class).transTaskClick(this, daily.getCoinTask(), daily, false);
                    } else {
                        //日常弹窗被点击时的跳转
                        jump(keyboardTask.getJumpType(), keyboardTask.getJumpValue(), "", keyboardTask.getTaskCode());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //jumpType   1 app内  2 h5
    private void jump(int jumpType, String jumpValue, String pushInfo, String taskCode) {
        switch (jumpType) {
            case 1:
                if ("pig".equals(jumpValue)) {
                    pager.setCurrentItem(0);
                    if (!TextUtils.isEmpty(pushInfo)) {
                        try {
                            // The push payload reaches the page only when page 0 holds a
                            // SmartPigFragment; otherwise it is dropped.
                            Fragment fragment = homeAdapter.getItem(0);
                            if (fragment instanceof SmartPigFragment) {
                                ((SmartPigFragment) fragment).setAction(pushInfo);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if ("money".equals(jumpValue)) {
                    pager.setCurrentItem(2);
                } else if ("income_details".equals(jumpValue)) {
                    try {
                        ARouterManager.gotoCoinDetailActivity(this);
                    } catch (Exception e) {
                        // A navigation failure re-initializes ARouter but does not retry the open.
                        ARouter.init(BaseApp.getContext());
                    }
                } else if ("me".equals(jumpValue)) {
                    HomeEvents.TabSwitchEvent.send("me");
                }
                break;
            case 2:
                // Web jumps depend on the task code. Two codes require login: without it the login
                // route opens, carrying the target route and the same URL extras, so that target
                // opens after login. "600014" and "G_CHALLENGE_ROUND" open directly; any other
                // code uses TaskWebViewActivity with the URL.
                if ("G141_PIG_WHELL".equals(taskCode)) {
                    if (UserUtils.isLogin()) {
                        ARouter.getInstance().build("/combusiness/signdetail")
                                .withString("key_h5_url", jumpValue)
                                .withBoolean("key_h5_is_fullscreen", true)
                                .withBoolean("KEY_HIDE_BACK", true)
                                .withBoolean("KEY_H5_REFRESH", true)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(this);
                    } else {
                        ARouter.getInstance().build("/account/login")
                                .withString("from", "0")
                                .withString("after_login_to_route", "/combusiness/signdetail")
                                .withBoolean("is_route_intercept", true)
                                .withString("key_h5_url", jumpValue)
                                .withBoolean("key_h5_is_fullscreen", true)
                                .withBoolean("KEY_HIDE_BACK", true)
                                .withBoolean("KEY_H5_REFRESH", true)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(this);
                    }
                } else if ("600014".equals(taskCode)) {
                    gotoNewActivityH5(jumpValue);
                } else if ("G_CHALLENGE_ROUND".equals(taskCode)) {
                    gotoFullActivityH5(jumpValue);
                } else if ("G143_ZAHOCAI_GAME".equals(taskCode)) {
                    if (UserUtils.isLogin()) {
                        gotoFullActivityH5(jumpValue);
                        return;
                    }
                    ARouter.getInstance().build("/account/login")
                            .withString("from", "0")
                            .withString("after_login_to_route", "/combusiness/webview")
                            .withBoolean("is_route_intercept", true)
                            .withString("key_h5_url", jumpValue)
                            .withBoolean("key_h5_is_fullscreen", true)
                            .withBoolean("KEY_HIDE_BACK", true)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(this);
                } else {
                    Intent intent = new Intent(this, TaskWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_h5_url", jumpValue);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Full-screen web view with the back control hidden. navigation() is called without an
     * activity context, which is why FLAG_ACTIVITY_NEW_TASK is set.
     */
    private void gotoFullActivityH5(String jumpValue) {
        ARouter.getInstance().build("/combusiness/webview")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("key_h5_url", jumpValue)
                .withBoolean("key_h5_is_fullscreen", true)
                .withBoolean("KEY_HIDE_BACK", true)
                .navigation();
    }

    /**
     * Same route as gotoFullActivityH5 but without KEY_HIDE_BACK, so the page keeps its back
     * control.
     */
    private void gotoNewActivityH5(String jumpValue){
        ARouter.getInstance().build("/combusiness/webview")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("key_h5_url",jumpValue)
                .withBoolean("key_h5_is_fullscreen",true)
                .navigation();
    }

    /**
     * 初始化默认tabs
     */
    private void initTab() {
        pager = (SwipeControlViewPager) findViewById(R.id.vp_home);
        pager.setSwipeEnable(false);
        tabLayout = findViewById(R.id.tl_home);
        tabLayout.setSelectedTabIndicatorHeight(0);
        normalNavigation = findViewById(R.id.normalNavigation);
        tHomeTrans = findViewById(R.id.tl_home_trans);
        tHomeTrans.setSelectedTabIndicatorHeight(0);
        BoTabNavigationManager.getInstance().setBTabType(BoTabNavigationManager.BTAB_NORMAL);


        homeTabs.clear();
        homeTabs.add(new SmartPigTab());
        homeTabs.add(new WelfareTab());
        homeTabs.add(new MakeMoneyTab());
        if (isShowVideoTab){
            homeTabs.add(new ShortVideoTab());
        }
        homeTabs.add(new MeTab());


        homeTabMap.clear();
        for (IHomeTab tab : homeTabs) {
            homeTabMap.put(tab.getName(), tab);
        }

        // Keeps every page alive off screen: with 5 tabs the limit is 4, so switching tabs never
        // destroys a fragment.
        pager.setOffscreenPageLimit(homeTabs.size() - 1);
        List<Fragment> fragments = new LinkedList<>();
        for (IHomeTab tab : homeTabs) {
            fragments.add(tab.getFragment());
        }

        // The adapter is created once and reused, so a later rebuild for review mode swaps the
        // fragment list in the same adapter.
        if (homeAdapter == null) {
            homeAdapter = new HomeFragmentAdapter(getSupportFragmentManager());
        }
        pager.setAdapter(homeAdapter);
        homeAdapter.setUpTabs(fragments);
        tabLayout.setupWithViewPager(pager);
        tHomeTrans.setupWithViewPager(pager);
        // Example: replaceHomePage true with 4 or 5 tabs starts on index 2 (make-money); the clamp
        // on the next line covers shorter lists.
        initialPosition = replaceHomePage ? 2 : 0;
        initialPosition = initialPosition < homeTabs.size() ? initialPosition : 0;
        pager.setCurrentItem(initialPosition, false);
        BoTabNavigationManager.getInstance().initTab(this, homeTabs, tabLayout, true);
        if (homeTabMap.containsKey("shortVideo")) {
            BoTabNavigationManager.getInstance().initTab(this, homeTabs, tHomeTrans, false);
        }
        _iHomeTab = BoTabNavigationManager.getInstance().getMakeMoneyTab();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the short-video page the normal navigation is hidden and the transparent bar
                // shown. On any other page, FeedHostCallSdkEvent(0) is posted and the normal bar
                // is restored.
                IHomeTab homeTab = homeTabs.get(position);
                HomeEvents.TabSelectEvent.send(homeTab.getName());
                if ("shortVideo".equals(homeTab.getName())) {
                    BoTabNavigationManager.getInstance().setBTabType(BoTabNavigationManager.BTAB_TRANS);
                    normalNavigation.setVisibility(View.GONE);
                    tHomeTrans.setVisibility(View.VISIBLE);
                    //视频控制
                    CountUtil.doClick(8, 1585);
                } else {
                    EventBus.getDefault().post(new FeedHostCallSdkEvent(0));
                    BoTabNavigationManager.getInstance().setBTabType(BoTabNavigationManager.BTAB_NORMAL);
                    normalNavigation.setVisibility(View.VISIBLE);
                    tHomeTrans.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Same enabled-and-default keyboard test as jumptoInputMethodGuideActivity but without the
     * stored flags, so in review mode the guide always opens until setup is complete.
     */
    private void checkShowKeyBoardSettingPage() {
        boolean is_has_input = BasePermissionUtils.checkInList(this);
        boolean is_selected_input = BasePermissionUtils.checkIsDefault(this);
        if (!is_has_input || !is_selected_input) {
            Intent intent = new Intent(this, InputMethodGuideActivity.class);
            startActivity(intent);
        }
    }

    /**
     * With showNewPage false, falls through to the full build. Otherwise it builds the two-tab
     * review set, giving each tab a custom HomeTabView that the tab decorates itself.
     * initialPosition is not reset, so a previous 2 is clamped to 0.
     */
    private void initTab(boolean showNewPage) {
        if (showNewPage) {
            checkShowKeyBoardSettingPage();
            pager = (SwipeControlViewPager) findViewById(R.id.vp_home);
            pager.setSwipeEnable(false);
            tabLayout = findViewById(R.id.tl_home);
            tabLayout.setSelectedTabIndicatorHeight(0);

            homeTabs.clear();
            homeTabs.add(new SettingsTab());
            homeTabs.add(new MeTrilaModeTab());
            homeTabMap.clear();
            for (IHomeTab tab : homeTabs) {
                homeTabMap.put(tab.getName(), tab);
            }

            pager.setOffscreenPageLimit(homeTabs.size() - 1);
            List<Fragment> fragments = new LinkedList<>();
            for (IHomeTab tab : homeTabs) {
                fragments.add(tab.getFragment());
            }

            if (homeAdapter == null) {
                homeAdapter = new HomeFragmentAdapter(getSupportFragmentManager());
            }

            pager.setAdapter(homeAdapter);
            homeAdapter.setUpTabs(fragments);

            tabLayout.setupWithViewPager(pager);

            initialPosition = initialPosition < homeTabs.size() ? initialPosition : 0;
            pager.setCurrentItem(initialPosition, false);

            for (int i = 0; i < homeTabs.size(); i++) {
                HomeTabView view = new HomeTabView(this);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(view);
                    homeTabs.get(i).decorateBottomTab(view);
                }
            }

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    HomeEvents.TabSelectEvent.send(homeTabs.get(position).getName());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            initTab();
        }
    }

    /**
     * Below API 23 permissions are granted at install, so it goes straight on to permissionNext.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            permissionNext();
        }
    }

    /**
     * Collects the missing phone-state and storage permissions. If any are missing and the
     * explanation was never shown, the dialog appears and the flag is saved at once, whatever the
     * user picks. Cancel continues without asking. Confirm requests the missing permissions with
     * code 1024, which resumes in onRequestPermissionsResult.
     */
    private void checkAndRequestPermission() {
        //要申请的权限
        List<String> lackedPermission = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        //当前缺少权限并且没弹框申请时弹出权限申述框
        boolean hasShowPhoneAndStoragePermissionTip = (boolean) SPUtils.get(this, KEY_PHONE_STORAGE_PERMISSION_TIP, false);
        if (lackedPermission.size() != 0 && !hasShowPhoneAndStoragePermissionTip) {
            showPhoneAndStoragePermission(v -> {
                PublicDialogUtils.getInstance().dismissDialog();
                permissionNext();
            }, v -> {
                PublicDialogUtils.getInstance().dismissDialog();
                String[] permissionArray = new String[lackedPermission.size()];
                lackedPermission.toArray(permissionArray);
                requestPermissions(permissionArray, 1024);
            });
            SPUtils.put(this, KEY_PHONE_STORAGE_PERMISSION_TIP, true);
        } else {
            permissionNext();
        }
    }

    private void showPhoneAndStoragePermission(View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        String title = ResUtil.getString(this, R.string.notice_permission);
        String cancel = ResUtil.getString(this, R.string.btn_cancel);
        String confirm = ResUtil.getString(this, R.string.btn_ok);
        // The dialog title is a fixed string; the body and button labels come from resources.
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog("权限须知", title, this, cancel, confirm, cancelListener, confirmListener);
    }

    /**
     * Shows the bottom tip while phone-state access is missing, then goes on to the update check.
     * The flow returns here after request 1024.
     */
    private void permissionNext() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            showPermissionTip(true);
        }
        homeCheckUpdate();
    }

    /**
     * The next step (goNext) runs on failure, when no forced update is reported, or when the hint
     * is suppressed. When the update dialog is shown, goNext runs only after reportUpload(true); a
     * false report stops the chain there.
     */
    private void homeCheckUpdate() {
        UpdateManager.getInstance().checkUpdate(this, new CheckUpdateListener() {
            @Override
            public void onFail(int code, String msg, Object errorData) {
                goNext();
            }

            @Override
            public void onSuccess(boolean isForceUpdate, VersionData currentData) {
                if (isForceUpdate && currentData != null) {
                    if (UpdateHelper.shouldShowUpdateHint(MainActivity.this) || currentData.isForceUpdate()) {
                        if (!isFinishing()) {
                            UpdateManager.getInstance().showUpdateDialog(MainActivity.this, currentData, new UpdateCountListener() {
                                @Override
                                public void receiverCoin(String event, String taskId) {

                                }

                                @Override
                                public void reportUpload(boolean success) {
                                    if (success) {
                                        goNext();
                                    }
                                }
                            });
                        }
                    } else {
                        goNext();
                    }
                } else {
                    goNext();
                }
            }
        });
    }

    /**
     * Only on the vendor checked by OSUtils.isXiaoMi, and only when background starts are blocked,
     * does it offer the background-start dialog.
     */
    private void goNext() {
        if (OSUtils.isXiaoMi()) {
            if (!OSUtils.canBackgroundStart(this)) {
                checkXiaomiPermission();
            }
        }
    }


    private void refreshConfigData() {
        initConfig();
    }


    /**
     * Shows the background-start permission dialog at most once until ShowOpenPermissionEvent
     * re-enables it, and never while one is on screen. If background start is already allowed, or
     * the dialog is blocked by the flags, it refetches config instead. Dismissing the dialog also
     * refetches config. Any exception is swallowed.
     */
    public void checkXiaomiPermission() {
        try {
            if (!LifecycleUtils.isActive(this)) {
                return;
            }
            if (showOpenActivityPermission && !isOpenActivityPermissionShow) {
                if (OSUtils.canBackgroundStart(this)) {
                    refreshConfigData();
                    return;
                }
                showOpenActivityPermission = false;
                // The local view here hides the boolean field of the same name; the field was
                // already cleared on the line above.
                View showOpenActivityPermission = getLayoutInflater().inflate(R.layout.layout_show_permission, null);
                AlertDialog dialog = new AlertDialog.Builder(this).setView(showOpenActivityPermission).setCancelable(false).create();
                if (!isFinishing() && !dialog.isShowing()) {
                    dialog.show();
                    // The transparent background (color 0) lets the inflated layout's own shape
                    // show; the width is then set to a fixed dimension.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    isOpenActivityPermissionShow = true;
                    dialog.setOnDismissListener(dialogInterface -> {
                        isOpenActivityPermissionShow = false;
                        refreshConfigData();
                    });
                    TextView tvOpen = showOpenActivityPermission.findViewById(R.id.tv_go_setting);
                    tvOpen.setBackground(SkinCompatResources.getDrawable(this, R.drawable.shape_able_btn_bg_fast));
                    tvOpen.setTextColor(getResources().getColor(R.color.white));
                    tvOpen.setOnClickListener(view -> {
                        dialog.dismiss();
                        OSUtils.gotoMiuiPermission(this);
                        CountUtil.doClick(BaseApp.getContext(), 7, 217);
                    });

                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.width = getResources().getDimensionPixelSize(R.dimen.default_dialog_width);
                    dialog.getWindow().setAttributes(lp);
                    CountUtil.doShow(BaseApp.getContext(), 7, 221);
                }
            } else {
                refreshConfigData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the app config and its OSS fields, with nulls turned into empty-safe strings by
     * noNull. Both callbacks end in showAdPop, so a popup request is served even when the fetch
     * fails. A 504 failure shows no toast.
     */
    private void initConfig() {
        CQRequestTool.getConfig(this, AppConfig.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object result) {
                if (null != result) {
                    ParameterConfig configData = ((AppConfig) result).data;
                    if (null != configData) {
                        ConfigUtils.saveConfig(configData);
                        UserUtils.setOssEndpoint(StringUtils.noNull(configData.ossEndpoint));
                        UserUtils.setOssBucket(StringUtils.noNull(configData.ossBucket));
                        UserUtils.setOssAccessKeyId(StringUtils.noNull(configData.ossAccessKeyId));
                        UserUtils.setOssAccessKeySecret(StringUtils.noNull(configData.ossAccessKeySecret));
                    }
                }
                showAdPop();
            }

            @Override
            public void onFail(int code, String msg, Object errorData) {
                if (code != 504) {
                    ToastUtils.showCustomToast(MainActivity.this, msg);
                }
                showAdPop();
            }

            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return httpParams;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HashMap<String, String> param = new HashMap<>();
        // Request 1024 comes from the explanation dialog. show becomes true at the first denied
        // permission whose rationale is no longer offered, and the loop stops there. When show is
        // false and something was denied, event 75 is counted. Example: one granted and one denied
        // with rationale still offered gives event 75 and type "1"; all granted gives type "0".
        // The flow then continues with permissionNext.
        if (requestCode == 1024) {
            param.put("type", "1");
            boolean show = false;
            for (int i = 0; i < grantResults.length; i++) {
                //如果没有授予该权限，就去提示用户请求
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    show = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (show) {
                        String showPermission = permissions[i];
                        switch (showPermission) {
                            case Manifest.permission.READ_PHONE_STATE:
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                break;
                        }
                        break;
                    }
                }
            }

            if (!show) {
                if (!PermissionUtils.hasAllPermissionsGranted(grantResults)) {
                    HashMap<String, String> kv = new HashMap<>();
                    kv.put("basicInfo", "0");
                    kv.put("mediaAccess", "0");
                    kv.put("noLongerAsk", "0");
                    param.put("type", "1");
                    CountUtil.doCount(BaseApp.getContext(), 7, 75, kv);
                } else {
                    param.put("type", "0");
                }
            }
            CountUtil.doCount(this, 7, 409, param);
            permissionNext();
        } else if (requestCode == 1025) {
            boolean show = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    show = true;
                    break;
                }
            }
            showPermissionTip(show);
        }
    }

    /**
     * Builds a dialog offering the app's system settings page. Its content view is set after
     * show(), so it replaces the layout the dialog installs when it is first shown. Opening
     * settings sets needReCheckPermission; the cancel button finishes this activity.
     */
    private void showPermissionJumpToSetTip(String tip) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_permission_dialog, null);
        TextView contentTv = contentView.findViewById(R.id.tvContent);
        TextView yellowBtn = contentView.findViewById(R.id.btnYellow);
        TextView descTv = contentView.findViewById(R.id.btnCanCel);
        descTv.setVisibility(View.VISIBLE);
        yellowBtn.setText("打开");
        contentTv.setText(tip);
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        builder.setCancelable(false);
        final android.support.v7.app.AlertDialog show_dialog = builder.create();

        show_dialog.show();
        CountUtil.doShow(getApplication(), 7, 414, null);
        show_dialog.getWindow().setContentView(contentView);
        show_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        yellowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_dialog.dismiss();
                needReCheckPermission = true;

                CountUtil.doCount(getApplication(), 7, 415, null);
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);

            }
        });

        descTv.setOnClickListener(v -> {
            if (!isFinishing()) {
                finish();
            }
        });

        WindowManager.LayoutParams lp = show_dialog.getWindow().getAttributes();
        lp.width = getResources().getDimensionPixelSize(R.dimen.default_dialog_width);
        show_dialog.getWindow().setAttributes(lp);
    }

    /**
     * Consumes the flag before checking, so one return from settings triggers one re-check.
     */
    private void checkNeedPermission() {
        if (needReCheckPermission) {
            needReCheckPermission = false;
            checkPermission();
        }
    }

    private void startReAdConfig() {
    }

    /**
     * On a pool thread, clears all cache once it reaches 200 MiB, that is 200 × 1024 × 1024 =
     * 209,715,200 bytes; below that nothing is removed.
     */
    private void clearCache() {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                long totalCache = CacheUtil.getTotalCache(getApplicationContext());
                long cacheSize = 200 * 1024 * 1024L;
                if (totalCache >= cacheSize) {
                    CacheUtil.clearAllCache(getApplicationContext());
                }
            }
        });
    }

    private PermissionBottomTipView permissionBottomTipView;

    /**
     * Looks up the tip view and binds its button once; later calls only toggle visibility. The
     * button asks only for phone-state access, with code 1025.
     */
    private void showPermissionTip(boolean show) {
        if (permissionBottomTipView == null) {
            permissionBottomTipView = findViewById(R.id.permission_bottom_tip);
            permissionBottomTipView.findViewById(R.id.home_bottom_permission_open)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] permissionArray = {Manifest.permission.READ_PHONE_STATE};
                            ActivityCompat.requestPermissions(MainActivity.this, permissionArray, 1025);
                        }
                    });
        }
        permissionBottomTipView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sticky, so a switch posted before registration is still delivered; removing it stops it from
     * being delivered again on a later registration. Tabs are matched by name, so the same event
     * works for either tab set. A JsJumpBean payload is serialized with Gson and passed to page 0
     * only when that page is a SmartPigFragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void switchTabEvent(HomeEvents.TabSwitchEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        for (int i = 0; i < homeTabs.size(); i++) {
            if (homeTabs.get(i).getName().equals(event.name)) {
                pager.setCurrentItem(i, true);
                if (event._data == null) return;
                if (event._data instanceof JsJumpBean) {
                    Gson gson = new Gson();
                    String pushInfo = gson.toJson(event._data);
                    if (!TextUtils.isEmpty(pushInfo)) {
                        try {
                            Fragment fragment = homeAdapter.getItem(0);
                            if (fragment instanceof SmartPigFragment) {
                                ((SmartPigFragment) fragment).setAction(pushInfo);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doShowOpenActivityPermission(ShowOpenPermissionEvent event) {
        // Allows checkXiaomiPermission to show its dialog again.
        showOpenActivityPermission = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishMainEnterViewEvent(MainFinishEvent event) {
        // Finishes this screen 100 ms later only when the stored "keyboard_is_in_app" flag
        // (default true) is false; if posting throws, it finishes at once.
        boolean isSet = ProcessKVHelper.getBoolean("keyboard_is_in_app", true);
        if (!isSet) {
            try {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.finish();
                    }
                }, 100);
            } catch (Exception e) {
                finish();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * replaceHomePage is read first because initTab() uses it for the starting page. The jump
     * handlers then run again against the current intent so they act on the rebuilt pager.
     */
    @Override
    public void onGetTrialMode(boolean isReview) {
        replaceHomePage = TrialModeHelper.isReplaceHomePage();
        initTab(isReview);
        handleJump();
        handleTaskJump();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showKeySetting(OnShowSettingKeyEvent event) {
        // Opens the keyboard guide with no setup or flag checks.
        Intent intent = new Intent(this, InputMethodGuideActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChange(NetWorkChangeEvent event){
        // For event state 3, only the page currently shown gets the reminder, and only when it is
        // a ShortXVideoFragment; errors are ignored.
        if (event.getState() == 3){
            try {
                Fragment fragment = homeAdapter.getItem(pager.getCurrentItem());
                if (fragment instanceof ShortXVideoFragment){
                    ((ShortXVideoFragment) fragment).showNetWorkRemind();
                }
            } catch (Exception e){

            }
        }
    }

    /**
     * Registered between onStart and onStop; on each input-method change it re-runs the keyboard
     * guide check.
     */
    private BroadcastReceiver inputReceived = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                jumptoInputMethodGuideActivity();
            }
        }
    };
}
