/*
 * Shows one-time guide popups over the pinyin input method: a setting guide with the user's coin
 * balance, a first-gold guide with an animated coin, and a daily-task gold guide. A single shared
 * instance holds the input method passed to init and the latest popup in window. The first-gold
 * and task guides check that popup so they do not stack over one still showing, while the setting
 * guide dismisses it before replacing it. Each guide is gated by an SPUtils boolean key that is
 * written only when the user taps the guide, so a guide closed any other way is offered again on
 * the next call, and each of the three guides is skipped while the game keyboard is active.
 */
package com.qualavel.client.pinyin.guide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.gold.KeyBoardTaskHelper;
import com.qualavel.client.pinyin.keyborddimens.GameKeyboardUtil;
import com.qualavel.client.pinyin.widiget.spark.SparkButton;

import common.support.model.KeyboardTask;
import common.support.model.LoginAccountItem;
import common.support.net.CoinHelper;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.UserUtils;
import common.support.widget.RelativePopupWindow;

public class InputGuideHelper {

    private static InputGuideHelper instance;
    /**
     * Latest guide popup created by any show method; it stays referenced even when never shown or
     * when closed by its own listener, and only dismissPopup resets it to null, and only when it
     * is showing.
     */
    private PopupWindow window = null;
    /**
     * Input method supplied by init; every show method uses it as context, for its window and for
     * the keyboard container, so init must run before any of them.
     */
    private PinyinIME pinyinIME;

    private InputGuideHelper() {}

    /**
     * Returns the single shared helper, creating it under a class lock on first use and
     * re-checking inside the lock.
     */
    public static InputGuideHelper getInstance() {
        if (instance == null) {
            synchronized (InputGuideHelper.class) {
                if (instance == null) {
                    instance = new InputGuideHelper();
                }
            }
        }
        return instance;
    }

    public void init (PinyinIME pinyinIME) {
        this.pinyinIME = pinyinIME;
    }

    /**
     * Closes the current guide popup if it is showing and forgets it; any exception thrown while
     * dismissing is swallowed, so callers never see it.
     */
    public void dismissPopup() {
        try {
            if (null != window && window.isShowing()) {
                window.dismiss();
                window = null;
            }
        } catch (Exception e) {}
    }

    /**
     * Shows the setting guide over the keyboard until the user taps it, filling in the coin
     * balance and a money estimate when an account exists.
     */
    public void showSettingGuide () {
        // 当前是游戏键盘
        if (GameKeyboardUtil.isInGameKeyboard()) {
            return;
        }

        // The flag is written only by this guide's click listener, so until the user taps it the
        // guide is rebuilt on every call.
        if (!(boolean) SPUtils.get(pinyinIME, "is_show_input_setting_first", false)) {
            // 设置教程
            View inputSettingGuideView = LayoutInflater.from(pinyinIME).inflate(R.layout.pop_input_setting_guide, null);

            // The height adds the input area, the candidate row and the gold area, so the popup
            // spans all three; the other two guides use the same sum.
            int height = Environment.getInstance().getInputAreaHeight(pinyinIME.mSkbContainer.mSkbLayout) + Environment.getInstance().getHeightForCandidates() + Environment.getInstance().getGoldAreaHeight();

            // Any earlier guide is closed first, so this guide replaces a showing popup instead of
            // backing off like the other two guides.
            dismissPopup();
            RelativePopupWindow window = new RelativePopupWindow(pinyinIME, inputSettingGuideView, LinearLayout.LayoutParams.MATCH_PARENT, height,false);
            // Stored before the visibility check below, so when the input window is hidden the
            // field holds a popup that was never shown.
            this.window = window;

            // 判断是否有window显示
            if (pinyinIME.getWindow() == null || !pinyinIME.getWindow().isShowing()) {
                return;
            }

            window.showOnAnchor(pinyinIME.mSkbContainer, 4, 1);

            // 更改数据
            LoginAccountItem accountItem = UserUtils.getAccountObject();
            if (accountItem != null) {
                TextView pop_input_setting_guide_coin = inputSettingGuideView.findViewById(R.id.pop_input_setting_guide_coin);
                TextView pop_input_setting_guide_rmb = inputSettingGuideView.findViewById(R.id.pop_input_setting_guide_rmb);

                // 现在剩余的金币
                int currentCoin = 0;
                // An empty balance shows 0; otherwise the balance string is parsed as a decimal
                // integer.
                if (TextUtils.isEmpty(accountItem.getBalance())) {
                    currentCoin = 0;
                } else {
                    currentCoin = Integer.valueOf(accountItem.getBalance());
                }
                pop_input_setting_guide_coin.setText(String.valueOf(currentCoin));
                // 转换成人民币
                double rmbNumber = CoinHelper.coinConvertToMoney(currentCoin);
                // Below 10 the double is shown as is, e.g. 3.5 gives 约3.5元; from 10 up it is
                // truncated to an int, e.g. 12.8 gives 约12元.
                if (rmbNumber < 10) {
                    pop_input_setting_guide_rmb.setText("约" + rmbNumber + "元");
                } else {
                    pop_input_setting_guide_rmb.setText("约" + (int)rmbNumber + "元");
                }
            }

            // A tap anywhere on the guide records it as seen before closing the popup captured
            // here, which is this local instance and not whatever the field holds by then.
            inputSettingGuideView.setOnClickListener(v -> {
                SPUtils.put(pinyinIME, "is_show_input_setting_first", true);
                window.dismiss();
                CountUtil.doClick(9, 1289);
            });

            // Reports the display through CountUtil; the listener reports the click with its own
            // id.
            CountUtil.doShow(9, 1288);
        }
    }


