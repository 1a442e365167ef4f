/*
 * A bottom-tab view made of an icon, a label and a red dot, inflated into this RelativeLayout. The
 * icon is either a local drawable or a pair of remote URLs, and iconMode records which.
 * setSelected uses iconMode either to reload the matching URL or to defer to the platform selected
 * state. The red dot can get a background and an endless wobble, and the animator is tracked so it
 * can be cancelled and reset.
 */
package com.qualavel.client.fast.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualavel.client.fast.R;

public class HomeTabView extends RelativeLayout {
    private static final int ICON_MODE_LOCAL = 0;
    private static final int ICON_MODE_REMOTE = 1;

    private ImageView ivIcon;
    private TextView tvTabText;
    private View viewRedDot;
    /**
     * Both drawable setters set LOCAL and the URL setter sets REMOTE, so the last call decides how
     * setSelected behaves.
     */
    private int iconMode = ICON_MODE_LOCAL;
    private RemoteDrawableSelector remoteDrawableSelector;
    private boolean bubbleIsAnimation;
    private ObjectAnimator redDotAnimator;

    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_home_tab, this, true);
        ivIcon = (ImageView) findViewById(R.id.iv_tab_icon);
        tvTabText = (TextView) findViewById(R.id.tv_tab_text);
        viewRedDot = findViewById(R.id.view_red_dot);
        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.HomeTabView);
            // Attributes are read by raw index, so 0 to 3 must match the entry order in
            // R.styleable.HomeTabView. A value of -1 means absent and keeps the layout default.
            int icon = typedArray.getResourceId(2, -1);
            bubbleIsAnimation = typedArray.getBoolean(0, false);
            int redDotColor = typedArray.getResourceId(1, -1);
            if (icon != -1) {
                ivIcon.setImageResource(icon);
            }
            String text = typedArray.getString(3);
            if (!TextUtils.isEmpty(text)) {
                tvTabText.setText(text);
            }
            if (redDotColor != -1) {
                viewRedDot.setBackgroundResource(redDotColor);
            }
            typedArray.recycle();
        }
    }

    public void setTabText(CharSequence text) {
        tvTabText.setText(text);
    }

    public void setTabTextStyle() {
        tvTabText.setTextAppearance(getContext(), R.style.HomeTab_Text);
    }

    public void setTabTextTransStyle() {
        tvTabText.setTextAppearance(getContext(), R.style.HomeTab_Text_Trans);
    }

    public void setTabTextColor(@ColorRes int colorRes) {
        tvTabText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTabIcon(@DrawableRes int iconRes) {
        iconMode = ICON_MODE_LOCAL;
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
        ivIcon.setImageDrawable(drawable);
    }

    public void setTransparentTabIcon(@DrawableRes int selector) {
        iconMode = ICON_MODE_LOCAL;
        // mutate gives this drawable its own state, so tinting it does not recolour other users of
        // the resource. The tint list lets the icon colour follow the view state.
        Drawable wrap = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), selector)).mutate();
        DrawableCompat.setTintList(wrap, ContextCompat.getColorStateList(getContext(), R.color.s_tab_tras_c));//代码设置颜色
        ivIcon.setImageDrawable(wrap);
    }

    public void setTabIcon(String iconUrlSelected, String iconUrlNormal) {
        iconMode = ICON_MODE_REMOTE;
        remoteDrawableSelector = new RemoteDrawableSelector(iconUrlSelected, iconUrlNormal);
        // Starts with the unselected URL; setSelected swaps URLs later.
        loadImage(ivIcon, remoteDrawableSelector.getIconUrl(false));
    }

    public void setRedDotVisibility(int visibility, int redDotColor, boolean bubbleIsAnimation) {
        if (viewRedDot != null) {
            viewRedDot.setVisibility(visibility);
            // Colour and wobble apply only when showing with a positive resource id. For example,
            // VISIBLE with redDotColor 0 takes the else branch: the dot shows with its current
            // background and any wobble stops.
            if (visibility == View.VISIBLE && redDotColor > 0) {
                viewRedDot.setBackgroundResource(redDotColor);
                // Cancel any running wobble first, so two animators never drive the same rotation.
                stopRedDotAnimator();
                if (bubbleIsAnimation) {
                    // Swings between -10 and 10 degrees, 600 ms each way, reversing until
                    // stopRedDotAnimator cancels it.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewRedDot, "rotation", -10f, 10f);
                    objectAnimator.setDuration(600);
                    objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    objectAnimator.start();
                    redDotAnimator = objectAnimator;
                }
            } else {
                viewRedDot.clearAnimation();
                stopRedDotAnimator();
            }
        }
    }

    private void stopRedDotAnimator() {
        if (redDotAnimator != null) {
            redDotAnimator.cancel();
            redDotAnimator = null;
            // Reset the rotation so a cancelled wobble does not leave the dot tilted.
            viewRedDot.setRotation(0f);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // In remote mode the URL for the state is loaded and super.setSelected is skipped, so the
        // view's own selected flag is not changed here.
        if (iconMode == ICON_MODE_REMOTE && remoteDrawableSelector != null) {
            loadImage(ivIcon, remoteDrawableSelector.getIconUrl(selected));
        } else {
            super.setSelected(selected);
        }
    }

    private void loadImage(ImageView imageView, String uri) {
        Glide.with(this).load(uri).into(imageView);
    }

    static class RemoteDrawableSelector {
        RemoteDrawableSelector(String iconUrlSelected, String iconUrlNormal) {
            this.iconUrlSelected = iconUrlSelected;
            this.iconUrlNormal = iconUrlNormal;
        }

        String iconUrlSelected;
        String iconUrlNormal;

        String getIconUrl(boolean isSelected) {
            if (isSelected) {
                return iconUrlSelected;
            }
            return iconUrlNormal;
        }
    }
}
