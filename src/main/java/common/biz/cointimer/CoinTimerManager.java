/*
 * Runs the on-screen coin countdown for video and ad items as one process-wide instance.
 * attachParentView supplies the container and creates a CoinTimePresenter. showTimer or
 * updateTimer then add a CoinTimerView whose max time, effective time and counts come from the
 * cached CoinTimeCfg. The view's callbacks request a reward when a round completes and restart
 * counting after the coin animation. resumeTimer, pauseTimer, playDuration, setItemType and
 * resumeTimerWhenAdShow pause or resume the view once a video's reported duration or an ad's
 * one-second tick count passes the effective time. Progress goes to shared preferences on hide and
 * is restored once when the view is rebuilt.
 */
package common.biz.cointimer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import common.biz.cointimer.api.CoinTimeCfg;
import common.biz.cointimer.hick.CoinTimeDataCallback;
import common.biz.cointimer.hick.CoinTimerCallback;
import common.biz.cointimer.hick.CoinTimerService;
import common.biz.cointimer.hick.ICoinTimeView;
import common.biz.cointimer.ui.CoinTimerView;
import common.support.base.BaseApp;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UIUtils;

/**
 * 阅读页金币定时器
 */
public class CoinTimerManager implements CoinTimerService, ICoinTimeView {

    private static final String TAG = "CoinTimerManager";

    private static final int READ_TIMER_VER_MARGIN = 175;  // 距离底部的间距
    private static final int DEFAULT_SHOW_TIPS_TIME = 3;
    private static final int DEFAULT_MAX_TIME = 5;
    private static final int READ_TIMER_WIDTH_OLD = 10;  // 距离左边的边距
    /**
     * Ad seconds counted by CustomAdTimeHandler, one per tick. Only setItemType switching to
     * VIDEO_TYPE zeroes it, so consecutive ad items keep adding to the same count.
     */
    public long mAdPlayDuration;
    /**
     * Last value passed to playDuration, kept so an identical repeated report is ignored;
     * resumeTimer and setItemType clear it.
     */
    private long mTempPlayDuration;
    public long mVideoPlayDuration;
    /**
     * One limit for both video duration and ad tick count; replaced by the config's maxTime
     * whenever that is positive.
     */
    private long mEffectiveTime = 30;    //默认有效时长

    private ViewGroup mParentView;
    private CoinTimerView coinTimerView;
    private CoinTimePresenter coinTimePresenter;
    /**
     * Last config from the presenter; null means none was fetched yet or the timer was released,
     * and then initTimer requests one.
     */
    private CoinTimeCfg coinTimeCfg;
    private int itemType = VIDEO_TYPE; //当前视频item类型 默认小视频
    /*动画的状态*/
    private boolean isPlayAnim = false; //是否出现动画
    /**
     * Set between startWhenVideoStart and pauseWhenVideoEnd; start() takes its video branch only
     * while this is true and no coin animation runs.
     */
    private boolean isPlayVideo = false; //视频播放状态
    /**
     * Created lazily in resumeTimerWhenAdShow; until then start() cannot schedule ad ticks.
     */
    private CustomAdTimeHandler cAdTimeHandler;
    public static final int MESSAGE_HANDLER_COUNTDOWN_TIMER = 1001;

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first call, under class-initialisation
     * locking.
     */
    public static CoinTimerManager getInstance() {
        return CoinTimerManagerHolder.INSTANCE;
    }

    /**
     * Must run before showTimer, showDoubleReward or any config delivery, since the presenter
     * those paths use is created here; each call replaces the presenter.
     */
    public void attachParentView(ViewGroup parentView) {
        mParentView = parentView;
        coinTimePresenter = new CoinTimePresenter(this);
    }

    /**
     * Matches any child of type CoinTimerView, not only the one held in coinTimerView.
     */
    private boolean hasTimerView() {
        if (mParentView == null) {
            return false;
        }
        for (int i = 0; i < mParentView.getChildCount(); i++) {
            if (mParentView != null
                    && mParentView.getChildAt(i) instanceof CoinTimerView) {
                return true;
            }
        }
        return false;
    }


