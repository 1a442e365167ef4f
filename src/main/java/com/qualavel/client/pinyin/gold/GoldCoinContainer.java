/*
 * Runs a keyboard strip that pairs a keystroke-driven coin progress ring and coin/treasure-box
 * button (ivCoin) with a panel showing either a daily task or the weather. Each keystroke enters
 * through updateProgress, which counts the input, advances x toward the ring's maximum and, once
 * full, hides the ring and animates ivCoin into its ready state. A tap on layGold passes the login
 * and account-cancellation check, then checkCanShow, onClickGold and showGoldPop, which hands off
 * to PinyinIME popups and, through setGoldStatus, decides whether the next reward is a coin or a
 * box. Progress, the typed count and the full-ring count are kept in SPUtils, so refreshCacheCount
 * can restore them after the view is rebuilt. setIMEService and initControl must run before any
 * tap or keystroke, since both paths dereference pinyinIME and the found views; the constructor
 * registers with EventBus and unRegisterEventBus undoes it.
 */
package com.qualavel.client.pinyin.gold;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.guide.IGetThreeGoldEvent;
import com.qualavel.client.pinyin.guide.ILookGoldAmountEvent;
import com.qualavel.client.pinyin.guide.InputGuideHelper;
import com.qualavel.client.pinyin.toolbar.QMIMEToolBarContainer;
import com.qualavel.client.pinyin.utils.InputPermissionUtils;
import com.qualavel.client.pinyin.widiget.ParticleProgressBar;
import com.qualavel.client.pinyin.widiget.spark.SparkButton;
import com.qualavel.client.pinyin.widiget.spark.SparkEventListener;
import com.qualavel.client.ui.PermissionPolicyActivity;

import common.biz.ServiceManager;
import common.biz.event.TypeingCountTreeEvent;
import common.biz.service.AdCallback;
import common.biz.service.FastAppAdService;
import common.support.CancellationCountDownUtils;
import common.support.base.BaseApp;
import common.support.helper.GlodRuleHelper;
import common.support.helper.TrialModeHelper;
import common.support.helper.WeatherHelper;
import common.support.model.BaseResponse;
import common.support.model.KeyboardTask;
import common.support.model.SoftKeyTyping;
import common.support.model.TaskInfo;
import common.support.model.TrialModeResponse;
import common.support.model.config.GoldBoxConfig;
import common.support.model.config.ParameterConfig;
import common.support.model.event.PopWindowEvent;
import common.support.net.CQRequestTool;
import common.support.net.CoinHelper;
import common.support.net.NetUtils;
import common.support.route.ARouterManager;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.StringUtils;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.CircularProgressBar;
import common.support.widget.RelativePopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatSupportable;

/**
 * Implements SparkEventListener so ivCoin can report when its animation starts, which opens the
 * first-full guide; applySkin is empty, so skin changes leave this view as it is.
 */
public class GoldCoinContainer extends LinearLayout implements SparkEventListener, SkinCompatSupportable {
    //进度条的值
    private int x = ParticleProgressBar.defautLength + 1;
    /**
     * Keystrokes counted toward the current ring, persisted under "gold_dazi_num" and restored in
     * refreshCacheCount; it is never reset to 0 here, even when the ring fills.
     */
    private long inputCount = 0;
    private PinyinIME pinyinIME;
    private LinearLayout weatherLayout;
    private RelativeLayout layGold;
    private SparkButton ivCoin;
    private RelativeLayout layTask;
    private TextView taskName;
    private TextView taskNumber;
    private TextView tvCoinNumber;
    private TextView tvTaskStatus;
    private TextView tvCity;
    private TextView tvWeather;
    private TextView weatherName;
    private NetImageView weatherIcon;
    private CircularProgressBar coin_progress;
    private SparkButton sparkButton2;
    private SparkButton sparkButton3;
    private ParticleProgressBar progress;
    /**
     * Used only by setCoinProgressMax; updateProgress and onClickGold read the maximum from
     * coin_progress itself, which useCoinRule may set to a different value.
     */
    private int coinProgressMax = 150;
    /**
     * Replaced on every keystroke by inputCount, and read by uploadFirstTyping's success callback
     * to set the first-report flag.
     */
    SoftKeyTyping softKeyTyping;

    private RelativePopupWindow relativePopupWindow;
    /**
     * Set by onClickGold when the third coin is claimed or the first coin is received; nothing in
     * this class clears them.
     */
    public boolean isShowLookGoldGuide, isShowGetThreeGoldGuide;
    private boolean isReportData = false;
    private QMIMEToolBarContainer qmimeToolBarContainer;
    /**
     * Shared by the weather callback, onTaskDataUpdate, refreshTaskUi, the task tap and
     * getCountMap; null means no task or weather has arrived yet.
     */
    private KeyboardTask keyboardTask;

