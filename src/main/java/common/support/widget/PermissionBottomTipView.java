package common.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import common.support.R;

/**
 * Bar at the bottom of the home page asking for the phone permission. Its button has the id
 * home_bottom_permission_open; the page sets what it does.
 */
public class PermissionBottomTipView extends FrameLayout {

    public PermissionBottomTipView(Context context) {
        this(context, null);
    }

    public PermissionBottomTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionBottomTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_permission_bottom_tip, this);
    }
}