    /**
     * A missing or disabled config, or any exception, releases the timer and zeroes saved
     * progress. An enabled config with positive speed creates and starts a view only if none is
     * attached. Effective time and counts are refreshed on every update.
     */
    @Override
    public void updateTimer(int type, CoinTimeCfg config) {
        try {
            coinTimeCfg = config;
            if (coinTimeCfg != null && coinTimeCfg.status == 1) {
                if (mParentView != null && coinTimeCfg.speed > 0) {
                    if (!hasTimerView()) {
                        addTimerView(mParentView.getContext());
                        setMaxTime(coinTimeCfg.speed);
                        onSetProgress();
                        start();
                    }
                    if (coinTimeCfg.maxTime > 0) {  //时长变化更新
                        mEffectiveTime = coinTimeCfg.maxTime;
                        setEffectiveTime(coinTimeCfg.maxTime);
                    }
                    setCurAndTotalCount(coinTimeCfg.cur, coinTimeCfg.total);
                    // After a reward request with a positive coin, the gold animation plays and
                    // start() stays blocked until the view calls startNext.
                    if (type == CoinTimeDataCallback.COIN_RECEIVE_TYPE && coinTimeCfg.coin > 0) { //领取金币后显示
                        showGetCoin(coinTimeCfg.coin, coinTimeCfg.copywriting, coinTimeCfg.extra, coinTimeCfg.multiple);
                        return;
                    }
                }

            } else {
                release();
            }
        } catch (Exception ex) {
            release();
        }
    }

