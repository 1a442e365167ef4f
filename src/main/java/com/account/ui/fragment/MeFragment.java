/*
 * Drives the account tab: it binds the header, the coin card, the invite-code row, a banner, a
 * grid of reward tasks and a menu list, then fills them from several network callbacks. A
 * pull-to-refresh, a tab-selection event or the first visible resume all lead into onRefresh.
 * onRefresh is guarded by the onRefreshing flag and issues the user-info, banner, task,
 * achievement and message-count requests, each handled in its own callback; only the task
 * callbacks clear the spinner. isActivityOnPause and isFragmentVisible gate banner auto-scroll,
 * the one-time guide overlay and the floating ball. EventBus registration runs from onCreate to
 * onDestroy, so subscribers receive events for the fragment's whole lifetime, not only while its
 * views are bound.
 */
package com.account.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.account.R;
import com.account.adapter.SettingAdapter;
import com.account.adapter.TaskCoinAdapter;
import com.account.factory.IMeComponent;
import com.account.factory.MeWidgetFactory;
import com.account.guide.MeGuideView;
import com.account.modle.Achievement;
import com.account.modle.AchievementResponse;
import com.account.modle.Encourage;
import com.account.modle.EncourageResponse;
import com.account.modle.MessageCountResponse;
import com.account.modle.SettingMenuData;
import com.account.ui.MessageBoxActivity;
import com.account.ui.UserInfoEditActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinotia.jp.expression_skin.help.SkinMonitorHelper;
import com.lzy.okgo.model.HttpParams;

import common.SizeLabel;
import common.biz.home.HomeEvents;
import common.biz.service.CommonBizService;
import common.biz.service.FastAppComService;
import common.support.base.BaseApp;
import common.support.base.BaseFragment;
import common.support.base.dialog.BaseNiceDialog;
import common.support.base.dialog.NiceDialog;
import common.support.base.dialog.ViewConvertListener;
import common.support.base.dialog.ViewHolder;
import common.support.event.OnShowSettingKeyEvent;
import common.support.event.OpenDialogEvent;
import common.support.model.LoginAccountItem;
import common.support.model.LoginData;
import common.support.model.banner.BannerData;
import common.support.model.banner.BannerListData;
import common.support.model.config.ParameterConfig;
import common.support.model.event.ConfigChangeEvent;
import common.support.model.event.LoginEvent;
import common.support.model.response.LoginResponse;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.route.ARouterManager;
import common.support.share.data.ShareBean;
import common.support.share.data.ShareResponse;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.BasePermissionUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.NotificationUtils;
import common.support.utils.NumberTypefaceHelper;
import common.support.utils.RegexUtils;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.QJPSwipeRefreshLayout;
import common.support.widget.banner.QJPBannerView;
import common.support.widget.floatview.FloatingMagnetView;
import common.support.widget.floatview.FloatingView;
import common.support.widget.floatview.MagnetViewListener;
import common.support.widget.scroll.ParallaxScrollView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own listener for header clicks, swipe refresh, task-grid clicks and menu-row
 * clicks, so each callback dispatches by comparing the source view or the clicked item.
 */
public class MeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TaskCoinAdapter.IEncourageTaskClickItem, BaseQuickAdapter.OnItemClickListener {

    /**
     * Compared with TabSelectEvent.name in onTabChangeEvent to tell that this tab was the one
     * selected.
     */
    public static final String NAME = "me";
    /**
     * Preference key for a boolean; once shouldShowGuide stores true here, it never builds the
     * guide overlay again.
     */
    private static final String GUIDE_SHOWED = "me_guide_showed";
    private static final String TAG = "MeFragment";
    private NetImageView userHeader;                         //用户头像
    private LinearLayout tvHomeLogin;                        //请登录
    private ParallaxScrollView homeExpandableScrollView;     //可滚动视图
    private QJPBannerView meBannerView;
    private TextView mainCardClearCoin;
    private QJPSwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout relayMessage;
    private RecyclerView recycleView;
    private SettingAdapter settingAdapter;
    /**
     * Set in onPause and cleared in onResume; startBannerScroll refuses to start auto-scroll while
     * it is true.
     */
    private boolean isActivityOnPause = false;
    /**
     * Set true in onAttach and afterwards follows setUserVisibleHint; it gates banner scrolling,
     * the guide overlay and the OpenDialogEvent handler.
     */
    private boolean isFragmentVisible = false;
    /**
     * True between startRefresh and stopRefresh; onRefresh returns early while it is set, so
     * overlapping triggers don't start a second round of requests.
     */
    boolean onRefreshing = false;
    private LinearLayout todayLayout;//可提现layout
    private RelativeLayout mainCardViewLayout;
    private TextView mainCardGoldTotal;
    private TextView mainCardTodyGoldNum;
    private ImageView mainSetting;
    private TextView mainCardCatchGlod;
    private RelativeLayout coinLayout;//查看金币详情
    private LinearLayout homeLayoutUserInfo;
    private TextView tvHomeUserName;
    private TextView tvInCode;
    private ImageView ivInviteCode;
    private LinearLayout layInviteCode;
    /**
     * Supplies the menu rows; it is assigned in afterCreate before initSettingData, which reaches
     * it through refreshSettingData.
     */
    private IMeComponent iMeComponent;
    private TextView tvHomeDesc;
    private ImageView shangxianIv;
    private FamiliarRecyclerView jiliTaskrecyclerView;
    private TaskCoinAdapter taskCoinAdapter;
    /**
     * Becomes true on the first non-null task response and is never reset in this class;
     * uploadData only reports the task-grid impression once it is set.
     */
    private boolean isShowTaskForCoin;
    private View vRedDot;
    /**
     * Written by setCoinInfo: true when today's coins meet or exceed the configured daily limit,
     * or when no config is available.
     */
    private boolean hasReachLimit = false;


