package com.qualavel.client.pinyin.widiget.spark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinotia.inputmethod.R;

/**
 * The coin button of the gold strip. Its display status picks the look: 0 coin, 1 gold box, 2 red
 * packet. Checked means the typing ring is full and the reward can be claimed: the button then
 * shows the bright image, otherwise the gray one. The animations report to the SparkEventListener.
 */
public class SparkButton extends FrameLayout {
    /** True while the claim animation (the coin flying off) runs. */
    public boolean isRunningGoldAnimator;

    private final ImageView imageView;
    private int displayStatus;
    private boolean checked;
    private SparkEventListener eventListener;
    private Animator sparkAnimator;
    private ValueAnimator getCoinAnimator;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        updateImage();
    }

    public void setEventListener(SparkEventListener listener) {
        eventListener = listener;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(int status) {
        displayStatus = status;
        updateImage();
    }

    public boolean isGoldBox() {
        return displayStatus == 1;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    /** Full (claimable) or not; an emptied button also drops its running spark. */
    public void setGoldStatus(boolean full) {
        if (!full && sparkAnimator != null) {
            sparkAnimator.cancel();
        }
        setChecked(full);
    }

    private void updateImage() {
        int res;
        if (displayStatus == 2) {
            res = R.mipmap.sk_spark_red_packet;
        } else if (displayStatus == 1) {
            res = checked ? R.mipmap.sk_spark_box : R.mipmap.sk_spark_box_gray;
        } else {
            res = checked ? R.mipmap.sk_spark_coin : R.mipmap.sk_spark_coin_gray;
        }
        imageView.setImageResource(res);
    }

    /** The spark of a full button: the image swells and settles, once. */
    public void playAnimation() {
        runSpark(ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.3f, 0.9f, 1f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.3f, 0.9f, 1f));
    }

    /** A coin whose ring filled: it turns from gray to gold with a spin and becomes claimable. */
    public void playGrayGoldRotationScale() {
        setChecked(true);
        runSpark(ObjectAnimator.ofFloat(imageView, "rotationY", 0f, 360f),
                ObjectAnimator.ofFloat(imageView, "scaleX", 0.6f, 1f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 0.6f, 1f));
    }

    private void runSpark(Animator... parts) {
        if (sparkAnimator != null) {
            sparkAnimator.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts);
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (eventListener != null) {
                    eventListener.onEventAnimationStart(imageView, checked);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setScaleX(1f);
                imageView.setScaleY(1f);
                imageView.setRotationY(0f);
                if (eventListener != null) {
                    eventListener.onEventAnimationEnd(imageView, checked);
                }
            }
        });
        sparkAnimator = set;
        set.start();
    }

    /**
     * The claim: the coin rises and fades while isRunningGoldAnimator is set, then comes back
     * empty. isClicked tells the listener whether a tap (rather than the program) claimed it.
     */
    public void triggerGoldByClicked(final boolean isClicked) {
        if (sparkAnimator != null) {
            sparkAnimator.cancel();
        }
        isRunningGoldAnimator = true;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(imageView, "translationY", 0f, -getHeight()),
                ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f));
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setTranslationY(0f);
                imageView.setAlpha(1f);
                isRunningGoldAnimator = false;
                setChecked(false);
                if (eventListener != null) {
                    eventListener.onEvent(imageView, isClicked);
                }
            }
        });
        set.start();
    }

    /** While the strip shows, the coin rocks gently every few seconds, starting after delay ms. */
    public void startPlayCoinGetAnimator(long delay) {
        cancelGetCoinAnimator();
        getCoinAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, -12f, 12f, 0f);
        getCoinAnimator.setDuration(800);
        getCoinAnimator.setStartDelay(delay);
        getCoinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        getCoinAnimator.setRepeatMode(ValueAnimator.RESTART);
        getCoinAnimator.start();
    }

    public void cancelGetCoinAnimator() {
        if (getCoinAnimator != null) {
            getCoinAnimator.cancel();
            getCoinAnimator = null;
        }
        imageView.setRotation(0f);
    }
}
