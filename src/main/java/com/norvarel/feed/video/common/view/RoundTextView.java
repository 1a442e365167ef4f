/*
 * A TextView whose background is a rounded rectangle built from its styled attributes: fill color,
 * corner radius and an optional border. The one- and two-argument constructors chain to the
 * three-argument one, which reads the FeedRoundTextView attributes, builds a GradientDrawable and
 * marks it as the view's own background. After that, setBackgroundColor recolors the drawable's
 * fill instead of replacing the background, so the corners and border remain after a color change.
 */
package com.norvarel.feed.video.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.norvarel.feed.video.R;

public class RoundTextView extends AppCompatTextView{
    /**
     * Set true once the constructor installs its GradientDrawable; it switches setBackgroundColor
     * between recoloring that drawable and the normal behavior.
     */
    private boolean useMyBackground = false;

    public RoundTextView (Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.FeedRoundTextView, defStyleAttr, 0);
        if (a != null){
            // When attributes are absent, the defaults are no border width, a black border color,
            // square corners and a white fill.
            int strokeWidth = a.getDimensionPixelSize(R.styleable.FeedRoundTextView_BorderWidth, 0);
            int strokeColor = a.getColor(R.styleable.FeedRoundTextView_BorderColor, 0xFF000000);
            float radius = a.getDimension(R.styleable.FeedRoundTextView_Radius, 0);
            int color = a.getColor(R.styleable.FeedRoundTextView_BgColor, 0xFFFFFFFF);
            // All values are read first, so the TypedArray can be recycled before the drawable is
            // built.
            a.recycle();

            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            shape.setCornerRadius(radius);
            // A width of 0 means no border is drawn at all.
            if (strokeWidth > 0){
                shape.setStroke(strokeWidth, strokeColor);
            }

            useMyBackground = true;
            setBackground(shape);
        }
    }

    public RoundTextView (Context context){
        // Passes a null attribute set, so every styled value falls back to its default.
        this(context, null);
    }

    public RoundTextView (Context context, AttributeSet attrs){
        // A default style attribute of 0 means only the layout attributes and the theme supply
        // values.
        this(context, attrs, 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (useMyBackground){
            Drawable background = getBackground();
            GradientDrawable shape = (GradientDrawable) background;
            // Changes the fill in place and keeps the corner radius and stroke.
            shape.setColor(color);
        }else{
            super.setBackgroundColor(color);
        }
    }
}