    @Override
    public int getLayoutId() {
        return R.layout.account_fragment_me;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means events can arrive before afterCreate binds the views;
        // onRefresh's isAdded and isViewLoaded check keeps the tab handler from touching views
        // before they are bound.
        registeredEvent();
    }

    @Override
    public boolean isLazy() {
        return true;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        // initViews must run first because the later steps and every refresh use the fields it
        // binds. iMeComponent must be set before initSettingData, because refreshSettingData
        // dereferences it.
        initViews();
        iMeComponent = MeWidgetFactory.getInstance().getMeComponent();
        initSettingData();

    }

    private void registeredEvent() {
        //eventBus注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews() {
        //金币，今日金币赚取字体
        Typeface typeface = NumberTypefaceHelper.getTypeface(BaseApp.getContext());
        userHeader = mRootView.findViewById(R.id.userHeader);
        tvHomeLogin = mRootView.findViewById(R.id.tvHomeLogin);
        mainSetting = mRootView.findViewById(R.id.mainSetting);
        mainCardViewLayout = mRootView.findViewById(R.id.mainCardViewLayout);
        mainCardGoldTotal = mRootView.findViewById(R.id.mainCardGoldTotal);
        mainCardTodyGoldNum = mRootView.findViewById(R.id.mainCardTodyGoldNum);
        mainCardCatchGlod = mRootView.findViewById(R.id.mainCardCatchGlod);
        if (typeface != null) {
            mainCardGoldTotal.setTypeface(typeface);
            mainCardTodyGoldNum.setTypeface(typeface);
        }
        layInviteCode = mRootView.findViewById(R.id.layInviteCode);
        vRedDot = mRootView.findViewById(R.id.vRedDot);
        homeLayoutUserInfo = mRootView.findViewById(R.id.homeLayoutUserInfo);
        tvHomeUserName = mRootView.findViewById(R.id.tvHomeUserName);
        tvInCode = mRootView.findViewById(R.id.tvInCode);
        tvHomeDesc = mRootView.findViewById(R.id.tvHomeDesc);
        shangxianIv = mRootView.findViewById(R.id.shangxianIv);
        ivInviteCode = mRootView.findViewById(R.id.ivInviteCode);
        //稍后可提现
        todayLayout = mRootView.findViewById(R.id.todayLayout);
        todayLayout.setOnClickListener(this);
        //查看金币详情
        coinLayout = mRootView.findViewById(R.id.mainCardCoinLayout);
        coinLayout.setOnClickListener(this);
        //中间区域
        swipeRefreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // 沉浸栏
        swipeRefreshLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        relayMessage = mRootView.findViewById(R.id.relayMessage);
        tvHomeLogin.setOnClickListener(this);
        mainSetting.setOnClickListener(this);
        userHeader.setOnClickListener(this);
        mainCardViewLayout.setOnClickListener(this);
        mainCardCatchGlod.setOnClickListener(this);
        tvHomeUserName.setOnClickListener(this);
        layInviteCode.setOnClickListener(this);
        // The method references route to the same onClick dispatcher as the other views, which are
        // registered with this.
        ivInviteCode.setOnClickListener(this::onClick);
        relayMessage.setOnClickListener(this::onClick);
        //可滚动视图
        homeExpandableScrollView = mRootView.findViewById(R.id.homeExpandableScrollView);
        jiliTaskrecyclerView = mRootView.findViewById(R.id.jiliTaskrecyclerView);
        //运营位
        meBannerView = mRootView.findViewById(R.id.meBannerView);
        meBannerView.setLoop(true);
        // Reports a 1-based rank, so the first banner (position 0) is sent as "1". The impression
        // in onResume sends the raw position instead.
        meBannerView.setOnBannerClickListener((data, position) -> {
            MeWidgetFactory.getInstance().getCommonService().performBannerClick(data);
            HashMap<String, String> map = new HashMap<>();
            map.put("bannerID", data.id);
            map.put("rank",position+1+"");
            CountUtil.doClick(getContext(), 1, 684, map);
        });
        meBannerView.setOnBannerSelectedListener((view, position) -> {

        });
        homeLayoutUserInfo.setVisibility(View.GONE);
        // Pauses banner auto-scroll while a finger is down or moving and restarts it on lift.
        // Returning false leaves the event to the scroll view, so scrolling still works.
        homeExpandableScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: //手指屏幕移动
                        stopBannerScroll();
                        break;
                    case MotionEvent.ACTION_UP: //手指离开屏幕
                        startBannerScroll();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        //初始化头像
        initUserHead();

        // Four columns with vertical scrolling disabled, so the grid does not scroll by itself and
        // the outer scroll view handles the gesture.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;  // 禁止滑动
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        jiliTaskrecyclerView.setLayoutManager(manager);
        taskCoinAdapter = new TaskCoinAdapter(getActivity());
        taskCoinAdapter.setiClickItem(this);
        jiliTaskrecyclerView.setAdapter(taskCoinAdapter);
        mainCardClearCoin = mRootView.findViewById(R.id.mainCardClearCoin);
        // The clear-coin label is made visible only when a config exists and isClearCoin is true;
        // this code never hides it.
        ParameterConfig config = ConfigUtils.getConfig();
        if (config != null) {
            if (config.isClearCoin()) {
                mainCardClearCoin.setVisibility(View.VISIBLE);
            }
        }

    }



