/*
 * Builds looping attention animations on views: a pulse with a slight wobble, a stronger wobble
 * alone, a drifting guide hint, a sliding fade, and a guide finger that moves and then rocks in a
 * loop. Each method creates and starts its own animators. Only playGuideFingerAnimation returns
 * its set, so only that loop can be stopped through a returned handle.
 */
package common.support.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtils {

    /**
     * Scales the view between 100% and 95% on both axes every 1000 ms, forever. At the same time
     * it rotates the view between -2 and 2 degrees around a pivot at 80% of its width and height,
     * reversing every 500 ms.
     */
    public static void startShakeByViewAnim(final View view) {
        if (view == null) {
            return;
        }
        List<Animator> animatorList = new ArrayList<Animator>();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.95f, 1f);
        scaleX.setDuration(1000);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.start();
        animatorList.add(scaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.95f, 1f);
        scaleY.setDuration(1000);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.start();
        animatorList.add(scaleY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);

        Animation operatingAnim = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
        operatingAnim.setDuration(500);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        operatingAnim.setRepeatMode(Animation.REVERSE);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(operatingAnim);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The scale animators change view properties, while the rotation is a view Animation
        // applied through startAnimation, so the two kinds run side by side.
        animatorSet.start();
        view.startAnimation(set);
    }

    /**
     * Uses the same rotation as startShakeByViewAnim but between -10 and 10 degrees and without
     * scaling, so the view swings further while its size stays fixed.
     */
    public static void startOnlyShakeByViewAnim(final View view) {
        if (view == null) {
            return;
        }
        Animation operatingAnim = new RotateAnimation(-10f, 10f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
        operatingAnim.setDuration(500);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        operatingAnim.setRepeatMode(Animation.REVERSE);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(operatingAnim);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(set);
    }

    /**
     * Moves the image -6, 6, -6 pixels horizontally every 1500 ms and -3, 3, -3 vertically every
     * 1000 ms. Because the two periods differ, the combined path shifts from cycle to cycle
     * instead of tracing one fixed line.
     */
    public static void playAnimation(ImageView guideIv, boolean isNeedScale) {
        List<Animator> animatorList = new ArrayList<Animator>();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(guideIv, "translationX", -6, 6, -6);
        translationX.setDuration(1500);
        translationX.setRepeatCount(ValueAnimator.INFINITE);
        translationX.setRepeatMode(ValueAnimator.RESTART);
        animatorList.add(translationX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(guideIv, "translationY", -3, 3, -3);
        translationY.setDuration(1000);
        translationY.setRepeatCount(ValueAnimator.INFINITE);
        translationY.setRepeatMode(ValueAnimator.RESTART);
        animatorList.add(translationY);
        // With isNeedScale, the image also grows and shrinks between 90% and 100% size every 1000
        // ms, in step with the vertical motion.
        if (isNeedScale) {
            ObjectAnimator translationScaleY = ObjectAnimator.ofFloat(guideIv, "scaleY", 0.9f, 1f, 0.9f);
            ObjectAnimator translationScaleX = ObjectAnimator.ofFloat(guideIv, "scaleX", 0.9f, 1f, 0.9f);
            translationScaleX.setDuration(1000);
            translationScaleX.setRepeatCount(ValueAnimator.INFINITE);
            translationScaleX.setRepeatMode(ValueAnimator.RESTART);
            translationScaleY.setDuration(1000);
            translationScaleY.setRepeatCount(ValueAnimator.INFINITE);
            translationScaleY.setRepeatMode(ValueAnimator.RESTART);
            animatorList.add(translationScaleY);
            animatorList.add(translationScaleX);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        // Nothing moves until 2000 ms after the call. Every child repeats forever, so the set
        // never ends on its own.
        animatorSet.setStartDelay(2000);
        animatorSet.start();
    }

    /**
     * Slides the view from its rest position to 180 dp right, speeding up as it goes, while alpha
     * runs 0.2, 1, 0.5. Each restart jumps it back to 0 and alpha back to 0.2.
     */
    public static void startMoveXViewAnim(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationX", 0f, UIUtils.dipToPx(180));
        oa.setRepeatCount(ValueAnimator.INFINITE);
        oa.setRepeatMode(ValueAnimator.RESTART);
        oa.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1, 0.5f);
        oa1.setRepeatCount(ValueAnimator.INFINITE);
        oa1.setRepeatMode(ValueAnimator.RESTART);
        AnimatorSet as = new AnimatorSet();
        as.play(oa).with(oa1);
        // The set's duration applies to both children, so each pass of slide and fade lasts 1000
        // ms.
        as.setDuration(1000);
        as.start();
    }


    /**
     * Moves the finger to the given translation over 1000 ms, then rocks it. The set is returned
     * as the only handle to this loop; cancel() stops it, while end() only ends the current pass.
     */
    public static AnimatorSet playGuideFingerAnimation(ImageView anim, float translationPxX, float translationPxY) {
        AnimatorSet animatorSet = new AnimatorSet();
        // With a single value given, the first pass moves from the view's current translation to
        // the requested one.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(anim, "translationX", translationPxX);
        translationX.setDuration(1000);
        ObjectAnimator translation = ObjectAnimator.ofFloat(anim, "translationY", translationPxY);
        translation.setDuration(1000);
        // Rotation runs 15, 0, 15 degrees and repeats 4 more times, so the finger rocks for five
        // passes (5000 ms) after the 1000 ms move, about 6000 ms per loop.
        ObjectAnimator animate = ObjectAnimator.ofFloat(anim, "rotation", 15, 0, 15);
        animate.setDuration(1000);
        animate.setRepeatCount(4);
        // cancel() reports onAnimationCancel before onAnimationEnd, so the flag is already set
        // when the end callback checks it and no restart happens. The flag is cleared on every
        // start, so a later start() loops again.
        animatorSet.addListener(new Animator.AnimatorListener() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // The 500 ms delay is set only here, so the first run begins at once and each
                // rerun waits 500 ms after the previous one ends.
                animatorSet.setStartDelay(500);
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(translationX).with(translation).before(animate);
        animatorSet.start();
        return animatorSet;
    }
}