    /**
     * Shows the first-gold guide with an animated coin; tapping the coin also runs the caller's
     * callback, while tapping elsewhere only closes the guide.
     */
    public void showFirstGoldFullGuide (IFirstGoldFullEvent clickGoldEvent) {
        if (GameKeyboardUtil.isInGameKeyboard()) {
            return;
        }

        // Only a non-null, hidden input window aborts; a null window lets the guide continue.
        if (pinyinIME.getWindow() != null && !pinyinIME.getWindow().isShowing()) {
            return;
        }

        // A guide still on screen blocks this one; a stored popup that was dismissed or never
        // shown does not.
        if (window != null) {
            if (window.isShowing()) {
                return;
            }
        }

        // KeyFirstFullGoldGuide writes this same key on every dismiss, so once either form of the
        // guide has been closed, this one is not shown.
        if (!(boolean) SPUtils.get(pinyinIME, "is_full_gold_first", false)) { // 首次使用金币启动键盘
            View contentView = LayoutInflater.from(pinyinIME).inflate(R.layout.layout_key_first_gold_guide, null);
            contentView.findViewById(R.id.ivGuideCoin);
            SparkButton goldSpark = contentView.findViewById(R.id.goldSpark);

            int height = Environment.getInstance().getInputAreaHeight(pinyinIME.mSkbContainer.mSkbLayout)
                    + Environment.getInstance().getHeightForCandidates() + Environment.getInstance()
                    .getGoldAreaHeight();
            RelativePopupWindow window = new RelativePopupWindow(pinyinIME, contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, height,false);

            this.window = window;
            window.showOnAnchor(pinyinIME.mSkbContainer, 4, 1);


            // A tap outside the coin marks the guide seen without calling back or reporting a
            // click.
            contentView.setOnClickListener(v -> {
                window.dismiss();
                SPUtils.put(pinyinIME, "is_full_gold_first", true);
            });

            goldSpark.playGrayGoldRotationScale();
            // The coin's listener cancels its get-coin animator before dismissing, then marks the
            // guide seen, calls back if a callback was given and reports the click.
            goldSpark.setOnClickListener(v -> {
                goldSpark.cancelGetCoinAnimator();
                window.dismiss();
                SPUtils.put(pinyinIME, "is_full_gold_first", true);
                if (clickGoldEvent != null) {
                    clickGoldEvent.onClickGoldEvent();
                }
                CountUtil.doClick(9, 1285);
            });

            CountUtil.doShow(9, 1284);
        }
    }