    /**
     * Covers three cases: logged in with a portrait URL loads that image, logged in without one
     * shows the default avatar, and logged out shows the logged-out avatar and hides the message
     * red dot.
     */
    private void initUserHead() {
        if (UserUtils.isLogin()) {
            if (!TextUtils.isEmpty(UserUtils.getPortrait())) {
                userHeader.display(UserUtils.getPortrait());
            } else {
                userHeader.setImageResource(R.mipmap.ic_morentouxiang);
            }
        } else {
            userHeader.setImageResource(R.mipmap.ic_head_unlogin);
            vRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取新消息的数量
     */
    private void getMessageCount() {
        // Skipped when logged out, so the red dot keeps the state that initUserHead left.
        if (!UserUtils.isLogin()) {
            return;
        }
        CQRequestTool.getNoticeCount(BaseApp.getContext(), MessageCountResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    MessageCountResponse newResponse = (MessageCountResponse) response;
                    // Any positive unread count shows the dot. A count of 0 or less hides it, and
                    // so does a failed request.
                    if (newResponse.data > 0) {
                        vRedDot.setVisibility(View.VISIBLE);
                    } else {
                        vRedDot.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg, Object response) {
                vRedDot.setVisibility(View.INVISIBLE);
            }

            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return httpParams;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChangeEvent(HomeEvents.TabSelectEvent event) {
        // Events for other tabs are ignored. Selecting this tab counts a click, refreshes, reports
        // the task impression and logs an impression with the login state as "1" or "0".
        if (NAME.equals(event.name)) {
            //我的模块tab被选中
            new StringBuilder("onTabChangeEvent name:").append(event.name);
            CountUtil.doClick(getActivity(), 8, 89);
            // isShowTaskForCoin is only set inside the task callback, so uploadData on the next
            // line sees the result of an earlier request, not the one onRefresh has just started.
            onRefresh();
            uploadData();
            HashMap<String, String> map = new HashMap<>();
            map.put("loginStatus", UserUtils.isLogin() ? "1" : "0");
            CountUtil.doShow(getActivity(), 1, 104, map);
        }
    }

    /**
     * Shows or hides the shared FloatingView singleton. Hiding only sets it GONE. Showing hides it
     * instead when both permission checks pass, and skips it when the stored close time is today.
     * Otherwise it creates and attaches the view on first use, installs the listener once and
     * makes it visible.
     */
    private synchronized void floatingView(boolean visible) {
        //显示或隐藏悬浮球
        if (!visible) {
            //不可见，隐藏悬浮球
            if (FloatingView.get().getView() != null) {
                FloatingView.get().getView().setVisibility(View.GONE);
            }
            return;
        }
        //可见，显示或创建悬浮球
        boolean inSettingList = BasePermissionUtils.checkInList(getActivity());
        boolean isMyDefaultSetting = BasePermissionUtils.checkIsDefault(getActivity());
        if (inSettingList && isMyDefaultSetting) {
            if (FloatingView.get().getView() != null) {
                FloatingView.get().getView().setVisibility(View.GONE);
            }
            return;
        }
        // The stored value is the System.currentTimeMillis written by the close branch of the
        // listener below, so a close keeps the ball hidden for the rest of that day.
        boolean closedToday = TimeUtils.isToDay((long) SPUtils.get(BaseApp.getContext(), "k_i_c_f_t", 0L));
        if (closedToday) {
            return;
        }
        //先判断是否创建，如果创建了就隐藏状态---》显示状态
        if (FloatingView.get().getView() == null) {
            FloatingView.get().add();
            FloatingView.get().attach(getActivity());
        }
        // Checking the listener field installs it only once per view instance, so repeated calls
        // don't replace it.
        if (FloatingView.get().getView().mMagnetViewListener == null) {
            FloatingView.get().listener(new MagnetViewListener() {
                @Override
                public void onRemove(FloatingMagnetView magnetView) {

                }

                @Override
                public void onClick(FloatingMagnetView magnetView) {
                    // A null magnetView is handled as a close: the time is recorded, the ball is
                    // detached and a close is counted. A non-null view posts OnShowSettingKeyEvent
                    // and counts a click.
                    if (magnetView == null) {
                        SPUtils.put(BaseApp.getContext(), "k_i_c_f_t", System.currentTimeMillis());
                        FloatingView.get().detach(getActivity());
                        CountUtil.doClose(57, 1584);
                    } else {
                        EventBus.getDefault().post(new OnShowSettingKeyEvent());
                        CountUtil.doClick(57, 1583);
                    }
                }
            });
        }
        // An impression is logged only on a GONE-to-VISIBLE change, so repeated calls while the
        // ball is already showing don't count again.
        if (FloatingView.get().getView().getVisibility() == View.GONE) {
            FloatingView.get().getView().setVisibility(View.VISIBLE);
            CountUtil.doShow(57, 1582);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExpression(OpenDialogEvent event) {
        // Ignored while the fragment is not the visible tab.
        if (isFragmentVisible) {
            openExpressionMake();
        }

    }

    private void getAchievementInfo() {
        CQRequestTool.getAchievementInfo(BaseApp.getContext(), AchievementResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams httpParams) {
                httpParams.put("status", 2);
                return httpParams;
            }

            @Override
            public void onSuccess(Object response) {
                // A null response is ignored. Otherwise the list goes into the achievement menu
                // row through refreshAchievement. A failure leaves the row as it was.
                AchievementResponse newResponse = (AchievementResponse) response;
                if (newResponse != null) {
                    refreshAchievement(newResponse.data);
                }
            }

            @Override
            public void onFail(int errCode, String msg, Object response) {

            }
        });
    }

    private void getTaskForCoin() {
        // The success and failure paths both call stopRefresh, so this request alone ends the
        // spinner and releases the onRefreshing guard that onRefresh set.
        CQRequestTool.getEncourage(BaseApp.getContext(), EncourageResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return httpParams;
            }

            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    EncourageResponse newResponse = (EncourageResponse) response;
                    EncourageResponse.Data encourageData = newResponse.getData();
                    // Set even when the payload data is null; initTaskForCoin then leaves the grid
                    // untouched.
                    isShowTaskForCoin = true;
                    initTaskForCoin(encourageData);
                } else {
                    initTaskForCoin(null);
                }
                stopRefresh();
            }

            @Override
            public void onFail(int errCode, String msg, Object response) {
                initTaskForCoin(null);
                stopRefresh();
                //错误弹窗
                if (errCode != 504) {
                    ToastUtils.showCustomToast(BaseApp.getContext(), msg);
                }

            }
        });
    }