    public GoldCoinContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration starts here, so a container that is dropped without calling
        // unRegisterEventBus stays referenced by EventBus.
        EventBus.getDefault().register(this);
    }

    public void setQmimeToolBarContainer(QMIMEToolBarContainer qmimeToolBarContainer) {
        this.qmimeToolBarContainer = qmimeToolBarContainer;
    }

    /**
     * Must run after the layout is inflated, because every view lookup below and refreshCacheCount
     * depend on findViewById returning the children.
     */
    public void initControl() {
        layGold = (RelativeLayout) findViewById(R.id.layGold);
        ivCoin = (SparkButton) findViewById(R.id.ivCoin);
        layTask = (RelativeLayout) findViewById(R.id.taskLayout);
        taskName = (TextView) findViewById(R.id.taskName);
        taskNumber = (TextView) findViewById(R.id.taskNumber);
        tvCoinNumber = (TextView) findViewById(R.id.tvCoinNumber);
        tvTaskStatus = (TextView) findViewById(R.id.tvTaskStatus);
        coin_progress = (CircularProgressBar) findViewById(R.id.coin_progress);
        //weather
        weatherLayout = (LinearLayout) findViewById(R.id.weatherLayout);
        tvCity = findViewById(R.id.weatherCity);
        tvWeather = findViewById(R.id.weatherData);
        weatherName = findViewById(R.id.weatherName);
        weatherIcon = findViewById(R.id.weatherIcon);

        // refreshCacheCount runs before setCoinProgressMax, so the saved progress fraction is
        // scaled by the maximum useCoinRule sets, and setCoinProgressMax may then replace that
        // maximum.
        refreshCacheCount();
        setCoinProgressMax();
        // Both panels share this listener; logged-out users skip the cancellation check entirely,
        // while logged-in users reach onExectClickEvent only when no account cancellation
        // countdown is running.
        View.OnClickListener onClickListener = v -> {
            if (!UserUtils.isLogin()) {
                onExectClickEvent(v);
                return;
            }
            //检查当前注销账号状态
            CancellationCountDownUtils.checkCancellationStatus((countDownStatus, countDownTime) -> {
                if (countDownStatus) {
                    CancellationCountDownUtils.showCancellationDialogForInputKey(pinyinIME.viewContonal, 2);
                    return;
                }
                onExectClickEvent(v);
            });
        };
        layGold.setOnClickListener(onClickListener);
        layTask.setOnClickListener(onClickListener);
        ivCoin.setEventListener(this);
    }

    private void onExectClickEvent(View v) {
        // Exceptions from the gold path are only printed, so a failed check or popup leaves the
        // tap with no effect.
        if (v == layGold) {
            try {
                boolean show = checkCanShow();
                if (show) {
                    onClickGold(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == layTask) {
            CountUtil.doClick(9, 1259, getCountMap());
            if (keyboardTask != null && keyboardTask.getDailyVO() != null) {
                // A daily task with status 2 is ready to claim, so the claim popup opens and the
                // permission routing below is skipped.
                if (keyboardTask.getDailyVO().getStatus() == 2) {
                    pinyinIME.showTaskClodPop(keyboardTask.getDailyVO().getId(), 31);
                    return;
                }
            }
            // Routes to the setup screen only while the input-method permission is not yet open;
            // otherwise a tap on an unclaimable task does nothing beyond the click log.
            if (!InputPermissionUtils.checkOpenPermission(getContext())) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_keyboard_icon_config", true);
                bundle.putInt("type", 1);
                if (keyboardTask != null) {
                    bundle.putSerializable("has_keyboard_task_info", keyboardTask);
                }
                ARouterManager.gotoRouterActivity(getContext(), bundle);
            }
        }
    }


    private void showTaskGoldPop() {
    }

    /**
     * 请求输入法每日任务接口
     */
    public void showTaskView() {
        // Weather takes the panel only when WeatherHelper allows it and returns data; a null
        // result falls back to requesting the daily task.
        if (WeatherHelper.isShowWeather()) {
            // A fresh KeyboardTask holding only weather data replaces any previous task, so
            // refreshTaskUi takes its weather branch.
            WeatherHelper.getWeatherData(data -> {
                if (data != null) {
                    WeatherHelper.updateShowWeatherTimes();
                    keyboardTask = new KeyboardTask();
                    keyboardTask.setWeatherData(data);
                    refreshTaskUi();
                } else {
                    KeyBoardTaskHelper.getInstance().getDailyTask();
                }
            });
        } else {
            KeyBoardTaskHelper.getInstance().getDailyTask();
        }
        // Runs at once with whatever keyboardTask already holds, before either asynchronous answer
        // arrives, so the panel shows old or default content in the meantime.
        refreshTaskUi();
    }

    /**
     * Chooses the first case that applies: a daily task, then weather, then a plain task, then a
     * default prompt; each case rewrites only the views it uses.
     */
    public synchronized void refreshTaskUi() {
        weatherLayout.setVisibility(GONE);
        layTask.setVisibility(VISIBLE);

        // The task row is made visible above, so this case shows the title, the progress and the
        // prize.
        if (keyboardTask != null && keyboardTask.getDailyVO() != null) {
            taskName.setText(keyboardTask.getDailyVO().getTitle());

            int fullFinishNum = keyboardTask.getDailyVO().getFinishNum();
            int finishNum = keyboardTask.getDailyVO().getMaxNum();
            // The finished count is capped at the maximum, so finishing 7 of 5 displays "  (5/5)".
            if (fullFinishNum > finishNum) {
                fullFinishNum = finishNum;
            }
            taskNumber.setText(String.format("  (%d/%d)", fullFinishNum, finishNum));
            tvCoinNumber.setText(String.format("+%d金币", keyboardTask.getDailyVO().getPrize()));
            tvTaskStatus.setText(keyboardTask.getDailyVO().getStatus()==2?"领取":"完成");
            tvTaskStatus.setTextColor(getResources().getColor(keyboardTask.getDailyVO().getStatus()==2?R.color.bg_fast_default:R.color.color_task_status_down));
            tvTaskStatus.setBackgroundResource(keyboardTask.getDailyVO().getStatus()==2?R.drawable.bg_task_status_to_get:R.drawable.bg_task_status_to_do);
        } else if (keyboardTask != null && keyboardTask.getWeatherData() != null) {
            weatherLayout.setVisibility(VISIBLE);
            layTask.setVisibility(INVISIBLE);

            tvCity.setText(keyboardTask.getWeatherData().getCity());
            weatherName.setText(keyboardTask.getWeatherData().getTextDay());
            int icon = WeatherHelper.getWeatherIcon(keyboardTask.getWeatherData().getCodeDay());
            weatherIcon.displayRes(icon);
            tvWeather.setText(keyboardTask.getWeatherData().getLow() + "℃~" + keyboardTask.getWeatherData().getHigh() + "℃");
        } else if (keyboardTask != null) {
            taskName.setText(keyboardTask.getTitle());
            taskNumber.setText("");
            tvCoinNumber.setText(keyboardTask.getCoin() > 0 ? String.format("+%d金币", keyboardTask.getCoin()) : "");
            tvTaskStatus.setText(keyboardTask.getTagType() == 1 ? "领取" : "完成");
            tvTaskStatus.setTextColor(getResources().getColor(keyboardTask.getTagType() == 1 ? R.color.bg_fast_default : R.color.color_task_status_down));
            tvTaskStatus.setBackgroundResource(keyboardTask.getTagType() == 1 ? R.drawable.bg_task_status_to_get : R.drawable.bg_task_status_to_do);
        } else {
            taskName.setText("更多金币领不停");
            taskNumber.setText("");
            tvCoinNumber.setText("");
            tvTaskStatus.setText("完成");
            tvTaskStatus.setTextColor(getResources().getColor(R.color.color_task_status_down));
            tvTaskStatus.setBackgroundResource(R.drawable.bg_task_status_to_do);
        }
    }

    /**
     * Runs on the main thread, stores the task carried by the event, redraws the panel and logs a
     * show event built from the new task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDataUpdate(KeyBoardTaskEvent event) {
        this.keyboardTask = event.keyboardTask;
        refreshTaskUi();
        CountUtil.doShow(9, 1258, getCountMap());
    }

    private Map<String, String> getCountMap() {
        Map<String, String> map = new HashMap<>();
        // Without a task, a fixed placeholder id is sent and button is "0"; button is "1" only for
        // a task with tagType 1.
        map.put("taskID", keyboardTask == null ? "dadi" : String.valueOf(keyboardTask.getTaskId()));
        map.put("button", keyboardTask != null && keyboardTask.getTagType() == 1 ? "1" : "0");
        return map;
    }

    private void setCoinProgressMax() {
        // 设置context
        GlodRuleHelper.getInstance().setContext(getContext());
        // The rule helper is asked first; a result of 0 falls back to a positive
        // effectiveClickCount from the parameter config, and if neither applies the maximum stays
        // 0.
        coinProgressMax = GlodRuleHelper.getInstance().getConfigGlodTimes();

        if (coinProgressMax == 0) {
            ParameterConfig parameterConfig = ConfigUtils.getConfig();
            if (parameterConfig != null && parameterConfig.effectiveClickCount > 0) {
                coinProgressMax = parameterConfig.effectiveClickCount;
            }
        }
        if (coin_progress != null) {
            coin_progress.setProgressMax(coinProgressMax);
        }
    }

    private boolean checkCanShow() {
        // Checks run in order: a tap within one second of the last is ignored, missing permissions
        // open the permission screen, and a lost network shows a toast; only when all pass does
        // the coin logic run.
        if (TimeUtils.isFastClick_1s()) {
            return false;
        }
        if (!checkHasPermission()) {
            Intent intent = new Intent(pinyinIME, PermissionPolicyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pinyinIME.startActivity(intent);
            return false;
        }

        if (!NetUtils.isInternetUseable(BaseApp.getContext())) {
            ToastUtils.showToast(BaseApp.getContext(), "网络异常，请加载重试");
            return false;
        }

        return true;
    }

    private void onClickGold(View v) {
        // Taps during the gold animation are dropped so a single reward is not handled twice.
        if (ivCoin.isRunningGoldAnimator) {
            return;
        }
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        // Without a parameter config the scene id defaults to 15; otherwise keyboardEventId is
        // parsed from its string.
        int eventId = parameterConfig == null ? 15 : StringUtils.parseInt(parameterConfig.keyboardEventId);

        //判断状态
        if (ivCoin.isChecked()) {
            // The ring restarts from defautLength, not from 0, and the progress and typed count
            // are saved at once, so a restart resumes from this point.
            x = ParticleProgressBar.defautLength;
            coin_progress.setProgress(x);
            ivCoin.triggerGoldByClicked(true);
            float progress = x / coin_progress.getProgressMax();
            SPUtils.put(getContext(), "gold_dazi_progress", progress);
            SPUtils.put(getContext(), "gold_dazi_num", inputCount);
            // The claim counter is incremented and stored; reaching exactly 3 posts
            // TypeingCountTreeEvent and sets the three-gold guide flag.
            int giveNumber = CoinHelper.getCoinDaZiCount(pinyinIME);
            giveNumber = giveNumber + 1;
            CoinHelper.setCoinDaZiCount(BaseApp.getContext(), giveNumber);
            // 满足三个打字豆，出现引导
            if (giveNumber == 3) {
                EventBus.getDefault().post(new TypeingCountTreeEvent());
                isShowGetThreeGoldGuide = true;
            }
            // The look-gold guide flag is set only when no coin has been received before this
            // claim, that is, when the stored count is still 0.
            long receiverCoinCount = CoinHelper.getReceiverCoinCount();
            if (!isShowLookGoldGuide && receiverCoinCount == 0) {
                isShowLookGoldGuide = true;
            }
            receiverCoinCount++;
            CoinHelper.setReceiverCoinCount(receiverCoinCount);
            CoinHelper.addGoldCount();
            clickGold(eventId, ivCoin);
            // Clearing the full-ring count means refreshCacheCount will show the ring rather than
            // the gray coin after a rebuild.
            SPUtils.put(getContext(), "progress_full_gold_count", 0);

        } else {
            // showGoldPop gets a null button, so its own countEvent call returns early and the
            // click is logged by the countEvent call that follows.
            showGoldPop(0, null);
            countEvent(ivCoin);
            SPUtils.put(getContext(), "progress_full_gold_count", 0);
        }
    }

    private void clickGold(final int sceneId, final SparkButton sparkButton) {
        showGoldPop(sceneId, sparkButton);
    }

    @Deprecated
    public void displayRedPacket(){
        // Switches ivCoin to display status 2 only when it is not already in that status, but the
        // show event is logged on every call.
        if (ivCoin != null && ivCoin.getDisplayStatus() != 2){
            //红包和金币  按键图标
            ivCoin.setChecked(true);
            ivCoin.setDisplayStatus(2);
            ivCoin.playAnimation();
        }
        CountUtil.doShow(getContext(),9,714);
    }

    public void hideRedPacket(){
        if (ivCoin != null){
            ivCoin.setDisplayStatus(0);
        }
    }

    private void showGoldPop(int eventId, SparkButton sparkButton) {
        countEvent(sparkButton);
        // A null button or a plain coin opens the coin popup; a button showing a box opens the box
        // popup instead and picks the next coin-or-box state through setGoldStatus.
        if (sparkButton == null || !sparkButton.isGoldBox()) {
            pinyinIME.showGlodPop(eventId,sparkButton);
        } else {
            pinyinIME.showGoldBoxPop(eventId);
            setGoldStatus(sparkButton);
            HashMap<String, String> map = new HashMap<>();
            // type is "1" only for scene 0, the scene that unchecked taps use.
            map.put("type", eventId == 0 ? "1" : "0");
            CountUtil.doClick(9, 512, map);
        }
        coin_progress.setVisibility(View.VISIBLE);
    }

    public void isShowCoinProgress(boolean isShow) {
        if (isShow) {
            if (coin_progress != null) {
                coin_progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (coin_progress != null) {
                coin_progress.setVisibility(View.GONE);
            }
        }
    }

    public void isShowing(boolean isShowing) {
        if (isShowing) {
            if (ivCoin != null) {
                ivCoin.startPlayCoinGetAnimator(0);
            }
        } else {
            if (ivCoin != null) {
                ivCoin.cancelGetCoinAnimator();
            }
        }
    }

    public void showSecondGoldTip() {

    }

    /**
     * 半屏模式 点击金币或者宝箱
     */
    private void countEvent(SparkButton sparkButton) {
        // The two branches build identical maps and differ only in event id: 512 for display
        // status 1 and 48 for every other status; type is "0" when the button is checked.
        if (sparkButton == null)
            return;
        if (sparkButton.getDisplayStatus() == 1) {
            new StringBuilder("goldbox status:").append(sparkButton.isChecked());
            HashMap<String, String> map = new HashMap<>();
            map.put("type", sparkButton.isChecked() ? "0" : "1");
            CountUtil.doClick(9, 512, map);
        } else {
            new StringBuilder("goldbox status:").append(sparkButton.isChecked());
            HashMap<String, String> map = new HashMap<>();
            map.put("type", sparkButton.isChecked() ? "0" : "1");
            CountUtil.doClick(9, 48, map);
        }
    }

    @Deprecated
    public void giveOneGold() {
    }

    @Deprecated
    public void giveTwoGold() {
    }

    @Deprecated
    public void fullGold() {
    }

    @Deprecated
    public void resGoldStatus() {
    }

    public void setCoinDoubleLabel() {
    }

    public void setGoldStatus(SparkButton sparkButton) {
        sparkButton.setGoldStatus(false);
        SPUtils.put(getContext(), "progress_full_gold_count", 0);

        // Decides the next reward after a box is opened: status 1 shows a box and 0 a coin.
        boolean showNew = checkNextIsBox();
        int status = 0;
        //判断金币转宝箱功能是否开启
        TrialModeResponse trailMode = TrialModeHelper.getTrailMode();
        // A box is allowed when there is no trial-mode response or data, or when boxStatus is not
        // 0; a boxStatus of 0 always forces a coin.
        if (trailMode == null || trailMode.data == null || trailMode.data.boxStatus != 0) {
            status = showNew ? 1 : 0;
        }
        sparkButton.setDisplayStatus(status);
        // Stores ivCoin's status as a one-character string, the value initLocalGoldBoxStatus reads
        // back.
        CoinHelper.saveGoldBoxStatus(ivCoin.getDisplayStatus() + "");
    }

    /**
     * 读取本地配置，初始化金币及宝箱状态
     */
    private void initLocalGoldBoxStatus() {
        try {
            // An empty saved status leaves ivCoin in its default display status.
            String statusStr = CoinHelper.getGoldBoxStatus();
            if (StringUtils.isEmpty(statusStr))
                return;
            SparkButton[] sparkButtons = new SparkButton[]{ivCoin};
            if (statusStr.length() < 0)
                return;
            for (int i = 0; i <= 0; i++) {
                // Only the first character is read, as the status digit of the single button in
                // the array.
                int status = StringUtils.parseInt(String.valueOf(statusStr.charAt(0)));
                sparkButtons[0].setDisplayStatus(status);
                if (sparkButtons[0].isChecked())
                    sparkButtons[0].playAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否显示宝箱
     */
    private boolean checkNextIsBox() {
        // goldCount and the limit test use stored totals, and a box already on screen adds 1 so it
        // is counted against the limit.
        int goldCount = CoinHelper.getReceiveGoldCount();
        int boxCount = CoinHelper.getGoldBoxCount();
        //已出和当前出现宝箱数
        int trueBoxCount = boxCount + getCurDisplayBoxCnt();
        // A missing config, a missing conf or an open flag of "0" means a box is never shown.
        GoldBoxConfig goldBoxConfig = ConfigUtils.getGoldBoxConfig();
        if (goldBoxConfig == null) {
            return false;
        }
        GoldBoxConfig.ConfBean conf = goldBoxConfig.getConf();
        if (conf == null || "0".equals(conf.getOpen())) {
            return false;
        }
        if (trueBoxCount >= StringUtils.parseInt(conf.getLimit())) {
            return false;
        }
        // A coin frequency of 0 is treated as 1, so the modulo divisor below is at least 1 when
        // the box frequency is 0.
        int interval = StringUtils.parseInt(conf.getFreqCoin());
        interval = interval == 0 ? 1 : interval;
        // A cycle is freqCoin coins followed by freqBox boxes: with freqCoin 3 and freqBox 1,
        // goldCount 3 gives 3 % 4 = 3, which is above 2, so a box comes next, while goldCount 5
        // gives 1, so a coin comes next.
        if (goldCount % (interval + StringUtils.parseInt(conf.getFreqBox())) > interval - 1) {
            return true;
        }
        return false;
    }

    private int getCurDisplayBoxCnt() {
        // Counts the box currently on screen so checkNextIsBox does not allow more boxes than the
        // limit.
        if (ivCoin != null && ivCoin.isGoldBox()) {
            return 1;
        }
        return 0;
    }

    private boolean checkHasPermission() {
        boolean phoneState = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        boolean write = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // Both phone-state and external-storage write permissions must be granted; either one
        // missing fails the check.
        if (!phoneState || !write) {
            return false;
        }
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void refreshCacheCount() {
        int cacheCount = (int) SPUtils.get(getContext(), "progress_full_gold_count", 0);
        if (cacheCount > 0) {
            // A ring that filled before the rebuild and was not claimed shows the gray rotating
            // coin instead of the ring.
            coin_progress.setVisibility(View.INVISIBLE);
            ivCoin.playGrayGoldRotationScale();
        } else {
            coin_progress.setVisibility(View.VISIBLE);
        }
        // Restoring the saved box status comes before useCoinRule, which sets the maximum used
        // below.
        initLocalGoldBoxStatus();

        //根据金币新规则，赋值当前进度
        useCoinRule();
        // The progress is stored as a fraction of the maximum, so with a maximum of 150 and a
        // saved 0.4, x becomes 60.
        float progress = (float) SPUtils.get(getContext(), "gold_dazi_progress", 0f);
        x = (int) (coin_progress.getProgressMax() * progress);
        // Posted so setProgress runs on the ring's message queue after the current pass instead of
        // synchronously.
        coin_progress.post(() -> {
            coin_progress.setProgress(x);
        });
        inputCount = (long) SPUtils.get(getContext(), "gold_dazi_num", 0L);
    }

    private void useCoinRule() {
        // Under the new rule each call counts one ring cycle: a gap since the last cycle longer
        // than the configured time, in seconds, resets the count to 1, and otherwise it grows by
        // 1.
        if (GlodRuleHelper.getInstance().isUseNewRule) {
            long userGlodTime = GlodRuleHelper.getInstance().getUserGlodTime();
            long curTime = System.currentTimeMillis()/1000;
            int glodTimes = GlodRuleHelper.getInstance().getUserGlodTimes();
            if (curTime - userGlodTime > GlodRuleHelper.getInstance().getConfigGlodTime()){
                GlodRuleHelper.getInstance().saveUserGlodTimes(1);
            } else {
                GlodRuleHelper.getInstance().saveUserGlodTimes(glodTimes + 1);
            }
            // The time is saved after the count decision, so the next call measures its gap from
            // this cycle.
            GlodRuleHelper.getInstance().saveUserGlodTime(curTime);
            // getGlodRuleMax receives 150, the same figure coinProgressMax starts with.
            int glodRuleMax = GlodRuleHelper.getInstance().getGlodRuleMax(150);
            coin_progress.setProgressMax(glodRuleMax);
        } else {
            // Without the new rule, the maximum changes only when the parameter config gives a
            // positive effectiveClickCount; otherwise the ring keeps its current maximum.
            ParameterConfig parameterConfig = ConfigUtils.getConfig();

            if (parameterConfig != null && parameterConfig.effectiveClickCount > 0) {
                new StringBuilder("glodRule goldcoinContainer max: ").append(parameterConfig.effectiveClickCount);
                coin_progress.setProgressMax(parameterConfig.effectiveClickCount);
            }
        }

    }

    public int getParticleProgressBarWidth() {
        return progress.getWidth();
    }

    public int getGoldLayoutXInScreen(){
        int[] location =new int[2];
        layGold.getLocationOnScreen(location);
        return location[0];
    }

    @Override
    public void applySkin() {

    }

    /**
     * Only reverts to coin mode when box mode is disabled; an enabled config leaves the current
     * status as it is.
     */
    public void refreshGoldBoxStatus() {
        GoldBoxConfig goldBoxConfig = ConfigUtils.getGoldBoxConfig();
        if (goldBoxConfig == null) {
            resetToGoldMode();
            return;
        }
        GoldBoxConfig.ConfBean conf = goldBoxConfig.getConf();
        if (conf == null || "0".equals(conf.getOpen())) {
            resetToGoldMode();
        }
    }

    private void resetToGoldMode() {
        if (ivCoin != null) {
            ivCoin.setDisplayStatus(0);
        }
    }

    public void setIMEService(PinyinIME imeService) {
        pinyinIME = imeService;
    }

    /**
     * 通用的进度条更新方法
     * increment > 0 时增加 increment，否则增加 1
     *
     * @param increment
     */
    public void updateProgress(int increment) {
        // Landscape and a GONE container drop keystrokes before inputCount runs, so those keys are
        // not counted at all.
        if (isLandscape()) {
            return;
        }
        if (getVisibility() == View.GONE) {
            return;
        }

        // Counts the keystroke before the checked and animating checks, so typing is still counted
        // while a reward is waiting or animating, even though the ring does not move.
        inputCount();

        if (ivCoin.isChecked()) {
            return;
        }

        if (ivCoin.isRunningGoldAnimator) {
            return;
        }

        if (coin_progress != null) {
            coin_progress.setVisibility(View.VISIBLE);
            // Any increment of 0 or less adds 1, so x 10 becomes 11 with increment 0 and 15 with
            // increment 5.
            if(increment <= 0){
                x = x + 1;
            }else {
                x = x + increment;
            }
            // An x of 0 is drawn as defautLength + 1, so the ring never shows an empty state.
            coin_progress.setProgress(x == 0 ? ParticleProgressBar.defautLength + 1 : x);

            float progress = x / coin_progress.getProgressMax();
            SPUtils.put(getContext(), "gold_dazi_progress", progress);
            SPUtils.put(getContext(), "gold_dazi_num", inputCount);

            // When the ring reaches its maximum it is hidden, a box-mode button becomes ready and
            // animates, and a coin-mode button plays the gray coin rotation.
            if (x >= coin_progress.getProgressMax()) {
                // 进度满：宝箱状态播放宝箱动画，金币状态播放灰色金币旋转
                coin_progress.setVisibility(View.INVISIBLE);
                if (ivCoin.getDisplayStatus() == 1) {
                    ivCoin.setGoldStatus(true);
                    ivCoin.playAnimation();
                } else if (ivCoin.getDisplayStatus() == 0) {
                    ivCoin.playGrayGoldRotationScale();
                }
                // The full-ring count lets refreshCacheCount restore the gray coin after a
                // rebuild; claiming a coin resets it to 0.
                int cacheCount = (int) SPUtils.get(getContext(), "progress_full_gold_count", 0);
                cacheCount++;
                SPUtils.put(getContext(), "progress_full_gold_count", cacheCount);
                // x and the saved fraction restart at 0, and useCoinRule counts the finished cycle
                // and may change the maximum for the next ring.
                x = 0;
                SPUtils.put(getContext(), "gold_dazi_progress", 0f);
                SPUtils.put(getContext(), "gold_dazi_num", inputCount);
                coin_progress.setProgress(x);
                //金币循环次数增加
                useCoinRule();
            }
        }
    }

    private void inputCount() {
        // A keystroke counts 1, or 2 while speed-up credits remain; with 3 credits, 2 are saved
        // back and 2 keystrokes are added.
        int addCount = 1;
        int leftSpeedCount = UserUtils.getLeftSpeedCount(true);
        softKeyTyping = UserUtils.getUserInputCount();
        SoftKeyTyping allInputCount = UserUtils.getUserAllInputCount();
        if (leftSpeedCount > 0) {
            leftSpeedCount--;
            UserUtils.setLeftSpeedCount(leftSpeedCount);
            addCount = 2;
        }
        inputCount = inputCount + addCount;
        // A missing daily count starts from inputCount, not from addCount, so it takes the local
        // total so far.
        if (softKeyTyping != null) {
            softKeyTyping.typingCount = softKeyTyping.typingCount + addCount;
        } else {
            softKeyTyping = new SoftKeyTyping();
            softKeyTyping.typingCount = inputCount;
        }
        // A missing all-time count starts from the daily count just computed.
        if (allInputCount != null) {
            allInputCount.typingCount += addCount;
        } else {
            allInputCount = new SoftKeyTyping();
            allInputCount.typingCount = softKeyTyping.typingCount;
        }
        softKeyTyping.timeStamp = System.currentTimeMillis();
        String.valueOf(inputCount);
        UserUtils.setUserInputCount(softKeyTyping);
        UserUtils.setUserAllInputCount(allInputCount);
        SPUtils.put(getContext(), "gold_dazi_num", inputCount);
        // The first-typing report is sent on every keystroke until a success sets
        // inputFirstReport, so failed uploads are retried on the next keystroke.
        if (!softKeyTyping.inputFirstReport) {
            uploadFirstTyping();
        }

    }

    private boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void dismissSecondTipWindow() {
        if (relativePopupWindow != null && relativePopupWindow.isShowing()) {
            relativePopupWindow.dismiss();
        }
    }

    @Deprecated
    private void isShowGoldViewFirstTip() {
        ((Boolean) SPUtils.get(pinyinIME, "IS_FIRST_FULL_GOLD_ONE", Boolean.TRUE)).booleanValue();
    }

    @Deprecated
    public void isShowFullGoldPopTip() {
    }

    /**
     * 首次领取到一个金币
     */
    private void onFirstSparkClick() {
    }

    public void showLookGoldGuide(ILookGoldAmountEvent event) {
        InputGuideHelper.getInstance().showLookGoldGuide(event);
    }

    public void showGetThreeGoldGuide(IGetThreeGoldEvent event) {
        InputGuideHelper.getInstance().showGetThreeGoldGuide(event);
    }

    /**
     * 首次飞金币完成，弹出的引导
     */
    private void showFirstGuideWhenGoldFull() {
        InputGuideHelper.getInstance().showFirstGoldFullGuide(() -> onClickGold(ivCoin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and forces exact sizes: the full screen width, and a
        // height of the top padding plus the configured gold area height.
        int viewWidth = Environment.getInstance().getScreenWidth();
        int viewHeight = getPaddingTop() + Environment.getInstance().getGoldAreaHeight();

        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final PopWindowEvent popWindowEvent) {

        // Without an expression container the event is dropped, because the delayed work below is
        // posted through that view.
        if (pinyinIME.expressionService.getExpressionContainer() == null) {
            return;
        }

        // After 300 ms the window is shown and resized before the ad popup opens with the event's
        // task; the ad callbacks do nothing here.
        pinyinIME.expressionService.getExpressionContainer().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinyinIME.showWindow(true);
                pinyinIME.expressionService.changeFullScreenHeight();
                TaskInfo taskInfo = popWindowEvent.taskInfo;
                ServiceManager.getService(FastAppAdService.class)
                        .showAdPop(getContext(), 0, taskInfo, pinyinIME.viewContonal, new AdCallback() {
                            @Override
                            public void OnAdClosed() {
                            }

                            @Override
                            public void onReceiverCoinSuccess(int userAmount, int receiverCoin) {
                            }

                            @Override
                            public void onReceiverCoinError(int code, String msg) {
                            }
                        });
            }
        }, 300);
    }

    /**
     * Pairs with the registration in the constructor; without it, EventBus keeps this view and its
     * subscribers active.
     */
    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(ImageView imageView, boolean isShow) {
    }

    @Override
    public void onEventAnimationStart(ImageView imageView, boolean isChecked) {
        // The guide's action calls onClickGold directly, skipping checkCanShow and the
        // cancellation check that taps go through.
        showFirstGuideWhenGoldFull();
    }

    @Override
    public void onEventAnimationEnd(ImageView imageView, boolean isChecked) {
    }

    private void uploadFirstTyping() {
        CQRequestTool.uploadFirstTyping(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap onParams(HashMap hashMap) {
                // Adds type 0 to the request parameters for the first-typing upload.
                hashMap.put("type", 0);
                return hashMap;
            }

            @Override
            public void onSuccess(Object o) {
                // Marking the current daily count as reported and saving it stops inputCount from
                // uploading again; a failure leaves the flag false.
                if (softKeyTyping != null) {
                    softKeyTyping.inputFirstReport = true;
                    UserUtils.setUserInputCount(softKeyTyping);
                }

            }

            @Override
            public void onFail(int i, String s, Object o) {

            }
        });
    }
}
