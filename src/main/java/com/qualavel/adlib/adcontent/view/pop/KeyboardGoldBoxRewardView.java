/*
 * Shows the extra reward inside KeyboardGoldBoxDialog when that dialog is in extra-reward mode.
 * After inflation it wires both buttons to onClick and starts the sun rotation. The dialog later
 * passes the reward amount from its presenter into setExtraRewardView. Button taps go to the
 * IKeyboardGoldBoxListener, which in the dialog opens the task page or dismisses it. The rotation
 * is cancelled on detach and restarted on reattach.
 */
package com.qualavel.adlib.adcontent.view.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualavel.adlib.R;

import common.support.utils.DisplayUtil;

import java.util.Locale;

/**
 * Content for extra-reward mode: a spinning sun, a reward title and a delayed close button.
 */
public class KeyboardGoldBoxRewardView extends RelativeLayout implements View.OnClickListener {
    private TextView boxTitle;
    private View layoutContent;
    private ImageView btnClose;
    private IKeyboardGoldBoxListener listener;
    private ImageView ivSun;
    private ObjectAnimator sunAnimator;

    public KeyboardGoldBoxRewardView(Context context) {
        super(context);
    }

    public KeyboardGoldBoxRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardGoldBoxRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        btnClose = findViewById(R.id.btn_close);
        ivSun = findViewById(R.id.iv_sun);
        boxTitle = findViewById(R.id.txt_box_title);
        // Starts as soon as the view is inflated. One full turn takes 3000 ms, at constant speed,
        // repeating while the view is attached.
        startCoinAnim();
    }

    private void startCoinAnim() {
        // Kept in a field so the attach and detach callbacks can restart or cancel this same
        // animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivSun,"rotation", 0f, 360f);
        sunAnimator = animator;
        animator.setDuration(3000);
        animator.setRepeatMode(android.animation.ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach this is skipped, because onFinishInflate already started the
        // animator. After a detach has cancelled it, isStarted is false again, so the rotation
        // restarts from 0 degrees.
        if (sunAnimator != null && !sunAnimator.isStarted()) {
            sunAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sunAnimator != null) {
            // Cancelling stops the infinite repeat, so the animator does not keep updating a view
            // that is off screen.
            sunAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The close button appears only 2000 ms after the reward text is set.
     */
    public void setExtraRewardView(String gold) {
        // The amount is inserted as given, so a null gold shows as "null金币" and the span still
        // covers everything before the suffix.
        boxTitle.setText(buildCoinText(String.format(Locale.getDefault(), "%s金币", gold)));
        layoutContent.postDelayed(() -> {
            btnClose.setVisibility(VISIBLE);
        }, 2000);
    }

    /**
     * The span covers all but the last two characters, the "金币" suffix, at 42dp. For example,
     * "120金币" has length 5, so the span is 0..3, covering "120".
     */
    private SpannableString buildCoinText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FAC94C")), 0
                , text.length() - 2
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getContext(),
                42)), 0, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  spannableString;
    }

    public void setKeyboardGoldBoxListener(IKeyboardGoldBoxListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing. Otherwise the watch button calls
        // onClickWatchVideo and the close button calls dismissDialog.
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