    private void initTaskForCoin(EncourageResponse.Data encourageData) {
        // A null payload or a null encourage list leaves the adapter's current tasks in place
        // instead of clearing them.
        if (encourageData != null && encourageData.getEncourage() != null) {
            if (taskCoinAdapter != null) {
                taskCoinAdapter.setTaskData(encourageData.getEncourage());
            }

        }
    }

    /**
     * 获取运营位数据
     */
    public void getBannerData() {
        // A null response or a failure hides the banner. A response with data goes to
        // loadBannerData, which also hides the banner for an empty list.
        CQRequestTool.getMeBannerData(BaseApp.getContext(), BannerListData.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    loadBannerData(((BannerListData) response).data);
                } else {
                    if (meBannerView != null) {
                        meBannerView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFail(int errCode, String msg, Object response) {
                if (meBannerView != null) {
                    meBannerView.setVisibility(View.GONE);
                }

            }

            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return null;
            }
        });
    }

    public void loadBannerData(List<BannerData> bannerList) {
        if (meBannerView == null) {
            return;
        }
        if (bannerList == null || bannerList.isEmpty()) {
            meBannerView.setVisibility(View.GONE);
        } else {
            // At most four banners are shown: a list of 6 is cut to its first 4 through subList,
            // which is a view over the original list.
            if (bannerList.size() > 4) {
                bannerList = bannerList.subList(0, 4);
            }
            meBannerView.setBannerData(bannerList);
            // Called before the view is made visible. It still starts scrolling only if the
            // activity is not paused and the fragment is visible.
            startBannerScroll();
            meBannerView.setVisibility(View.VISIBLE);
        }
        meBannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                meBannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void startBannerScroll() {
        if (meBannerView != null) {
            // Both conditions must hold. A banner loaded while the tab is hidden stays still until
            // setUserVisibleHint(true) or onResume calls this again.
            if (!isActivityOnPause && isFragmentVisible) {
                meBannerView.start();
            }
        }
    }

    private void stopBannerScroll() {
        if (meBannerView != null) {
            // Stopping has no visibility check, so touch handling, onPause and hiding the tab can
            // all call it.
            meBannerView.onPause();
        }
    }

    public void uploadData() {
        // Reports the task-grid impression only after a task response has arrived at least once.
        if (isShowTaskForCoin) {
            CountUtil.doShow(BaseApp.getContext(), 1, 116);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing v with the bound view fields. The avatar, the login prompt and
        // the user name share one path, to profile editing or to login.
        if (v == tvHomeLogin || v == tvHomeUserName || v == userHeader) {
            //头像、请登陆、用户名
            jumpEditUserInfo();
            CountUtil.doClick(BaseApp.getContext(), 1, 2);
        } else if (v == mainCardViewLayout) {
            // 金币卡片区域点击不做处理
        } else if (v == mainCardCatchGlod) {
            jumpCashActivity(getActivity());
            CountUtil.doClick(BaseApp.getContext(), 1, 518);
        } else if (todayLayout == v) {
            //稍后可提现点击弹窗
            showShangXianDialog();
            CountUtil.doCount(BaseApp.getContext(), 17, 119);
        } else if (coinLayout == v) {
            //查看金币详情
            ARouterManager.gotoCoinDetailActivity(getActivity());
            CountUtil.doClick(1, 1089);
        } else if (v == layInviteCode) {
            //复制邀请码
            StringUtils.copy(tvInCode.getText().toString(), getActivity());
            ToastUtils.showSafeToast(getActivity(), "邀请码已复制，快去发给好友吧！");
            CountUtil.doClick(1, 1494);

        } else if (v == ivInviteCode) {
            //填写邀请码
            if (!UserUtils.isLogin()) {
                ARouter.getInstance()
                        .build("/account/login")
                        .withString("after_login_to_route", "/account/bindinvitecode")
                        .withBoolean("is_route_intercept", true)
                        .withString("from", "0")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(getContext());
            } else {
                ARouter.getInstance().build("/account/bindinvitecode").navigation();
            }
        } else if (v == mainSetting) {
            //跳转到设置界面
            ARouterManager.gotoSettingActivity(getActivity(), "meFragment");
        } else if (v == relayMessage) {
            // Same login-then-continue pattern, targeting the message box. The click is counted
            // whether or not the user is logged in.
            if (!UserUtils.isLogin()) {
                ARouter.getInstance()
                        .build("/account/login")
                        .withString("after_login_to_route", "/account/messagebox")
                        .withBoolean("is_route_intercept", true)
                        .withString("from", "0")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(getContext());
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageBoxActivity.class);
                getActivity().startActivity(intent);
            }
            CountUtil.doClick(91, 1503);

        }
    }

    private void jumpCashActivity(Context context) {
        // Any exception from routing is caught and dropped, so a failed navigation leaves the user
        // on this screen with no message.
        try {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/business/cash").withString("from", "1").navigation();
            } else {
                // Logged-out users go through the common service, which receives the context and
                // the same "1" from value.
                CommonBizService commonBizService = MeWidgetFactory.getInstance().getCommonService();
                commonBizService.jumpCashPageIfNeedLogin(context, "1");
            }
        } catch (Exception e) {
        }
    }

    private void jumpEditUserInfo() {
        // When logged out, login opens with no after_login_to_route, so the user does not continue
        // to profile editing afterwards.
        if (UserUtils.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), UserInfoEditActivity.class);
            getActivity().startActivity(intent);
        } else {
            ARouter.getInstance()
                    .build("/account/login")
                    .withBoolean("is_route_intercept", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause flag is cleared before startBannerScroll, because that method refuses to start
        // while the flag is set.
        isActivityOnPause = false;
        startBannerScroll();
        // The try block absorbs an empty banner list or an out-of-range position; in that case the
        // impression is not sent. The rank here is the 0-based position.
        try {
            if (meBannerView != null) {
                int position = meBannerView.getPosition();
                HashMap<String, String> map = new HashMap<>();
                map.put("bannerID", meBannerView.getBannerDataList().get(position).id);
                map.put("rank", String.valueOf(position));
                CountUtil.doShow(BaseApp.getContext(), 1, 521, map);
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }

    }

    @Override
    public void onFirstVisibleAfterResume() {
        super.onFirstVisibleAfterResume();
        // A non-empty token serves as the login test here. Logged-out users get neither a refresh
        // nor the floating ball on first visibility.
        if (!TextUtils.isEmpty(UserUtils.getToken())) {
            onRefresh();
            floatingView(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Marks the fragment visible as soon as it is attached; setUserVisibleHint later overrides
        // this in either direction.
        isFragmentVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting the flag before stopping scroll keeps an asynchronous banner load from
        // restarting it while the activity is paused.
        isActivityOnPause = true;
        stopBannerScroll();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before scrolling starts or stops, so startBannerScroll and
        // shouldShowGuide read the new value.
        isFragmentVisible = isVisibleToUser;
        if (isVisibleToUser) {
            startBannerScroll();
            floatingView(true);
            if (taskCoinAdapter != null) {
                taskCoinAdapter.setVideoCountTimer();
            }
        } else {
            stopBannerScroll();
            floatingView(false);
        }
    }

    /**
     * startRefresh has the same null check, so onRefreshing can only be true when the layout
     * exists, and this reset always applies in that case.
     */
    public void stopRefresh() {
        if (swipeRefreshLayout != null) {
            onRefreshing = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void startRefresh() {
        if (swipeRefreshLayout != null) {
            onRefreshing = true;
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        // While a refresh is in flight, new triggers are dropped until a task callback clears the
        // flag.
        if (onRefreshing) {
            return;
        }
        // updateUi runs first, from the user data already stored, so the card shows the saved
        // values at once. refreshLoginInfo later redraws it with server data.
        if (isAdded() && isViewLoaded()) {
            startRefresh();
            updateUi();
            refreshLoginInfo();
            getBannerData();
            getTaskForCoin();
            getAchievementInfo();
            getMessageCount();

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the user info is fetched again when the fragment is shown. Banners, tasks and
        // counts wait for the next onRefresh.
        if (!hidden) {
            //fragment可见时刷新头像昵称
            refreshLoginInfo();
        }
    }

    /**
     * 调取用户信息，刷新头像昵称
     */
    private void refreshLoginInfo() {
        CQRequestTool.updateUserInfo(BaseApp.getContext(), LoginResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object response) {
                // The data is saved through UserUtils before updateUi, because updateUi reads
                // everything from UserUtils rather than from loginData.
                LoginResponse loginResponse = (LoginResponse) response;
                if (loginResponse != null) {
                    LoginData loginData = loginResponse.getData();
                    if (loginData != null) {
                        UserUtils.saveUserData(loginData);
                        updateUi();
                        insertSettingItem(loginData);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg, Object response) {
                new StringBuilder("call userinfo api fail code:").append(errCode).append(";msg:").append(msg);
            }

            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return httpParams;
            }
        });
    }

    /**
     * 刷新用户UI
     */
    private void updateUi() {
        // Does nothing until initViews has bound userHeader.
        if (userHeader != null) {
            boolean isLogin = UserUtils.isLogin();
            if (isLogin) {
                if (!TextUtils.isEmpty(UserUtils.getPortrait())) {
                    userHeader.display(UserUtils.getPortrait());
                } else {
                    userHeader.setImageResource(R.mipmap.ic_morentouxiang);
                }
                homeLayoutUserInfo.setVisibility(View.VISIBLE);
                tvHomeLogin.setVisibility(View.GONE);
                tvHomeUserName.setText(UserUtils.getNickname());
            } else {
                homeLayoutUserInfo.setVisibility(View.GONE);
                tvHomeLogin.setVisibility(View.VISIBLE);
                userHeader.setImageResource(R.mipmap.ic_head_unlogin);
            }
            LoginAccountItem object = UserUtils.getAccountObject();
            if (object != null) {
                // The balance is parsed only if checkDigit accepts it; otherwise the total starts
                // at 0. With showOptionCoin set, optionCoin is added, so balance "1200" plus
                // optionCoin 300 gives 1500. A parse overflow throws, and the catch still calls
                // setCoinInfo with the total reached so far.
                String coinTotalStr = "0";
                long coinTotal = 0;
                try {
                    if (RegexUtils.checkDigit(object.getBalance())) {
                        coinTotalStr = object.getBalance();
                        coinTotal = Long.parseLong(coinTotalStr);
                    }
                    if (object.isShowOptionCoin()) {
                        coinTotal += object.getOptionCoin();
                    }
                    String coinTodayStr = object.getCoinToday();
                    setCoinInfo(coinTotal, coinTodayStr);
                } catch (Exception e) {
                    setCoinInfo(coinTotal, object.getCoinToday());
                }
            }
        }
    }

    private void setCoinInfo(long coinTotal, String coinTodayStr) {
        // Above 10 yuan the amount is cut to an integer by the cast, so 12.7 shows as ≈12元. At 10
        // or below the double is printed as is, so 3.5 shows as ≈3.5元. SizeLabel(14) is passed as
        // the tag handler for the custom size tag.
        double coinTotalMoney = CoinHelper.coinConvertToMoney(coinTotal);
        String coinTotalContent = "";
        if (coinTotalMoney > 10) {
            int coinTotalMoneyShow = (int) coinTotalMoney;
            coinTotalContent = String.format("<a>%s<font size = '14sp' color=#FE5A5A><size> ≈%s元</size></font></a>",
                    String.valueOf(coinTotal), coinTotalMoneyShow);
        } else {
            coinTotalContent = String.format("<a>%s<font size = '14sp' color=#FE5A5A><size> ≈%s元</size></font></a>",
                    String.valueOf(coinTotal), coinTotalMoney);
        }
        if (mainCardGoldTotal != null) {
            mainCardGoldTotal.setText(Html.fromHtml(coinTotalContent, null, new SizeLabel(14)));
        }
        if (mainCardTodyGoldNum != null) {
            mainCardTodyGoldNum.setText(coinTodayStr);
        }
        ParameterConfig config = ConfigUtils.getConfig();
        long coinToday = 0;
        try {
            if (RegexUtils.checkDigit(coinTodayStr)) {
                coinToday = Long.parseLong(coinTodayStr);
            }
            // With no config the limit is 0, so the limit always counts as reached. For example,
            // with limit 5000 and coinToday 4800 the difference is 200 > 0: the limit is not
            // reached and todayLayout is disabled. With coinToday 5000 the difference is 0: the
            // limit is reached, todayLayout is enabled so a tap opens the limit dialog, and a
            // count is logged.
            long topLimit = config != null ? config.dailyCoinLimit : 0;
            if (topLimit - coinToday > 0) {
                hasReachLimit = false;
                todayLayout.setEnabled(false);
            } else {
                hasReachLimit = true;
                todayLayout.setEnabled(true);
                CountUtil.doCount(BaseApp.getContext(), 17, 118);
            }
            NotificationUtils.showFinalNotification(String.valueOf(coinTodayStr), String.valueOf(coinTotal), false);
            // Runs on every coin update, but returns at once once the guide has been shown.
            shouldShowGuide();
        } catch (Exception e) {
            // The catch repeats the limit, notification and guide steps, so these still run after
            // a failure; coinToday stays 0 if the parse threw.
            long topLimit = config != null ? config.dailyCoinLimit : 0;
            if (topLimit - coinToday > 0) {
                hasReachLimit = false;
                todayLayout.setEnabled(false);
            } else {
                hasReachLimit = true;
                todayLayout.setEnabled(true);
                CountUtil.doCount(BaseApp.getContext(), 17, 118);
            }
            NotificationUtils.showFinalNotification(String.valueOf(coinTodayStr), String.valueOf(coinTotal), false);
            shouldShowGuide();
        }
    }

    private void insertSettingItem(LoginData loginData) {
        try {
            // The invite-code entry icon shows only when canBeInvited equals 1. In this method
            // layInviteCode is always hidden, and tvInCode gets the inviter code. Any exception,
            // such as one from a null field, is caught and dropped.
            int caninvite = loginData.getCanBeInvited();
            boolean isAlreadyBind =
                    !TextUtils.isEmpty(loginData.getInviter());
            tvHomeDesc.setVisibility(View.VISIBLE);
            layInviteCode.setVisibility(View.GONE);
            ivInviteCode.setVisibility((caninvite == 1) ? View.VISIBLE : View.GONE);
            tvInCode.setText(loginData.getInviterCode());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * True only when the first menu row's text is one of the two invite labels; an empty or
     * missing adapter gives false.
     */
    private boolean isHaveInviteItem() {
        if (settingAdapter != null && settingAdapter.getData().size() > 0) {
            String name = settingAdapter.getData().get(0).getMenuText();
            if ("邀请人".equals(name) || "填写邀请码".equals(name)) {
                return true;
            }
        }
        return false;
    }

    private synchronized void shouldShowGuide() {
        // The flag is written before the overlay is built, so the guide is not attempted again
        // even if showing it fails.
        boolean isShow = (boolean) SPUtils.get(BaseApp.getContext(), GUIDE_SHOWED, false);
        if (isShow || !isFragmentVisible) {
            return;
        }
        Activity mActivity = getActivity();
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // 标记已经展示
        SPUtils.put(BaseApp.getContext(), GUIDE_SHOWED, true);
        // The overlay is added to the activity's decor view at MATCH_PARENT size (-1, -1) so it
        // covers the whole window, and mainCardViewLayout is passed to show as its target view.
        ViewGroup content = (ViewGroup) mActivity.getWindow().getDecorView();
        MeGuideView guideView = createAndAttach(getContext(), content);
        guideView.setGuideFinishListener(() -> {
        });
        guideView.show(mainCardViewLayout);
        CountUtil.doShow(8, 1361);
    }

    private MeGuideView createAndAttach(Context context, ViewGroup content) {
        MeGuideView guideView = new MeGuideView(context);
        content.addView(guideView, new ViewGroup.LayoutParams(-1, -1));
        return guideView;
    }

    public void showShangXianDialog() {
        if (getActivity() != null) {
            // Outside-tap cancel is off, so the tvIKnow button is the way to close the dialog. A
            // dim of 0.8 darkens the background behind it.
            NiceDialog.init()
                    // 设置自定义布局
                    .setLayoutId(R.layout.layout_shangxian_dialog)
                    // 设置数据 不需要的话直接不设置即可
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            holder.setOnClickListener(R.id.tvIKnow, view -> dialog.dismiss());
                        }
                    })
                    // 设置dim
                    .setDimAmount(0.8f)
                    // 设置是否在外部点击dismiss
                    .setOutCancel(false)
                    // 设置显示动画
                    .setAnimStyle(R.style.EnterExitAnimation)
                    .show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onEncourageTaskClickItem(View v, int position, Encourage encourage) {
        // Tasks without a coin task are ignored entirely, including the click count. Three codes
        // are handled here: collection, expression making, and sharing, which is debounced to 300
        // ms. Every other code goes to the common service.
        if (encourage.getCoinTask() != null) {
            if ("G93_BIAOQING_SHOUCANG".equals(encourage.getCoinTask().code)) {
                ARouter.getInstance().build("/collect/my").navigation();
                SPUtils.put(BaseApp.getContext(), "IS_CLICK_EMOTION_COLLECT", true);
                CountUtil.doClick(BaseApp.getContext(), 1, 615);
            } else if ("G94_BIAOQING_ZHIZUO".equals(encourage.getCoinTask().code)) {
                openExpressionMake();
            } else if ("G_FENXIANG".equals(encourage.getCoinTask().code)) {
                if (!TimeUtils.isFastClick_300ms()) {
                    shareEvent();
                }
            } else {
                MeWidgetFactory.getInstance().getCommonService().transTaskClick(getActivity(), encourage.getCoinTask(), null, false);
            }
            HashMap<String, String> map = new HashMap<>();
            // The task id is reported for each task that has a coin task, whichever branch ran
            // above.
            map.put("taskId", String.valueOf(encourage.getCoinTask().id));
            CountUtil.doClick(BaseApp.getContext(), 1, 117, map);
        }

    }

    private void shareEvent() {
        CQRequestTool.getShareData(BaseApp.getContext(), ShareResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams httpParams) {
                httpParams.put("pos", "wdym");
                return httpParams;
            }

            @Override
            public void onSuccess(Object response) {
                // A null response does nothing. A response without data and a failed request both
                // toast a share failure.
                if (response != null) {
                    ShareResponse newResponse = (ShareResponse) response;
                    if (newResponse.data != null) {
                        share(newResponse.data);
                    } else {
                        ToastUtils.showSafeToast(getActivity(), "分享失败");
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg, Object response) {
                ToastUtils.showSafeToast(getActivity(), "分享失败");
            }
        });
    }

    private void share(ShareBean data) {
        ARouterManager.gotoShareActivity(getContext(), data, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (event.isLoginOk()) {
            // Refreshes the user info 1200 ms after a successful login rather than at once. The
            // Handler uses the main looper, because this subscriber runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLoginInfo();
                }
            }, 1200);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChange(ConfigChangeEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initSettingData() {
        recycleView = mRootView.findViewById(R.id.recycleView);
        // Vertical scrolling is off, so the list does not scroll by itself and the outer scroll
        // view handles the gesture.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;  // 禁止滑动
            }
        };
        recycleView.setLayoutManager(mLayoutManager);
        settingAdapter = new SettingAdapter();
        settingAdapter.bindToRecyclerView(recycleView);
        settingAdapter.setOnItemClickListener(this);
        // 默认配置
        refreshSettingData();
    }

    private void refreshSettingData() {
        if (settingAdapter == null) {
            return;
        }
        // Replaces the adapter data with the component's menu. refreshAchievement later expects
        // the achievement row at index 2 of this list.
        final List<SettingMenuData> data = iMeComponent.buildSettingMenu();
        settingAdapter.setNewData(data);
    }

    private void refreshAchievement(List<Achievement> list) {
        if (settingAdapter == null) {
            return;
        }
        List<SettingMenuData> data = settingAdapter.getData();
        // Only index 2 is touched, and only when its text matches the achievement label. A menu
        // with fewer than three rows, or with another row at that index, is left unchanged.
        if (data != null && data.size() > 2) {
            SettingMenuData temp = data.get(2);
            if ("成就系统".equals(temp.getMenuText())) {
                temp.setAchievement(list);
                settingAdapter.notifyItemChanged(2);
            }
        }
    }

    /**
     * Creates and binds the adapter first if it is missing, then inserts the row at the top, which
     * is where isHaveInviteItem looks.
     */
    private void refreshSettingData(SettingMenuData data) {
        if (settingAdapter == null) {
            settingAdapter = new SettingAdapter();
            settingAdapter.bindToRecyclerView(recycleView);
            settingAdapter.setOnItemClickListener(this);
        }
        settingAdapter.addData(0, data);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are dispatched by their display text, so a label changed in the component must also
        // be changed in these case strings. Rows whose isJump is false do nothing.
        SettingMenuData menuData = (SettingMenuData) adapter.getItem(position);
        if (menuData == null) {
            return;
        }
        if (menuData.isJump()) {
            switch (menuData.getMenuText()) {
                case "表情收藏":
                    boolean inSettingList = BasePermissionUtils.checkInList(getActivity());
                    boolean isMyDefaultSetting = BasePermissionUtils.checkIsDefault(getActivity());
                    // The collection and skin entries open only when both permission checks pass;
                    // otherwise OnShowSettingKeyEvent is posted instead.
                    if (inSettingList && isMyDefaultSetting) {
                        ARouter.getInstance().build("/collect/my").navigation();
                        SPUtils.put(BaseApp.getContext(), "IS_CLICK_EMOTION_COLLECT", true);
                        CountUtil.doClick(BaseApp.getContext(), 1, 615);
                    } else {
                        EventBus.getDefault().post(new OnShowSettingKeyEvent());
                    }
                    break;
                case "成就系统":
                    jumpToWebTask();
                    break;
                case "表情制作":
                    openExpressionMake();
                    break;
                case "垃圾分类":
                    CountUtil.doClick(BaseApp.getContext(), 8, 272);
                    jumpToRubbish();
                    break;
                case "皮肤中心":
                    boolean inList = BasePermissionUtils.checkInList(getActivity());
                    boolean isDefault = BasePermissionUtils.checkIsDefault(getActivity());
                    if (inList && isDefault) {
                        ARouter.getInstance().build("/skin/list").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                        SkinMonitorHelper.clickSkin();
                    } else {
                        EventBus.getDefault().post(new OnShowSettingKeyEvent());
                    }
                    break;
                case "App分享":
                    // A click within 300 ms of the previous one returns without sharing or
                    // counting.
                    if (TimeUtils.isFastClick_300ms()) return;
                    shareEvent();
                    CountUtil.doClick(84, 1459);
                    break;
                case "关于我们":
                    CommonBizService commonBizService = MeWidgetFactory.getInstance().getCommonService();
                    // When the common service is a FastAppComService, it opens its own settings
                    // page; any other service falls back to the about route.
                    if (commonBizService instanceof FastAppComService) {
                        FastAppComService fastAppComService = (FastAppComService) commonBizService;
                        fastAppComService.jumpToSetting();
                    } else {
                        ARouter.getInstance().build("/account/setting/about").navigation();
                    }
                    CountUtil.doClick(BaseApp.getContext(), 1, 520);
                    break;
                case "常见问题":
                    ARouterManager.gotoWebviewActivity(getContext(), "https://www.keyboard-app.example/static/qa.html", "常见问题");
                    break;
                case "帮助与反馈":
                    ARouter.getInstance().build("/setting/helper").navigation();
                    CountUtil.doClick(1, 1343);


                    break;
            }

        }
    }

    public void openExpressionMake() {
        Context context = getContext();
    }

    private void jumpToRubbish() {
        // Without a config nothing opens.
        ParameterConfig config = ConfigUtils.getConfig();
        if (config != null) {
            ARouterManager.gotoWebviewActivity(getContext(), config.garbageKeyboardUrl, "垃圾分类");
        }

    }

    private void jumpToWebTask() {
        // Logged-out users go to login carrying the target route and all its H5 extras, so the
        // achievement page can open with the same settings after sign-in.
        if (UserUtils.isLogin()) {
            ARouter.getInstance().build("/combusiness/signdetail")
                    .withString("key_h5_url", Urls.getAchievementUrl())
                    .withBoolean("key_h5_is_fullscreen", true)
                    .withBoolean("KEY_HIDE_BACK", true)
                    .withBoolean("KEY_H5_REFRESH", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        } else {
            ARouter.getInstance().build("/account/login")
                    .withString("from", "0")
                    .withString("after_login_to_route", "/combusiness/signdetail")
                    .withBoolean("is_route_intercept", true)
                    .withString("key_h5_url", Urls.getAchievementUrl())
                    .withBoolean("key_h5_is_fullscreen", true)
                    .withBoolean("KEY_HIDE_BACK", true)
                    .withBoolean("KEY_H5_REFRESH", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }
    }
}
