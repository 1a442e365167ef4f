/*
 * Shows a floating ball on the keyboard for one side activity: either a red packet with a rocking
 * icon and a countdown, or a game entry whose icon container widens and then spins. showFloatBall
 * picks the variant from the info's type and stores its timeId for the click and countdown
 * handlers. For red packets it starts or resumes a countdown whose end time is saved in KbvStorage
 * on the elapsedRealtime clock. Clicks open a video ad or the game page through ServiceManager
 * services, and shows, clicks and expiry are recorded through KbAvPort. setDownEndListener should
 * be called before showFloatBall, since expiry handling notifies and records only when a listener
 * is set.
 */
package com.qualavel.client.pinyin.kbatv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinotia.inputmethod.R;

import common.biz.ServiceManager;
import common.biz.service.FastAppAdService;
import common.biz.service.FastAppComService;
import common.biz.service.ad.AdType;
import common.support.base.BaseApp;
import common.support.model.TaskInfo;
import common.support.model.UserTask;
import common.support.thrid.img.widget.NetImageView;
import common.support.widget.countdownview.CountdownView;

import java.util.Random;

public class KBActivteFloatBall extends RelativeLayout {
    private ImageView ivRed;
    private CountdownView countdownView;
    /**
     * Five minutes in milliseconds, used when the info carries no countdown of its own.
     */
    private static final long DEFAULT_COUNT_TIMER = 300000;
    private static final String GAME_CLICK_TYPE = "5";
    /**
     * Type codes passed to KbAvPort.addSideTimes; this one is used both for game shows and for
     * red-packet expiry.
     */
    private static final String GAME_RED_SHOW_TYPE = "1";

    //游戏图标
    private int[] gameIcons = {
            R.mipmap.hero_teach,
            R.mipmap.jiu_zhou_xj,
            R.mipmap.sha_ba_ke,
            R.mipmap.sha_cheng,
            R.mipmap.zhuo_yue};

    private CountDownEndListener downEndListener;
    //当前活动id
    private int timeId;
    private RelativeLayout redActiviteRelay, gameActiviteRelay;
    /**
     * The two KbvSideInfo.type values showFloatBall handles; any other type hides both layouts and
     * returns false.
     */
    public static final int HUODONG_RED_TYPE = 2;
    public static final int HUODONG_GAME_TYPE = 1;
    private NetImageView gameImg;

    private RelativeLayout gameRelayFloat;

    /**
     * Set only by showFloatBall for game info; the game click does nothing while it is empty.
     */
    private String gameUrl;

    public KBActivteFloatBall(Context context) {
        this(context, null);
    }

