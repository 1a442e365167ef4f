/*
 * Image view with a one-call pulse animation about its own centre.
 */
package common.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * ImageView that can pulse: startAnimation() grows it to 1.3 times its size and back, three
 * times, about its centre.
 */
public class ScaleAnimationImageView extends AppCompatImageView {

    public ScaleAnimationImageView(Context context) {
        super(context);
    }

    public ScaleAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        // A pivot of 0.5 relative to self scales from the centre, so the view grows evenly on all
        // sides.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        animation.setRepeatMode(Animation.REVERSE);
        // Five repeats in REVERSE mode make six 250 ms runs that alternate grow and shrink: three
        // pulses over 1.5 s, ending at normal size.
        animation.setRepeatCount(5);
        startAnimation(animation);
    }
}