    /**
     * Shows the daily-task gold guide, describing the current keyboard task in one of three ways
     * depending on which task data is available.
     */
    public void showGetThreeGoldGuide(IGetThreeGoldEvent clickGoldEvent) {
        if (GameKeyboardUtil.isInGameKeyboard()) {
            return;
        }
        // Here the seen flag is checked before the window and popup checks, unlike the first-gold
        // guide, but any failed check likewise shows nothing and leaves the flag unset.
        if (!(boolean) SPUtils.get(pinyinIME, "is_get_three_gold", false)) {  // 三次领金币提示

            if (pinyinIME.getWindow() != null && !pinyinIME.getWindow().isShowing()) {
                return;
            }

            if (null != window) {
                if (window.isShowing()) {
                    return;
                }
            }

            // The current task may be null; the branches below handle a task with daily details, a
            // task without them, and no task at all.
            KeyboardTask keyboardTask =
                    KeyBoardTaskHelper.getInstance().getCurrentTask();

            View contentView = LayoutInflater.from(pinyinIME).inflate(R.layout.layout_key_finishtask_gold_guide, null);
            TextView taskGuideName = contentView.findViewById(R.id.taskGuideName);
            TextView taskGuideNumber = contentView.findViewById(R.id.taskGuideNumber);
            TextView tvCoinGuideNumber = contentView.findViewById(R.id.tvCoinGuideNumber);
            TextView tvTaskGuideStatus = contentView.findViewById(R.id.tvTaskGuideStatus);

            if (null != keyboardTask && null != keyboardTask.getDailyVO()) {
                taskGuideName.setText(keyboardTask.getDailyVO().getTitle());

                // Progress is clamped to the maximum, so 5 finished out of 3 displays (3/3).
                int finished = keyboardTask.getDailyVO().getFinishNum();
                int maxFinished = keyboardTask.getDailyVO().getMaxNum();
                if (finished > maxFinished) {
                    finished = maxFinished;
                }
                taskGuideNumber.setText(String.format("(%d/%d)", finished, maxFinished));
                tvCoinGuideNumber.setText(String.format("+%d金币", keyboardTask.getDailyVO().getPrize()));

                // Status 2 selects the 领取 label, the bg_fast_default color and the to-get
                // background; any other status shows 完成 in the to-do style.
                tvTaskGuideStatus.setText(keyboardTask.getDailyVO().getStatus() == 2 ? "领取" : "完成");
                tvTaskGuideStatus.setTextColor(keyboardTask.getDailyVO().getStatus() == 2 ? pinyinIME.getResources()
                        .getColor(R.color.bg_fast_default) : pinyinIME.getResources().getColor(R.color.color_task_status_down));

                tvTaskGuideStatus.setBackgroundResource(keyboardTask.getDailyVO().getStatus() == 2 ? R.drawable.bg_task_status_to_get : R.drawable.bg_task_status_to_do);
            } else if (null != keyboardTask) {
                taskGuideName.setText(keyboardTask.getTitle());
                taskGuideNumber.setText("");

                tvCoinGuideNumber.setText(keyboardTask.getCoin() > 0 ? String.format("+%d金币", keyboardTask.getCoin()) : "");
                tvTaskGuideStatus.setText(keyboardTask.getTagType() == 1 ? "领取" : "完成");
                tvTaskGuideStatus.setTextColor(keyboardTask.getTagType() == 1 ? pinyinIME.getResources().getColor(R.color.bg_fast_default) : pinyinIME.getResources().getColor(R.color.color_task_status_down));

                tvTaskGuideStatus.setBackgroundResource(keyboardTask.getTagType() == 1 ? R.drawable.bg_task_status_to_get : R.drawable.bg_task_status_to_do);
            } else {
                taskGuideName.setText("更多金币领不停");
                taskGuideNumber.setText("");
                tvCoinGuideNumber.setText("");
                tvTaskGuideStatus.setText("完成");
                tvTaskGuideStatus.setTextColor(pinyinIME.getResources().getColor(R.color.color_task_status_down));
                tvTaskGuideStatus.setBackgroundResource(R.drawable.bg_task_status_to_do);
            }

            int height = Environment.getInstance().getInputAreaHeight(pinyinIME.mSkbContainer.mSkbLayout)
                    + Environment.getInstance().getHeightForCandidates()
                    + Environment.getInstance().getGoldAreaHeight();
            RelativePopupWindow window = new RelativePopupWindow(pinyinIME, contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, height,false);
            this.window = window;
            window.showOnAnchor(pinyinIME.mSkbContainer, 4, 1);

            // Tapping closes this popup, marks the guide seen, calls back if a callback was given,
            // and then reports the click.
            contentView.setOnClickListener(v -> {
                window.dismiss();
                SPUtils.put(pinyinIME, "is_get_three_gold", true);
                if (null != clickGoldEvent) {
                    clickGoldEvent.onGetThreeGoldEvent();
                }
                CountUtil.doClick(9, 1291);
            });

            CountUtil.doShow(9, 1290);
        }
    }

    public void showLookGoldGuide(ILookGoldAmountEvent lookGoldEvent) {}

}