    public KBActivteFloatBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView();
    }

    public void setDownEndListener(CountDownEndListener downEndListener) {
        this.downEndListener = downEndListener;
    }

    /**
     * Returns true when a ball is shown, and false when the type is unknown or the saved
     * red-packet time has already run out.
     */
    public boolean showFloatBall(KbvSideInfo kbvSideInfo) {
        timeId = kbvSideInfo.timeId;
        if (HUODONG_RED_TYPE == kbvSideInfo.type) {
            redActiviteRelay.setVisibility(VISIBLE);
            gameActiviteRelay.setVisibility(GONE);
            //如果有红包红包，优先显示红包
            //获取对应红包活动cid缓存时间，如果有，取出来，没有，默认显示5分钟的红包
            //如果红包缓存时间过了，退出显示并销毁
            long redCountTime = KbvStorage.getRedCountTime(kbvSideInfo.timeId);
            long defaultTime = DEFAULT_COUNT_TIMER;
            // countDown is multiplied by 1000, so 120 gives 120000 ms; zero keeps the five-minute
            // default.
            if (kbvSideInfo.countDown != 0) {
                defaultTime = kbvSideInfo.countDown * 1000;
            }
            // No saved end time: start a full countdown and save its end so later calls can resume
            // it.
            if (redCountTime == 0) {
                startCountDownTimer(defaultTime, true);
            } else {
                // Remaining time is saved end minus now on the same clock, e.g. end 900000 at now
                // 780000 leaves 120000 ms; the resumed timer is not saved again, so the first end
                // time stays.
                long l = redCountTime - SystemClock.elapsedRealtime();
                if (l <= 0) {
                    //红包时间过了
                    KbvStorage.remove();
                    // Storage is cleared either way, but the listener call and the show record
                    // happen only when a listener is set.
                    if (downEndListener != null) {
                        downEndListener.onCountDownEnd();
                        String id = String.valueOf(timeId);
                        KbAvPort.addSideTimes(id, GAME_RED_SHOW_TYPE);
                    }
                    return false;
                } else {
                    startCountDownTimer(l, false);
                }
            }
            redAnimation();
            //曝光
            KbAvPort.report(0, KbAvPort.SHOW_ACTION);
            return true;
        } else if (HUODONG_GAME_TYPE == kbvSideInfo.type) {
            redActiviteRelay.setVisibility(GONE);
            //如果是游戏，直接拼装游戏图标
            gameActiviteRelay.setVisibility(VISIBLE);
            // Kept for the click handler on gameRelayFloat.
            gameUrl = kbvSideInfo.url;
            gameImg.displayRes(randomPic());
            gameAnimation();
            String id = String.valueOf(kbvSideInfo.timeId);
            KbAvPort.addSideTimes(id, GAME_RED_SHOW_TYPE);
            KbAvPort.report(1, KbAvPort.SHOW_ACTION);
            return true;
        } else {
            redActiviteRelay.setVisibility(GONE);
            gameActiviteRelay.setVisibility(GONE);
        }
        return false;
    }

    /**
     * Shows the game layout with a new random icon, leaving gameUrl, timeId and reporting as they
     * are.
     */
    public void showGameBall() {
        redActiviteRelay.setVisibility(GONE);
        gameActiviteRelay.setVisibility(VISIBLE);
        gameImg.displayRes(randomPic());
        gameAnimation();
    }

    /**
     * Converts dp to px with rounding, e.g. 3dp at density 2.0 gives (int) 6.5 = 6.
     */
    public int dxp(float dpValue) {
        final float scale = BaseApp.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void gameAnimation() {
        // A height of 0 means layout has not run yet; post defers the start until after layout so
        // the animation has a real end size.
        if (gameRelayFloat.getHeight() == 0) {
            gameRelayFloat.post(() -> startGameAnimation());
        } else {
            startGameAnimation();
        }
    }

    private void startGameAnimation() {
        // Widens the container from 2 * dxp(3) (12px at density 2.0) up to its own height, so it
        // ends as wide as it is tall.
        ValueAnimator animator = ValueAnimator.ofFloat(2 * dxp(3), gameRelayFloat.getHeight());
        animator.setDuration(600);

        animator.addUpdateListener(animation -> {
            try {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams linearParams = gameRelayFloat.getLayoutParams(); // 取控件当前的布局参数
                linearParams.width = (int) value;
                gameRelayFloat.requestLayout(); // 使新的布局大小生效
            } catch (Exception e) {
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (gameActiviteRelay != null) {
                    gameActiviteRelay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After widening, the game icon makes one full turn in 500 ms.
                if (gameImg != null) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(gameImg,
                            View.ROTATION, new float[]{0.0F, 360.0F});
                    objectAnimator.setInterpolator(new LinearInterpolator());
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
            }
        });
        animator.start();
    }

    /**
     * The end time is computed right before start so it matches the timer's deadline; callers pass
     * needSave false when resuming so the saved end is not pushed back.
     */
    public void startCountDownTimer(long time, boolean needSave) {
        if (countdownView != null) {
            long stopTime = SystemClock.elapsedRealtime() + time;
            countdownView.start(time);
            if (needSave) {
                saveStopTime(stopTime);
            }
        }
    }

    /**
     * Saves the current timeId with the absolute end time; showFloatBall reads it back through
     * getRedCountTime.
     */
    private void saveStopTime(long stopTime) {
        KbRedBean kbRedBean = new KbRedBean();
        kbRedBean.timeId = timeId;
        kbRedBean.overTimes = stopTime;
        KbvStorage.saveRedCountTimes(kbRedBean);
    }

    private int randomPic() {
        try {
            Random random = new Random();
            // nextInt(5) yields 0 to 4, one index per entry in gameIcons, so that array needs at
            // least five icons.
            int i = random.nextInt(5);
            return gameIcons[i];
        } catch (Exception e) {
            return gameIcons[0];
        }
    }

    /**
     * Restarts the countdown at five minutes without saving an end time.
     */
    public void startCountDownTimer() {
        if (countdownView != null) {
            countdownView.start(DEFAULT_COUNT_TIMER);
        }
    }

    private void redAnimation() {
        // Width 0 means the icon is not laid out yet, so the start is posted until after layout.
        if (ivRed.getWidth() == 0) {
            ivRed.post(() -> startRedRotationAnimation());
        } else {
            startRedRotationAnimation();
        }
    }

    private void startRedRotationAnimation() {
        ImageView target = ivRed;
        // The pivot sits at the horizontal centre and 80% of the height, so a 100px tall icon
        // swings about y = 80.
        target.setPivotX(target.getWidth() / 2);
        target.setPivotY(target.getHeight() * 0.8f);
        // Rocks to -10 and 10 degrees five times in one second and comes back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.ROTATION,
                new float[]{0.0F, -10F, 0F, 10F, 0F, -10F, 0F, 10F, 0F, -10F, 0.0F});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.start();
    }

    private void loadView() {
        // Inflates into this view itself, so the lookups below find the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_kb_in_float_ball, this, true);
        ivRed = findViewById(R.id.ivRed);
        gameActiviteRelay = findViewById(R.id.gameActiviteRelay);
        gameRelayFloat = findViewById(R.id.gameRelayFloat);

        redActiviteRelay = findViewById(R.id.redActiviteRelay);
        gameImg = findViewById(R.id.gameImg);
        countdownView = findViewById(R.id.cv_countdownView);

        //红包点击事件
        ivRed.setOnClickListener(v -> {
            // The ad request carries the current timeId, so the click refers to the activity last
            // passed to showFloatBall.
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.taskId = timeId;
            taskInfo.adPositionId = "act_limit_redpacket_2";
            ServiceManager.getService(FastAppAdService.class).showAd(AdType.AD_VIDEO, 39, taskInfo, null, null);
            //上报红包点击
            KbAvPort.report(0, KbAvPort.CLICK_ACTION);
        });

        //游戏点击事件
        gameRelayFloat.setOnClickListener(v -> {
            // Opens the game page as a local H5 task with a back button, then records the click
            // type for this activity and reports it.
            if (!TextUtils.isEmpty(gameUrl)) {
                UserTask userTask = new UserTask();
                userTask.code = "T24_DIAN_HUN_ANDROID_JS";
                userTask.url = gameUrl;
                userTask.name = "玩游戏";
                userTask.isBackButton = 1;
                ServiceManager.getService(FastAppComService.class).openTaskLocalH5(getContext(), userTask);
                String id = String.valueOf(timeId);
                KbAvPort.addSideTimes(id, GAME_CLICK_TYPE);
                //游戏点击上报
                KbAvPort.report(1, KbAvPort.CLICK_ACTION);
            }

        });

        // When the countdown finishes, the listener is notified, storage cleared and expiry
        // recorded, but only if a listener is set.
        countdownView.setOnCountdownEndListener(timeInfo -> {
            if (downEndListener != null) {
                downEndListener.onCountDownEnd();
                KbvStorage.remove();
                String id = String.valueOf(timeId);
                KbAvPort.addSideTimes(id, GAME_RED_SHOW_TYPE);
            }
        });

    }

    /**
     * Tells the owner the red-packet countdown has run out, either while showing or because a
     * saved end time had already passed.
     */
    public interface CountDownEndListener {
        void onCountDownEnd();
    }
}