    /**
     * A non-empty message wins over the amount; with no message and no positive coin, nothing is
     * shown.
     */
    @Override
    public void onGetDoubleReward(String msg, int coin) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showSafeToast(BaseApp.getContext(), msg);
        } else {
            if (coin > 0) {
                ToastUtils.showShortVideoRewardAfterDouble(BaseApp.getContext(), String.valueOf(coin));
                CountUtil.doShow(98, 1616);
            }
        }
    }

    private void initTimer() {
        // Unlike updateTimer, this builds the view from the cached config but does not start it.
        // With no cached config it only requests one, and the reply through updateTimer adds and
        // starts the view.
        if (mParentView == null)
            return;

        // Returns when a timer view is already attached, so repeated showTimer calls do not stack
        // views.
        for (int i = 0; i < mParentView.getChildCount(); i++) {
            if (mParentView != null
                    && mParentView.getChildAt(i) instanceof CoinTimerView) {
                return;
            }
        }
        try {
            if (coinTimeCfg != null) {
                if (coinTimeCfg.status == 1 && coinTimeCfg.speed > 0) {
                    addTimerView(mParentView.getContext());
                    setMaxTime(coinTimeCfg.speed);
                    if (coinTimeCfg.maxTime > 0) {
                        mEffectiveTime = coinTimeCfg.maxTime;
                        setEffectiveTime(coinTimeCfg.maxTime);
                    }
                    onSetProgress();
                }
            } else {
                if(coinTimePresenter != null){
                    coinTimePresenter.getCoinTime(CoinTimeDataCallback.TIME_CONFIG_TYPE);
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Anchors the new view at the parent's bottom-start, 10dp from the left and 175dp from the
     * bottom, and routes its round callbacks back into this manager.
     */
    private void addTimerView(Context context) {
        if (mParentView == null)
            return;
        try {
            coinTimerView = new CoinTimerView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = UIUtils.dipToPx(READ_TIMER_WIDTH_OLD);
            int marginBottom = UIUtils.dipToPx(READ_TIMER_VER_MARGIN);
            params.gravity = Gravity.START | Gravity.BOTTOM;
            params.setMargins(margin, 0, 0, marginBottom);
            mParentView.addView(coinTimerView, params);
            coinTimerView.setTimerCallback(new CoinTimerCallback() {
                @Override
                public void roundComplete() {
                    // The reply reaches updateTimer as COIN_RECEIVE_TYPE and triggers the gold
                    // animation.
                    coinTimePresenter.getCoinTime(CoinTimeDataCallback.COIN_RECEIVE_TYPE);
                }

                @Override
                public void startNext() {
                    continueNext();
                }

                @Override
                public void moreThanTotalTimerLength() {
                    // Past the total length the timer pauses through the same path as a video end,
                    // which clears isPlayVideo.
                    pauseTimer();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * The presenter's answer comes back through onGetDoubleReward.
     */
    public void showDoubleReward() {
        coinTimePresenter.getDoubleReward();
    }

    /**
     * 金币动画结束后继续下一轮计时
     */
    private void continueNext() {
        // The flag is cleared first so start() can take its video branch again. If the config was
        // dropped meanwhile, the view is torn down with its progress saved.
        isPlayAnim = false;
        if (coinTimeCfg != null && coinTimeCfg.status == 1) {
            start();
        } else {
            destroy();
            coinTimeCfg = null;
        }
    }

    private void setMaxTime(int maxTime) {
        if (coinTimerView != null)
            coinTimerView.initTimer(maxTime);
    }

    private void setEffectiveTime(int maxTime) {
        if (coinTimerView != null)
            coinTimerView.setEffectiveTime(maxTime);
    }

    private void setCurAndTotalCount(int cur, int total) {
        if (coinTimerView != null)
            coinTimerView.setCurAndTotal(cur, total);
    }

    /**
     * 显示领取金币提示
     */
    private void showGetCoin(int number, String tips, Integer extra, int multiple) {
        if (coinTimerView != null) {
            coinTimerView.showGold(number, tips, extra, multiple);
            // Set only when a view exists, so a missing view never blocks start().
            isPlayAnim = true; //正在播放金币动画
        }
    }

    /**
     * Applies the position stored by saveCurrentProgress, defaulting to 0, then zeroes it so the
     * position is restored only once.
     */
    private void onSetProgress() {
        if (coinTimerView != null) {
            long position = (long) SPUtils.get(BaseApp.getContext(), "timer_last_position", 0L);
            coinTimerView.onSetProgress(position);
            SPUtils.put(BaseApp.getContext(), "timer_last_position", 0L);
        }
    }

    /**
     * 开启计时：未播放动画且视频播放中，或广告未超出有效时长
     */
    private void start() {
        //未在播放动画且视频正在播放时开启
        if (!isPlayAnim && isPlayVideo) {
            // A paused, unfinished round continues where it stopped; otherwise max time is reset
            // from the config and a fresh round starts.
            try {
                if (isPaused() && !isFinish()) {
                    resume();
                } else {
                    if (coinTimeCfg != null) {
                        setMaxTime(coinTimeCfg.speed);
                    }
                    startTimer();
                }
            } catch (Exception ex) {
            }
        } else if (itemType == AD_TYPE && mAdPlayDuration <= mEffectiveTime) {
            if (coinTimeCfg != null) {
                setMaxTime(coinTimeCfg.speed);
            }
            startTimer();
            // Removing before sending keeps a single tick chain; skipped while the handler does
            // not exist yet.
            if (cAdTimeHandler != null) {
                cAdTimeHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
                cAdTimeHandler.sendEmptyMessageDelayed(MESSAGE_HANDLER_COUNTDOWN_TIMER, 1000);
            }
        }
    }

    private void startTimer() {
        if (coinTimerView == null)
            return;
        coinTimerView.onStart();
    }

    private boolean isPaused() {
        if (coinTimerView == null)
            return false;
        return coinTimerView.isPaused();
    }

    private boolean isFinish() {
        if (coinTimerView == null)
            return false;
        return coinTimerView.isFinished();
    }

    private void resume() {
        if (coinTimerView == null)
            return;
        coinTimerView.onResume();
    }

    /**
     * 视频开始播放的时候调用
     */
    private void startWhenVideoStart() {
        // The flag must be set before start(), which reads it.
        isPlayVideo = true;
        start();
    }

    /**
     * 视频结束播放的时候调用
     */
    public void pauseWhenVideoEnd() {
        isPlayVideo = false;
        if (coinTimerView != null) {
            coinTimerView.onPause();
        }
    }

    /**
     * 销毁计时器
     */
    private void destroy() {
        isPlayAnim = false;
        releaseAndStore();
    }

    /**
     * 释放销毁对象，并且保存当前进度
     */
    private void releaseAndStore() {
        // Progress is read before removeTimerView nulls the view; after that there is nothing to
        // save.
        saveCurrentProgress();
        removeTimerView();
        coinTimeCfg = null;
        // Ad ticks are stopped here only when the current item is an ad.
        if (itemType == AD_TYPE && cAdTimeHandler != null) {
            cAdTimeHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
        }
    }

    /**
     * 彻底销毁对象
     */
    private void release() {
        // Unlike releaseAndStore, this discards saved progress, so the next view starts from zero,
        // and it does not touch ad ticks.
        SPUtils.put(BaseApp.getContext(), "timer_last_position", 0L);
        removeTimerView();
        coinTimeCfg = null;
    }

    /**
     * 存储当前进度
     */
    private void saveCurrentProgress() {
        if (coinTimerView != null) {
            SPUtils.put(BaseApp.getContext(), "timer_last_position", coinTimerView.getCurrentProgressTime());
        }
    }

    private void removeTimerView() {
        if (coinTimerView != null) {
            // The view is paused and destroyed before it is detached, and the field is cleared
            // last so later calls see no view.
            coinTimerView.onPause();
            coinTimerView.onDestroy();
            coinTimerView.setVisibility(View.GONE);
            removeView(coinTimerView);
            coinTimerView = null;
        }
    }

    private void removeView(View child) {
        // A view with no parent is skipped; the parent is cast to ViewGroup.
        if (child != null && child.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) child.getParent();
            child.setVisibility(View.GONE);
            viewGroup.removeView(child);
        }
    }

    @Override
    public void showTimer() {
        initTimer();
    }

    /**
     * Hiding keeps progress for the next showTimer, whereas a disabled config discards it.
     */
    @Override
    public void hideTimer() {
        destroy();
    }

    /**
     * Zeroing the duration trackers makes playDuration's duplicate check and limit apply afresh
     * for the new video.
     */
    @Override
    public void resumeTimer() {
        mTempPlayDuration = 0;
        mVideoPlayDuration = 0;
        startWhenVideoStart();
    }

    @Override
    public void pauseTimer() {
        pauseWhenVideoEnd();
    }

    /**
     * 播放时获取时长
     */
    @Override
    public void playDuration(long playDuration) {
        // Identical consecutive reports are dropped. With effective time 30, reports of 29 and
        // then 31 pause the timer at 31, and a second 31 is ignored. After setItemType resets the
        // trackers to 0, a report of 5 resumes the paused round, or restarts it if it had
        // finished.
        if (coinTimeCfg != null && coinTimeCfg.status == 1) {
            if (mTempPlayDuration != playDuration) {
                mTempPlayDuration = playDuration;
            } else {
                return;
            }
            mVideoPlayDuration = mTempPlayDuration;
            if (mVideoPlayDuration > mEffectiveTime) {
                if (!isPaused()) {
                    pauseTimer();
                }
            } else {
                if (isPaused()) {
                    // pauseTimer cleared this flag, so it is set again before resuming.
                    isPlayVideo = true;
                    if (!isFinish()) {
                        resume();
                    } else {
                        if (coinTimeCfg != null) {
                            setMaxTime(coinTimeCfg.speed);
                        }
                        startTimer();
                    }
                }
            }
        }
    }

    /**
     * Unlike start(), this ignores isPlayVideo and isPlayAnim, then restarts a single one-second
     * tick chain. The no-argument Handler binds to the calling thread's Looper, so the first call
     * must come from a thread with a Looper; otherwise the constructor throws and the catch
     * swallows it.
     */
    @Override
    public void resumeTimerWhenAdShow() {
        itemType = AD_TYPE;
        try {
            if (isPaused() && !isFinish()) {
                resume();
            } else {
                if (coinTimeCfg != null) {
                    setMaxTime(coinTimeCfg.speed);
                }
                startTimer();
            }
            if (cAdTimeHandler == null)
                cAdTimeHandler = new CustomAdTimeHandler();
            cAdTimeHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
            cAdTimeHandler.sendEmptyMessageDelayed(MESSAGE_HANDLER_COUNTDOWN_TIMER, 1000);
        } catch (Exception ex) {
        }
    }

    /**
     * Switching to an ad keeps the accumulated ad count; only a switch to VIDEO_TYPE zeroes it and
     * stops ticks.
     */
    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
        mTempPlayDuration = 0;
        mVideoPlayDuration = 0;
        if (itemType == VIDEO_TYPE) {
            mAdPlayDuration = 0;
            if (cAdTimeHandler != null) {
                cAdTimeHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
            }
        }
    }

    /**
     * Stops ticks without resetting mAdPlayDuration, so a later ad keeps counting from the same
     * value.
     */
    public void removeHandleMessage() {
        if (cAdTimeHandler != null) {
            cAdTimeHandler.removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
        }
    }

    /**
     * Each tick counts one ad second on the handler's thread and schedules the next. Once the
     * count passes the effective time (the 31st tick for a limit of 30) nothing is rescheduled, so
     * the chain ends, and the timer is paused unless already paused.
     */
    public class CustomAdTimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_HANDLER_COUNTDOWN_TIMER) {
                mAdPlayDuration++;
                if (mAdPlayDuration > mEffectiveTime) {
                    if (!isPaused()) {
                        pauseTimer();
                        removeMessages(MESSAGE_HANDLER_COUNTDOWN_TIMER);
                    }
                } else {
                    sendEmptyMessageDelayed(MESSAGE_HANDLER_COUNTDOWN_TIMER, 1000);
                }
            }
        }

    }

    static class CoinTimerManagerHolder {
        private static final CoinTimerManager INSTANCE = new CoinTimerManager();

        private CoinTimerManagerHolder() {
        }
    }
}
