/*
 * Preview-card image view that turns on the base view's rounded corners in every constructor.
 */
package common.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import common.support.thrid.img.widget.NetImageView;

/**
 * NetImageView for preview cards: its images always get rounded corners.
 */
public class PowerfulImageView extends NetImageView {

    /**
     * The three constructors call super separately rather than chaining, so each must call
     * setCorner itself, after the base view is set up.
     */
    public PowerfulImageView(Context context) {
        super(context);
        setCorner();
    }

    public PowerfulImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCorner();
    }

    public PowerfulImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCorner();
    }
}
