package common.support.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow that can be placed relative to an anchor view with showOnAnchor.
 * Vertical positions: 0 centred on the anchor, 1 above it, 2 below it, 3 top edges aligned,
 * 4 bottom edges aligned. Horizontal positions: 0 centred, 1 left of the anchor, 2 right of it,
 * 3 left edges aligned, 4 right edges aligned. x and y are added in px after positioning.
 */
public class RelativePopupWindow extends PopupWindow {
    private static final int CENTER = 0;
    private static final int ABOVE = 1;
    private static final int BELOW = 2;
    private static final int ALIGN_TOP = 3;
    private static final int ALIGN_BOTTOM = 4;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int ALIGN_LEFT = 3;
    private static final int ALIGN_RIGHT = 4;

    protected View contentView;

    public RelativePopupWindow() {
        super();
    }

    public RelativePopupWindow(Context context) {
        super(context);
    }

    public RelativePopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.contentView = contentView;
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        showOnAnchor(anchor, vertPos, horizPos, 0, 0);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {
        View content = getContentView();
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        content.measure(measureSpec(getWidth(), metrics.widthPixels),
                measureSpec(getHeight(), metrics.heightPixels));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // showAsDropDown starts at the anchor's bottom-left corner.
        switch (vertPos) {
            case CENTER:
                y -= anchor.getHeight() / 2 + height / 2;
                break;
            case ABOVE:
                y -= anchor.getHeight() + height;
                break;
            case ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case ALIGN_BOTTOM:
                y -= height;
                break;
            default:
                break;
        }
        switch (horizPos) {
            case CENTER:
                x += anchor.getWidth() / 2 - width / 2;
                break;
            case LEFT:
                x -= width;
                break;
            case RIGHT:
                x += anchor.getWidth();
                break;
            case ALIGN_RIGHT:
                x += anchor.getWidth() - width;
                break;
            default:
                break;
        }
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    /**
     * A fixed size is exact, MATCH_PARENT takes the screen size and WRAP_CONTENT is free.
     */
    private static int measureSpec(int size, int screenSize) {
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(
                size == ViewGroup.LayoutParams.MATCH_PARENT ? screenSize : size, View.MeasureSpec.EXACTLY);
    }
}
