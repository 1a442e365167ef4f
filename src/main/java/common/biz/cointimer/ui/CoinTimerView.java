/*
 * A floating magnet view that shows a coin-timer progress bar driven by a pausable countdown, plus
 * coin-reward animations. initTimer sets the round length in seconds and builds or resets the
 * countdown. Each tick adds the interval to a shared elapsed counter and redraws the bar from the
 * time left; onFinish clears the round and calls roundComplete. The lifecycle methods start,
 * pause, resume and destroy the countdown. showGold plays coin, number and tip-width animations
 * and calls startNext when the coin animation ends; with a nonzero double count it also opens a
 * dialog whose button plays a rewarded video ad.
 */
package common.biz.cointimer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.video.timer.CountDownTimerWithPause;

import common.biz.ServiceManager;
import common.biz.cointimer.CoinTimerManager;
import common.biz.cointimer.hick.CoinTimerCallback;
import common.biz.service.FastAppAdService;
import common.biz.service.ad.AdListener;
import common.biz.service.ad.AdType;
import common.support.R;
import common.support.base.BaseApp;
import common.support.model.TaskInfo;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.widget.floatview.FloatingMagnetView;

import java.util.concurrent.atomic.AtomicLong;

public class CoinTimerView extends FloatingMagnetView {

    private CountDownTimerWithPause countDownTimer;                             //定时计时器
    private long mEffectiveTime;                             						//有效时长
    private int mMaxTime;                             							//最大时长
    /**
     * Tick period in ms given to the countdown. Each tick also adds exactly this amount to
     * m_countTimePassed, so that counter is tick count times 50, not wall-clock time.
     */
    private int intervalTime = 50;                                                //计时器更新数据时间,统计精确度

    private ImageView ivCoin;               //金币图片
    private RelativeLayout coinTimeTip;     //领取金币提示状态
    private RelativeLayout relayTimsC;      //每日金币领取后，显示累计金币数量
    private CTimeProgressView ctimeProgress;//定时自定义进度条
    private TextView tvAddCoin;             //领取到的金币数量
    private TextView tvCoinTip;             //领取到金币的提示文字
    private TextView tvTCount;              //每日金币领取上限对比文字

    private ShortVDoubleDialog doubleDialog;     //金币双份弹窗

    private ValueAnimator showTipsAnima;    //金币提示文字显示宽度动画
    private ValueAnimator hideTipsAnima;    //金币提示文字隐藏宽度动画

    private CoinTimerCallback coinTimerCallback;     //首页定时领取

    /**
     * Elapsed ms in the current round. onTick advances it, onSetProgress overwrites it, and
     * onFinish and onDestroy zero it. getCurrentProgressTime returns it, and initTimer uses that
     * value to resume a round.
     */
    private AtomicLong m_countTimePassed = new AtomicLong();  //记录当前时间总长

    public CoinTimerView(Context context) {
        this(context, null);
    }

    public CoinTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ValueAnimator setAnimatorValue(float valueStart, float valueEnd) {
        return ValueAnimator.ofFloat(valueStart, valueEnd);
    }

