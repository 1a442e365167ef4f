/*
 * Places a floating countdown widget over the host activity's content frame and drives it from
 * video playback and server lap data, through a singleton attached as the view of a TimePresenter.
 * init adds the widget and requests lap data, startWhenVideoStart and pauseWhenVideoEnd run or
 * pause it, roundComplete submits the finished lap, and updateTimerDataModel takes the reply to
 * show coins, tips and the next lap. The timer runs only while isPlayVideo is set and isPlayAnim
 * is clear, and the animation-end callbacks clear isPlayAnim. Logged out, a fixed five-second
 * timer runs without server data.
 */
package com.norvarel.feed.video.timer.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.norvarel.feed.ad.AdDialogManager;
import com.norvarel.feed.ad.AdParamsConfig;
import com.norvarel.feed.ad.ReportIncentiveVideoTimeManager;
import com.norvarel.feed.ad.listener.OnAdSimpleDialogListener;
import com.norvarel.feed.ad.model.ADRequestParams;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.timer.model.TimerAdConfigModel;
import com.norvarel.feed.video.timer.model.TimerMoreDataBean;
import com.norvarel.feed.video.timer.view.TimerTipsView;
import com.norvarel.feed.video.timer.view.TimerView;
import com.norvarel.feed.video.utils.AdUtils;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.feed.video.utils.ShortVideoEvent;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.platform.log.LogUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class TimerManager implements TimerCallback, TimerContract.View {
    /**
     * Preference keys for a saved left margin and bottom margin in pixels; addTimerView uses each
     * one only when it is nonzero, so a stored 0 counts as unset.
     */
    public static final String READ_TIMER_POSITION_X = "feed_read_timer_position_x";
    public static final String READ_TIMER_POSITION_Y = "feed_read_timer_position_y";
    private static final String TAG = "TimerManager";
    /**
     * 未登录时的计时时长
     */
    private static final int DEFAULT_MAX_TIME = 5;
    /**
     * Seconds a tip stays visible; showTimerTips turns 5 into a 5 * 1000 = 5000 ms delay before
     * hiding it.
     */
    private static final int DEFAULT_SHOW_TIPS_TIME = 5;
    /**
     * Ad settings taken from lap data only when a lap-1 reply carries coins; showAdDialog and
     * RewardReportCallback read and update it.
     */
    TimerAdConfigModel mAdConfigModel;
    TimePresenter mPresenter;
    /**
     * Set by showGetCoin and cleared by redBagAnimEnd or goldEggAnimEnd; while it is true, start
     * pauses the timer instead of running it.
     */
    private boolean isPlayAnim = false;
    /**
     * Follows playback: startWhenVideoStart sets it and pauseWhenVideoEnd clears it.
     */
    private boolean isPlayVideo = false;
    /**
     * A weak reference lets the activity be collected while the singleton lives on;
     * getHostActivity then returns null.
     */
    private WeakReference<Activity> mActivity;
    private TimerView mTimerView;
    private TimerTipsView mTimerTipsView;
    /**
     * The activity's android.R.id.content frame, which holds both the widget and the tip view;
     * releaseAndStore clears it.
     */
    private ViewGroup mParentView;
    /**
     * Passed to every presenter request; destroy sets it to an empty string until the next init.
     */
    private String mTimerType;
    /**
     * 是否完成轮次
     */
    private boolean mCompleteRound;
    private String pageName;

    /**
     * Lap data driving the timer. Null means none is loaded, which makes init request it and makes
     * start refuse to run a logged-in timer.
     */
    private TimerMoreDataBean curdataModel;
    /**
     * The lap handed over by roundComplete, kept until the reply arrives so its surprise text can
     * be shown, then cleared.
     */
    private TimerMoreDataBean submittedDataModel;

    /**
     * Default left margin in dp, converted to pixels in addTimerView.
     */
    private static final int READ_TIMER_WIDTH_OLD = 20;

    /**
     * Default bottom margin in dp, converted to pixels in addTimerView.
     */
    private static final int READ_TIMER_VER_MARGIN = 175;

    /**
     * Creates the presenter and attaches this manager as its view if not yet attached; only the
     * holder calls it, so it runs once.
     */
    private TimerManager() {
        if (mPresenter == null)
            mPresenter = new TimePresenter();
        if (!mPresenter.isViewAttached()) {
            mPresenter.attachView(this);
            mPresenter.onViewInited();
        }
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public Activity getHostActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    /**
     * Holder idiom: INSTANCE is built on first use, and JVM class initialization makes that
     * construction thread-safe.
     */
    public static TimerManager getInstance() {
        return TimerManagerHolder.INSTANCE;
    }

    /**
     * Looks only at the frame's direct children for a TimerView; it returns false when no frame is
     * bound.
     */
    private boolean hasTimerView() {
        if (mParentView == null) {
            return false;
        }
        for (int i = 0; i < mParentView.getChildCount(); i++) {
            if (mParentView != null && mParentView.getChildAt(i) instanceof TimerView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds to the activity and adds the widget unless the frame already has one. Logged in, the
     * widget appears only when lap data is cached, with the lap label shown. Logged out, the
     * widget always appears with the 5-second limit and no label. Saved progress is then restored,
     * and lap data is requested when none is cached.
     */
    public void init(Activity activity, String type) {
        mTimerType = type;
        this.mActivity = new WeakReference<>(activity);
        log("init");

        // Children of the content frame are laid over the activity's own layout, so the widget
        // floats above the page.
        mParentView = activity.findViewById(android.R.id.content);

        // An existing widget means this activity is already set up. The method returns here, after
        // the type and activity have been updated but before anything else is added or requested.
        for (int i = 0; i < mParentView.getChildCount(); i++) {
            if (mParentView != null && mParentView.getChildAt(i) instanceof TimerView) {
                return;
            }
        }

        if (FeedConfig.hasLogin()) {
            if (curdataModel != null) {
                addTimerView(activity);
                if (curdataModel.getTimer() != null) {
                    setMaxTime(curdataModel.getTimer().getDuration());
                    changeTaskStatusViewVisibility(true);
                    // Label format is lapId/totalLap; for example, lap 2 of 5 shows 2/5.
                    changeTaskStatusView(curdataModel.getTimer().getLapId() + "/" + curdataModel.getTotalLap());
                    changeRedBagView(false);
                }
            }
        } else {
            addTimerView(activity);
            setMaxTime(DEFAULT_MAX_TIME);
            changeTaskStatusViewVisibility(false);
        }

        // Restores the time saved by releaseAndStore and then zeroes it, so a value is restored at
        // most once; nothing happens without a widget.
        onSetProgress();
        if (curdataModel == null) {
            log("need getTimerPreCheck");
            getTimerPreCheck();
        } else {
            log("no need getTimerPreCheck");
        }
    }

    /**
     * 视频开始播放触发的动作
     */
    public void startWhenVideoStart() {
        log("startWhenVideoStart");
        isPlayVideo = true;
        start();
    }

    /**
     * Logged out, the fixed 5-second timer is restarted. Logged in, lap data is required: a
     * paused, unfinished timer resumes, and any other state is reset to the lap duration and
     * started. With no lap data it returns without pausing, while a running animation or stopped
     * video leads to a pause.
     */
    private void start() {
        log("start");
        /**
         * 需要满足两个条件，动画没有在播放且视频处于播放状态
         */
        if (!isPlayAnim && isPlayVideo) {
            // 没有登陆 开始计时 无法获取任务数据，但是可以展示播放五秒金币的动画
            if (!FeedConfig.hasLogin()) {
                setMaxTime(DEFAULT_MAX_TIME);
                log("no login start timer");
                startTimer();
                return;
            }
            if (curdataModel != null && curdataModel.getTimer() != null) {
                // Resuming keeps the elapsed time, so a pause mid-lap continues the count instead
                // of starting over.
                if (isPaused() && !isFinish()) {
                    log("resumeTimer");
                    resumeTimer();
                } else {
                    setMaxTime(curdataModel.getTimer().getDuration());
                    log("start timer, Duration:" + curdataModel.getTimer().getDuration());
                    startTimer();
                }
                return;
            }
            log("not start timer: no curdataModel");
            return;
        } else {
            log("not start isPlayAnim:" + isPlayAnim + "isPlayVideo:" + isPlayVideo + "; will pauseTimer");
        }
        pauseTimer();
    }

    /**
     * 视频停止或者播放异常触发的动作
     */
    public void pauseWhenVideoEnd() {
        log("pauseWhenVideoEnd");
        isPlayVideo = false;
        pauseTimer();
    }

    /**
     * Without a widget both checks report false, so start takes the restart branch, where
     * setMaxTime and startTimer also do nothing.
     */
    private boolean isPaused() {
        return mTimerView == null ? false : mTimerView.isPaused();
    }

    private boolean isFinish() {
        return mTimerView == null ? false : mTimerView.isFinished();
    }

    private void pauseTimer() {
        if (mTimerView == null)
            return;
        mTimerView.onPause();
    }

    private void resumeTimer() {
        if (mTimerView == null) {
            return;
        }
        mTimerView.onResume();
        FeedConfig.hasLogin();
    }

    /**
     * Keeps the singleton alive but drops its views and lap data after saving progress.
     */
    public void destroy() {
        log("destroy");
        isPlayAnim = false;
        mTimerType = "";
        releaseAndStore();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Logged-out users get no server lap data, so no request is sent; the reply is handled in
     * updateTimerDataModel.
     */
    private void getTimerPreCheck() {
        if (!FeedConfig.hasLogin()) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.getTimerPreCheck(mTimerType);
        }
    }

    private void timerSubmit(TimerMoreDataBean.Timer timer) {
        if (mPresenter != null) {
            mPresenter.timerSubmit(timer, mTimerType);
        }
    }

    /**
     * Elapsed time is kept under one preference key that is shared with onSetProgress and
     * clearData.
     */
    private void saveCurrentProgress() {
        if (mTimerView != null) {
            PreferenceUtil.putLong(FeedConfig.getApplication(), "feed_timer_last_position", mTimerView.getCurrentProgressTime());
        }
    }

    private void onSetProgress() {
        if (mTimerView != null) {
            long position = PreferenceUtil.getLong(FeedConfig.getApplication(), "feed_timer_last_position", 0);
            mTimerView.onSetProgress(position);
            PreferenceUtil.putLong(FeedConfig.getApplication(), "feed_timer_last_position", 0);
        }
    }

    /**
     * Adds a new wrap-content widget at the frame's bottom-left. Margins default to 20 dp left and
     * 175 dp bottom converted to pixels, and a nonzero saved pixel value replaces either one. The
     * manager then becomes the widget's callback for lap end, moves, clicks and animation ends.
     */
    private void addTimerView(Context context) {
        if (mParentView == null) {
            log("failed addTimerView");
            return;
        }
        log("addTimerView");
        mTimerView = new TimerView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        /**
         * 获取默认的左边位置
         */
        int leftDis = ScreenUtil.dip2px(context, READ_TIMER_WIDTH_OLD);

        /**
         * 获取默认的底部位置
         */
        int bottomDis = ScreenUtil.dip2px(context, READ_TIMER_VER_MARGIN);

        if (PreferenceUtil.getInt(FeedConfig.getApplication(), READ_TIMER_POSITION_X, 0) != 0) {
            leftDis = PreferenceUtil.getInt(FeedConfig.getApplication(), READ_TIMER_POSITION_X, 0);
        }

        if (PreferenceUtil.getInt(FeedConfig.getApplication(), READ_TIMER_POSITION_Y, 0) != 0) {
            bottomDis = PreferenceUtil.getInt(FeedConfig.getApplication(), READ_TIMER_POSITION_Y, 0);
        }
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // With bottom gravity, the bottom margin is measured up from the frame's bottom edge.
        params.setMargins(leftDis, 0, 0, bottomDis);
        mParentView.addView(mTimerView, params);
        mTimerView.setTimerCallback(this);
    }

    /**
     * Progress must be read before removeTimerView nulls the widget; lap data is dropped too, so
     * the next init requests fresh data.
     */
    private void releaseAndStore() {
        log("releaseAndStore");
        // 保存当前计时进度
        saveCurrentProgress();
        removeTipsView();
        removeTimerView();
        mParentView = null;
        curdataModel = null;
    }

    /**
     * Hides a view and then detaches it from its parent; a view that was never attached is left
     * alone.
     */
    private void removeView(View view) {
        if (view != null && view.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            view.setVisibility(View.GONE);
            viewGroup.removeView(view);
        }
    }

    /**
     * The field is nulled afterwards, so the state checks and setters that follow become no-ops
     * until a new widget is added.
     */
    private void removeTimerView() {
        if (mTimerView != null) {
            mTimerView.onPause();
            mTimerView.onDestroy();
            mTimerView.setVisibility(View.GONE);
            removeView(mTimerView);
            mTimerView = null;
        }
    }

    private void startTimer() {
        if (mTimerView == null) {
            return;
        }
        mTimerView.onStart();
    }

    /**
     * Resets the widget to a new duration, such as 5 for the logged-out timer; it does nothing
     * without a widget.
     */
    private void setMaxTime(int maxTime) {
        if (mTimerView != null) {
            mTimerView.initTimer(maxTime);
        }
    }

    /**
     * Sets isPlayAnim only when a widget exists; start then holds the timer until an animation-end
     * callback clears the flag.
     */
    private void showGetCoin(int coin, boolean hasAnim) {
        if (mTimerView != null) {
            mTimerView.showGold(coin, hasAnim);
            isPlayAnim = true;
        }
    }

    @Override
    public void showTimerTips(String tips) {
        showTimerTips(tips, DEFAULT_SHOW_TIPS_TIME);
    }

    /**
     * Replaces any current tip with a new view and points it at the widget. A positive timeSec
     * hides the tip after that many seconds, but only if the same view is still current. Zero or
     * less keeps the tip until it is removed or replaced. Nothing is shown without a widget.
     */
    @Override
    public void showTimerTips(String tips, int timeSec) {
        if (mTimerView == null) {
            return;
        }

        removeTipsView();
        initTipsVIew();
        if (mTimerTipsView != null) {
            mTimerTipsView.setTitle(tips);
            updateAnchorView();
            if (timeSec > 0) {
                final TimerTipsView shownTipsView = mTimerTipsView;
                mTimerTipsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Compares the captured view with the current field, so an old delay
                        // cannot hide a newer tip.
                        if (shownTipsView == mTimerTipsView) {
                            hideTips();
                        }
                    }
                }, timeSec * 1000);
            }
        }
    }

    /**
     * Ignores errors and logged-out state. It shows the submitted lap's surprise tip, then
     * replaces the current data. With no coins, the data is kept only if it has a timer and a
     * widget still has to be added for it; every other no-coin reply is dropped. With coins,
     * showGetCoin sets isPlayAnim before start runs, so the next lap waits for an animation-end
     * callback.
     */
    @Override
    public void updateTimerDataModel(TimerMoreDataBean dateModel, String error) {
        log("updateTimerDataModel");
        if (!TextUtils.isEmpty(error) || !FeedConfig.hasLogin()) {
            return;
        }

        // submittedDataModel holds the lap just submitted by roundComplete, so its surprise text belongs
        // to that finished lap.
        if (submittedDataModel != null && submittedDataModel.getTimer() != null && !TextUtils.isEmpty(submittedDataModel.getTimer().getSurprise())) {
            showTimerTips(submittedDataModel.getTimer().getSurprise());
        }
        submittedDataModel = null;

        curdataModel = dateModel;
        // Recorded before the no-coin branch can clear curdataModel, so the dialog check below
        // still knows whether this reply carried coins.
        boolean needShowDialog = curdataModel != null && curdataModel.getCoin() > 0;
        if (curdataModel != null && curdataModel.getCoin() <= 0) {
            /**
             * 没有金币
             */
            if (curdataModel.getTimer() != null && !hasTimerView() && mParentView != null) {
                addTimerView(mParentView.getContext());
                setMaxTime(curdataModel.getTimer().getDuration());
                onSetProgress();
            } else {
                log("updateTimerDataModel remove");
                curdataModel = null;
            }
        }

        if (curdataModel != null && curdataModel.getCoin() > 0) {
            showGetCoin(curdataModel.getCoin(), true);
        }

        if (curdataModel != null && curdataModel.getTimer() != null) {
            changeTaskStatusView(curdataModel.getTimer().getLapId() + "/" + curdataModel.getTotalLap());
            changeRedBagView(false);
            log("start next updateTimerDataModel");
            start();
            // For example, a reply with 50 coins on lap 1, whose ad config has a video reward of
            // 100, opens the dialog offering 100 more after awarding 50; lap 2 or zero coins only
            // logs.
            if (needShowDialog && curdataModel != null && curdataModel.getTimer() != null && curdataModel.getTimer().getLapId() == 1) {
                mAdConfigModel = curdataModel.getAdConfig();
                if (mAdConfigModel != null && mAdConfigModel.getVideoRewardAmount() > 0) {
                    // Timer coins are copied into the ad config so the dialog title can show them
                    // next to the video reward.
                    mAdConfigModel.setTimerRewardAmount(curdataModel.getCoin());
                    showAdDialog();
                }
            } else {
                log("needShowDialog:" + needShowDialog + "curdataModel:" + JSONUtils.toJSON(curdataModel));
            }
            mCompleteRound = false;

        }
    }

    /**
     * Uses the host activity, or the top activity if the host has been collected; with neither,
     * nothing is shown. Showing the dialog pauses the timer and posts ShortVideoEvent(false), and
     * closing or dismissing it posts ShortVideoEvent(true). Confirming requests a reward video for
     * the video slot and shows it once loaded. Exceptions from showing the dialog are printed and
     * swallowed.
     */
    private void showAdDialog() {
        LogUtils.d("TAG", "resCode2=>");
        if (!FeedConfig.hasLogin()){
            return;
        }

        Activity act;
        if (getHostActivity() == null) {
            act = FeedConfig.getTopActivity();
        } else {
            act = getHostActivity();
        }
        if (act != null) {
            final ADRequestParams adRequestParam = AdParamsConfig.getAdRequestParam();
            // Button text and title embed the video and timer reward amounts read from
            // mAdConfigModel.
            adRequestParam.setBtnText("看视频再领" + mAdConfigModel.getVideoRewardAmount() + "金币");
            adRequestParam.setBtnStyle("zoom");
            adRequestParam.setIconLight("whirl");
            adRequestParam.setTitle("获得一个福利礼包<font color='#FF7B02'>" + mAdConfigModel.getTimerRewardAmount() + "</font>金币");
            adRequestParam.setSubTitle("看视频，每天最高可领<font color='#FF7B02'>10000</font>金币");
            // The dialog uses the timer slot, while the reward video below uses getSlotIdAtVideo.
            adRequestParam.getAdConfig().setAdslotId(mAdConfigModel.getSlotIdAtTimer());
            adRequestParam.setOnAdCloseListener(() -> {
                EventBus.getDefault().post(new ShortVideoEvent(true));
                ReportUtils.uploadCardBtnStatusEvent(getPageName(), "timer_video", "cancel");
            });
            adRequestParam.setOnAdDialogListener(new OnAdSimpleDialogListener() {
                @Override
                public void onAdDialogShow() {
                    ReportUtils.uploadCardBtnStatusEvent(getPageName(), "timer_video", "show");
                    // This clears isPlayVideo as well, so the timer runs again only after another
                    // startWhenVideoStart.
                    pauseWhenVideoEnd();
                    EventBus.getDefault().post(new ShortVideoEvent(false));
                }

                @Override
                public void onAdDialogDismiss() {
                    super.onAdDialogDismiss();
                    EventBus.getDefault().post(new ShortVideoEvent(true));
                }
            });
            // An effectively final copy is needed for the lambda, because act is assigned in two
            // branches.
            Activity finalAct = act;
            adRequestParam.setOnAdButtonClickListener(() -> {
                ReportUtils.uploadCardBtnStatusEvent(getPageName(), "timer_video", "confirm");
                Bundle adBundle = new Bundle();
                adBundle.putInt("countdown_style", 2);
                adBundle.putInt("countdown", 30);
                adBundle.putString(
                        "descriptions", "{'countdown_award_des':'可领金币','countdown_success_des':'金币领取成功'}");
                // A one-element array lets the anonymous listener change the flag from inside.
                final boolean[] rewardToastShowed = {false};
                final ReportIncentiveVideoTimeManager reportIncentiveVideoTimeManager = ReportIncentiveVideoTimeManager.getInstance();

                final AdRequestParam rewardVideoRequestParam = new AdRequestParam.Builder()
                        .adslotID(mAdConfigModel.getSlotIdAtVideo())
                        .gdtAppID(FeedConfig.getGDT_MEDIA_ID())
                        .adType(4)
                        .bannerSize(ScreenUtil.getDeviceWidth(finalAct), ScreenUtil.getDeviceHeight(finalAct))
                        .extraBundle(adBundle)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject adObject) {
                                // The video is shown on the activity captured when the dialog was
                                // built; a null ad object is skipped.
                                if (adObject != null) {
                                    adObject.showRewardVideo(finalAct);
                                }
                            }

                            @Override
                            public void onAdFailed(String msg) {
                                log(7, msg);
                            }
                        })
                        .adRewardVideoListener(new AdRequestParam.ADRewardVideoListener() {

                            @Override
                            public void onADShow(Bundle bundle) {
                                // Restarts the incentive video time counter each time a reward
                                // video appears.
                                reportIncentiveVideoTimeManager.resetTimer();
                            }

                            @Override
                            public void onADClick(Bundle bundle) {
                            }

                            @Override
                            public void onVideoComplete(Bundle bundle) {
                            }

                            @Override
                            public void onVideoError(Bundle bundle) {
                                if (!rewardToastShowed[0]) {
                                    rewardToastShowed[0] = true;
                                }
                            }

                            @Override
                            public void onReward(Bundle bundle) {
                            }

                            @Override
                            public void onAdClose(Bundle bundle) {
                            }

                            @Override
                            public void onSkippedVideo(Bundle bundle) {
                            }
                        })
                        .extraBundle(adBundle)
                        .build();

                IMultiAdRequest requestMulti = FeedConfig.getICliFactory().createNativeMultiAdRequest();
                // A null request from the factory means no ad is loaded and the click ends here.
                if (requestMulti != null) {
                    AdUtils.invokeADVWithWrapper(requestMulti, rewardVideoRequestParam);
                }
            });
            try {
                AdDialogManager.showAdDialog(act, adRequestParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void roundComplete() {
        log("roundComplete");
        if (!FeedConfig.hasLogin()) {
            // Logged out, the lap ends with a zero-coin display and no animation, plus a login tip
            // for 5 seconds; nothing is submitted.
            showGetCoin(0, false);
            showTimerTips(FeedConfig.getApplication().getResources().getString(R.string.feed_timer_no_login_tips), DEFAULT_SHOW_TIPS_TIME);
            return;
        }
        // The data moves to submittedDataModel and curdataModel is cleared before submitting. Until the
        // response reaches updateTimerDataModel, start() finds no data and does not rerun the
        // finished lap. With no data, nothing is submitted.
        if (curdataModel != null) {
            mCompleteRound = true;
            submittedDataModel = curdataModel;
            curdataModel = null;
            log("timerSubmit");
            timerSubmit(submittedDataModel.getTimer());
        }
    }

    @Override
    public void timerMove() {
        // Moving the widget moves any visible tip along with it.
        updateAnchorView();
    }

    @Override
    public void timerClick() {
        FeedConfig.timerClick();
    }


    /**
     * Clears the animation gate. Logged in without lap data, destroy tears down the widget;
     * otherwise needStart decides whether the next lap starts. Logged out there is never lap data,
     * so the check passes through to needStart.
     */
    @Override
    public void redBagAnimEnd(boolean needStart) {
        isPlayAnim = false;
        if (curdataModel == null || curdataModel.getTimer() == null) {
            if (FeedConfig.hasLogin()) {
                destroy();
                curdataModel = null;
                return;
            }
        }
        if (needStart) {
            log("start next timer from anim");
            start();
        } else {
            log("not start next timer from anim");
        }
    }

    @Override
    public void goldEggAnimEnd() {
        // Always tries to start, and start itself rechecks playback, the animation flag and lap
        // data.
        isPlayAnim = false;
        start();
    }

    /**
     * Anchors the tip at the horizontal center and top of the widget's background in screen
     * coordinates. For example, a background at x=100, y=800 that is 60 px wide gives an anchor of
     * 130, 800, 60. Before layout the width is 0, so it reposts itself until the view is measured;
     * with no tip view it does nothing.
     */
    private void updateAnchorView() {
        if (mTimerView != null) {
            View anchorView = mTimerView.getBackgroundView();
            if (anchorView != null) {
                int[] viewPosition = new int[2];
                anchorView.getLocationOnScreen(viewPosition);
                int backViewWidth = anchorView.getMeasuredWidth();
                if (mTimerTipsView != null) {
                    if (backViewWidth == 0) {
                        // 尚未完成测量，等布局后再定位
                        mTimerTipsView.post(new Runnable() {
                            @Override
                            public void run() {
                                updateAnchorView();
                            }
                        });
                        return;
                    }
                    mTimerTipsView.updateAnchorView(viewPosition[0] + backViewWidth / 2, viewPosition[1], backViewWidth);
                }
            }
        }
    }

    /**
     * Drops cached lap data and saved progress without touching the views, so a later init
     * requests new data and restores no time.
     */
    public void clearData() {
        curdataModel = null;
        PreferenceUtil.putLong(FeedConfig.getApplication(), "feed_timer_last_position", 0);
    }

    /**
     * The contract's loading, normal, empty and error states have no display here.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void showNormalView() {

    }

    @Override
    public void showEmptyView(String msg) {

    }

    @Override
    public void showExceptionView(String msg) {

    }

    private void changeRedBagView(boolean newImg) {
        if (mTimerView == null) {
            return;
        }
        // Sets the widget's red bag image to the timer icon resource.
        mTimerView.getRedBagView()
                .setImageDrawable(FeedConfig.getApplication().getResources().getDrawable(R.mipmap.feed_dd_timer_red_bag_icon));
    }

    private void changeTaskStatusView(String tvStr) {
        if (mTimerView == null) {
            return;
        }
        mTimerView.getTvTaskStatusView().setText(tvStr);
    }

    private void changeTaskStatusViewVisibility(boolean visibility) {
        if (mTimerView == null) {
            return;
        }
        mTimerView.getTvTaskStatusView().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds the tip view full width at the widget's index, so it is drawn under the widget in the
     * same frame; it needs both the widget and the frame.
     */
    private void initTipsVIew() {
        if (mTimerView == null || mParentView == null) return;
        mTimerTipsView = new TimerTipsView(mTimerView.getContext());
        int index = mParentView.indexOfChild(mTimerView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParentView.addView(mTimerTipsView, index, layoutParams);
    }

    private void removeTipsView() {
        if (mTimerTipsView != null) {
            removeView(mTimerTipsView);
            mTimerTipsView = null;
        }
    }

    /**
     * Only hides the tip; the view stays attached until removeTipsView runs or a new tip replaces
     * it.
     */
    private void hideTips() {
        if (mTimerTipsView != null) {
            mTimerTipsView.setVisibility(View.GONE);
        }
    }

    private void log(String msg) {
        LogUtils.d("TimerMananger = " + msg);
    }

    /**
     * Package-visible so RewardReportCallback can log through the manager under the class tag.
     */
    final void log(int i, String msg) {
        LogUtils.d(TAG, msg);
    }

    static class TimerManagerHolder {

        private static final TimerManager INSTANCE = new TimerManager();

        private TimerManagerHolder() {
        }
    }
}
