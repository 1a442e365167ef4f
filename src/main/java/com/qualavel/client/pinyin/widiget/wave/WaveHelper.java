package com.qualavel.client.pinyin.widiget.wave;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Runs a WaveProgress: the wave moves sideways without end and the water rises from empty to
 * full; doAnim gives a view a short shake (the red packet is ready).
 */
public class WaveHelper {
    private final WaveProgress waveView;
    private AnimatorSet animatorSet;

    public WaveHelper(WaveProgress waveView) {
        this.waveView = waveView;
    }

    public void start() {
        cancel();
        ObjectAnimator shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        ObjectAnimator level = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, 1f);
        level.setRepeatCount(ValueAnimator.INFINITE);
        level.setDuration(10000);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(shift, level);
        animatorSet.start();
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet = null;
        }
    }

    public void doAnim(View view) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "rotation", 0f, -15f, 15f, -10f, 10f, 0f);
        shake.setDuration(800);
        shake.start();
    }
}