    /**
     * Converts dp to px with rounding; at density 3, dxp(4) = (int)(12 + 0.5) = 12 and dxp(189) =
     * 567.
     */
    public static int dxp(float dp) {
        final float scale = BaseApp.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_coin_timer, this);
        coinTimeTip = root.findViewById(R.id.coinTimeTip);
        ctimeProgress = root.findViewById(R.id.ctimeProgress);
        ivCoin = root.findViewById(R.id.ivCoin);
        tvAddCoin = root.findViewById(R.id.tvAddCoin);
        tvCoinTip = root.findViewById(R.id.tvCoinTip);
        tvTCount = root.findViewById(R.id.tvTCount);
        relayTimsC = root.findViewById(R.id.relayTimsC);
    }

    public CoinTimerView setTimerCallback(CoinTimerCallback timerCallback) {
        this.coinTimerCallback = timerCallback;
        return this;
    }

    public void onStart() {
        // Acts only once initTimer has built the countdown and set a round length. onFinish zeroes
        // mMaxTime, so after a finished round this does nothing until initTimer runs again.
        if (countDownTimer != null && mMaxTime > 0) {
            countDownTimer.start();
        }
    }

    public void onResume() {
        // Resumes only while the bar is below 95 percent; a round paused at or past that point is
        // left paused here.
        if (countDownTimer != null && ctimeProgress != null && ctimeProgress.getPercent() < 95f) {
            countDownTimer.resume();
        }
    }

    public boolean isPaused() {
        return countDownTimer != null && countDownTimer.isPaused();
    }

    public boolean isFinished() {
        return countDownTimer != null && countDownTimer.isFinished();
    }

    public void onPause() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    public void onDestroy() {
        // Cancels and drops the countdown so the next initTimer builds a fresh one, and detaches
        // the callback so no more round events reach it; any exception is swallowed.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (coinTimerCallback != null) {
                coinTimerCallback = null;
            }
            if (m_countTimePassed != null) {
                m_countTimePassed.set(0);
            }
            if (ivCoin != null) {
                ivCoin.clearAnimation();
            }
            if (coinTimeTip != null) {
                coinTimeTip.clearAnimation();
            }
            if (tvAddCoin != null) {
                tvAddCoin.clearAnimation();
            }
            if (ctimeProgress != null) {
                ctimeProgress.setPercent(0f);
            }
            if (showTipsAnima != null) {
                showTipsAnima = null;
            }
            if (hideTipsAnima != null) {
                hideTipsAnima = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void onSetProgress(long progress) {
        // Ignored for non-positive progress or before a round length is set. Otherwise it redraws
        // the bar and overwrites the elapsed counter, without moving the running countdown itself.
        if (progress > 0 && mMaxTime > 0) {
            setLoadingProgress(progress);
            m_countTimePassed.set(progress);
        }
    }

    /**
     * 获取当前进度
     *
     * @return
     */
    public long getCurrentProgressTime() {
        // While paused with a positive pause time, elapsed is mMaxTime - pauseTime, e.g. 30000 -
        // 18000 = 12000; in every other case the tick counter is returned.
        if (countDownTimer != null && countDownTimer.isPaused() && mMaxTime > 0) {
            long pauseTime = countDownTimer.getPauseTime();
            if (pauseTime > 0) {
                return mMaxTime - pauseTime;
            } else {
                return m_countTimePassed.get();
            }
        }
        return m_countTimePassed.get();
    }

    /**
     * 领取金币，显示动画
     *
     * @param gold
     * @param tip
     */
    public void showGold(int gold, String tip, Integer goldDoubleCount, int multiple) {
        try {
            // The text is set before the animations start, so the rising number and the tip show
            // the new values.
            tvAddCoin.setText(String.format("+%s", gold));
            tvCoinTip.setText(tip);
            playTipAnimation(gold, tip);
            //判断视频金币奖励闪屏是否为空
            if (goldDoubleCount != null && goldDoubleCount != 0) {
                // The double dialog opens only for a non-null, nonzero double count. If one is
                // already showing, this returns and keeps it, but the tip animation has already
                // started; any exception here is swallowed.
                if (doubleDialog != null && doubleDialog.isShowing()) {
                    return;
                }
                //初始化双份弹窗
                doubleDialog = new ShortVDoubleDialog(getContext(), goldDoubleCount, multiple);
                doubleDialog.setRewardOnDouble(new ShortVDoubleDialog.RewardOnDouble() {
                    @Override
                    public void onDoubleClick() {
                        showVideoAd();
                    }
                });
                doubleDialog.show();
                //页面曝光日志
                CountUtil.doShow(98, 1613);
            }
        } catch (Exception e) {

        }

    }

    //激励视频
    private void showVideoAd() {
        // Builds a rewarded-video request marked as a gold-double task, with event and task ids of
        // 0.
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.adPositionId = "act_feed_surprisegift_2";
        //视频双倍奖励标识
        taskInfo.isGoldDouble = true;
        taskInfo.eventId = 0;
        taskInfo.taskId = 0;
        ServiceManager.getService(FastAppAdService.class).showAd(AdType.AD_VIDEO, 37, taskInfo, new AdListener() {
            @Override
            public void OnAdClosed() {
                // When the ad closes, the manager singleton shows the double reward, and then the
                // service's ad listener is unbound.
                CoinTimerManager.getInstance().showDoubleReward();
                ServiceManager.getService(FastAppAdService.class).unBindAdListener();
            }
        }, null);
    }

    /**
     * 领取金币提示动画
     */
    private void playTipAnimation(int number, String tip) {
        // Phase one: over 500 ms with overshoot, the coin scales from 0.36 up to 2.9 and moves
        // down 4 dp.
        AnimatorSet set1 = new AnimatorSet();
        ObjectAnimator tip1X1 = ObjectAnimator.ofFloat(ivCoin, "scaleX", 0.36f, 1, 1.5f, 2f, 2.5f, 2.9f);
        ObjectAnimator tip1Y1 = ObjectAnimator.ofFloat(ivCoin, "scaleY", 0.36f, 1, 1.5f, 2f, 2.5f, 2.9f);
        ObjectAnimator tip1Y2 = ObjectAnimator.ofFloat(ivCoin, "translationY", 0, dxp(4));
        set1.setInterpolator(new OvershootInterpolator());
        set1.setDuration(500);
        set1.playTogether(tip1X1, tip1Y1, tip1Y2);

        // Phase two: after a 2000 ms hold, the coin shrinks back through 0.36 to 1 over 500 ms. It
        // moves from 4 dp down to 10 dp up, then back to 0.
        AnimatorSet set2 = new AnimatorSet();
        ObjectAnimator tip2X1 = ObjectAnimator.ofFloat(ivCoin, "scaleX", 2.9f, 2.5f, 2f, 1.5f, 1, 0.36f, 1);
        ObjectAnimator tip2Y1 = ObjectAnimator.ofFloat(ivCoin, "scaleY", 2.9f, 2.5f, 2f, 1.5f, 1, 0.36f, 1);
        ObjectAnimator tip2Y2 = ObjectAnimator.ofFloat(ivCoin, "translationY", dxp(4), -dxp(10), 0);
        tip2X1.setInterpolator(new DecelerateInterpolator());
        tip2Y1.setInterpolator(new DecelerateInterpolator());
        tip2Y2.setInterpolator(new LinearInterpolator());
        set2.playTogether(tip2X1, tip2Y1, tip2Y2);
        set2.setDuration(500);
        set2.setStartDelay(2000);

        AnimatorSet total = new AnimatorSet();
        // The two phases run in sequence, so set2's start delay counts from the end of set1: about
        // 500 + 2000 + 500 = 3000 ms in all.
        total.playSequentially(set1, set2);
        total.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                showTipsAnima = null;
                hideTipsAnima = null;
                // The end of the coin animation is what tells the callback to start the next
                // round.
                if (coinTimerCallback != null) coinTimerCallback.startNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showTipsAnima = null;
                hideTipsAnima = null;
            }
        });
        total.start();
        //播放累计数量
        playCoinNumAnimation();

        //播放成就文字提示动画
        if (TextUtils.isEmpty(tip)) return;
        //参数只设置开始和结束的值即可
        showTipsAnima = setAnimatorValue(dxp(3) * 2 + ctimeProgress.getMeasuredWidth(), dxp(189));
        showTipsAnima.setDuration(600);//设置动画播放的时长

        hideTipsAnima = setAnimatorValue(dxp(189), dxp(3) * 2 + ctimeProgress.getMeasuredWidth());
        // This is started from the show animator's end, so the tip holds at full width for 3000 ms
        // and then shrinks back over 800 ms.
        hideTipsAnima.setStartDelay(3000);
        hideTipsAnima.setDuration(800);//设置动画播放的时长
        hideTipsAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    Float currentValue = (Float) animation.getAnimatedValue();
                    coinTimeTip.getLayoutParams().width = currentValue.intValue();
                    coinTimeTip.requestLayout();
                } catch (Exception e) {
                }
            }
        });
        hideTipsAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // After shrinking, the width goes back to WRAP_CONTENT and the tip is hidden,
                    // so the next show starts from a gone view at its natural size.
                    if (coinTimeTip.getLayoutParams() != null) {
                        coinTimeTip.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        coinTimeTip.requestLayout();
                    }
                    coinTimeTip.setVisibility(GONE);
                } catch (Exception e) {

                }
            }
        });

        //参数只设置开始和结束的值即可
        showTipsAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    Float currentValue = (Float) valueAnimator.getAnimatedValue();
                    coinTimeTip.getLayoutParams().width = currentValue.intValue();
                    coinTimeTip.requestLayout();
                } catch (Exception e) {
                }
            }
        });
        showTipsAnima.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (coinTimeTip != null) coinTimeTip.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideTipsAnima != null) {
                    hideTipsAnima.start();
                }
            }
        });
        showTipsAnima.start();
    }

    /**
     * 播放累计金币数量动画
     */
    private void playCoinNumAnimation() {
        //加1动画
        ObjectAnimator addCoinAnimator = ObjectAnimator.ofFloat(tvAddCoin, "translationY", 0, -dxp(5));
        // The +gold text rises 5 dp over 1000 ms and is visible only while it moves; it is hidden
        // again on end or cancel.
        addCoinAnimator.setDuration(1000);
        addCoinAnimator.setInterpolator(new LinearInterpolator());
        addCoinAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (tvAddCoin != null) tvAddCoin.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (tvAddCoin != null) tvAddCoin.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (tvAddCoin != null) tvAddCoin.setVisibility(INVISIBLE);
            }
        });
        addCoinAnimator.start();
    }

    /**
     * 定时初始化计时器
     *
     * @param time 多少时间后领取金币
     */
    public void initTimer(int time) {
        // time is in seconds; the product is an int, so time must stay below about 2147483 to
        // avoid overflow.
        int roundMillis = time * 1000;
        long remainingMillis = roundMillis;
        // A saved position wins over in-memory progress. remainingMillis is the remaining ms: 30000 - 12000
        // = 18000.
        long savedPosition = (long) SPUtils.get(BaseApp.getContext(), "timer_last_position", 0L);
        if (savedPosition > 0) {
            remainingMillis = roundMillis - savedPosition;           //当前计时器初始时间需要更改
        } else if (getCurrentProgressTime() > 0) {
            // With no saved position, in-memory progress is used: with time 30 and 5000 ms
            // elapsed, 30000 - 5000 = 25000 ms remain.
            remainingMillis = roundMillis - getCurrentProgressTime();
        }
        // This is set after remainingMillis is worked out; onTick measures progress against the
        // full round length, not against the time left.
        mMaxTime = roundMillis;
        // The countdown is built once and then reset for later rounds, so these same callbacks
        // serve every round.
        if (countDownTimer == null) {
            //初始化计时器，回调最大时间和计时间隔
            countDownTimer = new CountDownTimerWithPause(remainingMillis, intervalTime) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Adds the fixed interval, not the real time since the last tick.
                    m_countTimePassed.addAndGet(intervalTime);
                    // Elapsed time is taken from the full round: with mMaxTime 30000 and 18000 ms
                    // left, 12000 ms gives a 40 percent bar.
                    long currentTime = mMaxTime - millisUntilFinished;
                    //恢复定时领金币图标计时状态
                    setLoadingProgress(currentTime);
                }

                @Override
                public void onFinish() {
                    //重置计时统计为0
                    m_countTimePassed.set(0);
                    // Zeroing mMaxTime stops onStart and onSetProgress from acting until initTimer
                    // sets a new round.
                    mMaxTime = 0;
                    ctimeProgress.setPercent(0);
                    //一轮结束，准备下一轮
                    if (coinTimerCallback != null) coinTimerCallback.roundComplete();
                }
            };
        } else {
            //重置计时器
            countDownTimer.reset(remainingMillis);
        }

    }

    /**
     * @param effectiveTime
     */
    public void setEffectiveTime(int effectiveTime) {

        mEffectiveTime = effectiveTime;
    }

    /**
     * 更新进度
     *
     * @param currentTime 0 - mMaxTime
     */
    public void setLoadingProgress(long currentTime) {
        // Share of the round done, scaled to 0-100 for the bar: 12000 / 30000 = 0.4, drawn as 40.
        float percent = (float) currentTime / mMaxTime;
        //设置进度值
        if (ctimeProgress != null) ctimeProgress.setPercent(percent * 100);
    }

    /**
     * 设置领取上限标准文字
     *
     * @param currentCoin
     * @param maxCoin
     */
    public void setCurAndTotal(int currentCoin, int maxCoin) {
        tvTCount.setText(String.format("%s/%s", currentCoin, maxCoin));
        // Shown as current/max, e.g. 3/10; the row is made invisible, keeping its space, only when
        // both values are 0.
        relayTimsC.setVisibility(currentCoin == 0 && maxCoin == 0 ? INVISIBLE : VISIBLE);
    }
}
