/*
 * Builder around a single RelativePopupWindow: the setters only store values, and showAtAnchorView
 * copies the content and size into the window, lets the listener bind views, then places the
 * window. setContentView must come before showing.
 */
package common.support.widget.easypopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.support.widget.RelativePopupWindow;

/**
 * Chained set-up of a popup: create, set the content layout and size, bind its views in the
 * OnViewListener, then show it relative to an anchor (positions as in RelativePopupWindow).
 */
public class EasyPopup {
    private final Context context;
    private final RelativePopupWindow window;
    private View contentView;
    /**
     * Size defaults to WRAP_CONTENT, which RelativePopupWindow measures with the screen size as
     * the upper bound.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnViewListener onViewListener;

    private EasyPopup(Context context) {
        this.context = context;
        this.window = new RelativePopupWindow(context);
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setContentView(int layoutId) {
        // The layout is inflated with no parent, so its root drops its layout params; the popup
        // size comes from width and height.
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    public void showAtAnchorView(View anchor, int vertPos, int horizPos) {
        window.setContentView(contentView);
        window.setWidth(width);
        window.setHeight(height);
        if (onViewListener != null) {
            // Runs after the content and size are set but before measuring, so views bound here
            // count toward the popup's measured size; the popup itself is passed so the listener
            // can dismiss it.
            onViewListener.initViews(contentView, this);
        }
        window.showOnAnchor(anchor, vertPos, horizPos);
    }

    public void dismiss() {
        window.dismiss();
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
