/*
 * Shows the normal-mode reward inside KeyboardGoldBoxDialog. After inflation it wires both buttons
 * and starts the watch button pulse. When the presenter's gold box data reaches the dialog,
 * setRewardView writes the coin title, schedules the close button and fills the range hint
 * computed from the ConfigUtils gold box config. Taps go to the IKeyboardGoldBoxListener, which in
 * the dialog shows a video ad or dismisses it. The pulse animators are cancelled on detach and
 * restarted on reattach.
 */
package com.qualavel.adlib.adcontent.view.pop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualavel.adlib.R;

import common.support.model.config.GoldBoxConfig;
import common.support.model.config.GoldBoxData;
import common.support.utils.ConfigUtils;
import common.support.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Content for normal mode: the coin reward, a multiplied range hint, a pulsing watch button and a
 * delayed close button.
 */
public class KeyboardGoldBoxView extends RelativeLayout implements View.OnClickListener {
    /**
     * Length of one full shrink-and-return cycle of the watch button, in milliseconds.
     */
    private static final int BOUNCE_DURATION = 1000;
    /**
     * Lowest scale during the pulse: the button shrinks to 90% of its size and grows back.
     */
    private static final float BOUNCE_SCALE = 0.9f;

    private TextView txtBoxTitle;
    private View layoutContent;
    private ImageView btnClose;
    private IKeyboardGoldBoxListener listener;
    private TextView txtBtnWatch;
    private TextView tvGoldTimes;
    /**
     * Holds the scaleX and scaleY animators so the attach and detach callbacks can restart or
     * cancel each one.
     */
    private List<Animator> btnAnimators;

    public KeyboardGoldBoxView(Context context) {
        super(context);
    }

    public KeyboardGoldBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardGoldBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both buttons share this view as their click listener, and onClick tells them apart by
        // id.
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.txt_btn_watch).setOnClickListener(this);
        layoutContent = findViewById(R.id.layout_content);
        txtBtnWatch = findViewById(R.id.txt_btn_watch);
        tvGoldTimes = findViewById(R.id.gold_times);
        txtBoxTitle = findViewById(R.id.txt_box_title);
        btnClose = findViewById(R.id.btn_close);
        startBtnAnimation();
    }

    /**
     * Both axes pulse 1.0→0.9→1.0 over 1000 ms and repeat forever. Each animator is started on its
     * own.
     */
    private void startBtnAnimation() {
        List<Animator> animatorList = new ArrayList<>();
        btnAnimators = animatorList;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(txtBtnWatch, "scaleX", 1.0f, BOUNCE_SCALE, 1.0f);
        scaleX.setDuration(BOUNCE_DURATION);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.start();
        animatorList.add(scaleX);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(txtBtnWatch, "scaleY", 1.0f, BOUNCE_SCALE, 1.0f);
        scaleY.setDuration(BOUNCE_DURATION);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.start();
        animatorList.add(scaleY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (btnAnimators != null) {
            for (Animator animator : btnAnimators) {
                // On the first attach both animators are already running from onFinishInflate.
                // Only animators cancelled by an earlier detach are restarted, each from scale
                // 1.0.
                if (!animator.isStarted()) {
                    animator.start();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (btnAnimators != null) {
            for (Animator animator : btnAnimators) {
                // Both animators repeat forever, so they must be cancelled here or they keep
                // animating the detached button.
                animator.cancel();
            }
        }
        super.onDetachedFromWindow();
    }

    public void setRewardView(GoldBoxData data) {
        // Null data leaves the view unchanged.
        if (data == null) {
            return;
        }
        // Start index 4 skips the four-character "恭喜获得" prefix. For example, "恭喜获得50金币" has length
        // 8, so the span is 4..6, covering "50".
        txtBoxTitle.setText(buildCoinText(String.format(Locale.getDefault(), "恭喜获得%s金币", data.getCoin()), 4));
        // Each call to setRewardView posts another delayed task that makes the close button
        // visible.
        layoutContent.postDelayed(() -> {
            btnClose.setVisibility(VISIBLE);
        }, 2000);
        // A coin that is null or not an integer throws NumberFormatException here.
        setGoldTips(data.getCoin());
    }

    private void setGoldTips(String coin) {
        // The coin is parsed before the config is looked up. A bad coin string therefore throws
        // even when no config exists and the hint would have been empty.
        String txt = getSpanStr(Integer.valueOf(coin));
        // An empty result clears any previous hint text.
        tvGoldTimes.setText(txt);
    }

    /**
     * Multiplies the coin by the configured floor and ceiling to build the range. For example,
     * floor 2, ceil 5 and 50 coins give "100~250金币". Non-numeric config values throw.
     */
    private String getSpanStr(int curGold) {
        GoldBoxConfig config = ConfigUtils.getGoldBoxConfig();
        String txt = "%s~%s金币";
        // Without a config, or without its conf section, no range can be computed and the hint is
        // blanked.
        if (config != null && config.getConf() != null) {
            GoldBoxConfig.ConfBean conf = config.getConf();
            if (conf != null) {
                String timeFloor = conf.getTimeFloor();
                String timesCeil = conf.getTimesCeil();
                // The products use int arithmetic, so very large coin or multiplier values wrap
                // around instead of failing.
                return String.format(Locale.getDefault(), txt,
                        Integer.valueOf(timeFloor) * curGold,
                        Integer.valueOf(timesCeil) * curGold);
            }
        }
        return "";
    }

    /**
     * Highlights from start to length minus 2, so the trailing "金币" keeps the default style. Text
     * shorter than start + 2 throws.
     */
    private SpannableString buildCoinText(String text, int start) {
        SpannableString spannableString = new SpannableString(text);
        // The color #FAC94C is the same highlight KeyboardGoldBoxRewardView uses, but the size
        // here is 18dp where that view uses 42dp.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FAC94C")), start
                , text.length() - 2
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getContext(), 18)),
                start, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setKeyboardGoldBoxListener(IKeyboardGoldBoxListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the dialog sets a listener. The watch button leads to
        // onClickWatchVideo and the close button to dismissDialog.
        if (v.getId() == R.id.txt_btn_watch) {
            if (listener != null) {
                listener.onClickWatchVideo();
            }
        } else if (v.getId() == R.id.btn_close) {
            if (listener != null) {
                listener.dismissDialog();
            }
        }
    }
}
