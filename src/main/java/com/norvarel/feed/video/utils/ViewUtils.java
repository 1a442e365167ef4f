/*
 * Changes a view's top or bottom margin, either adding a delta or setting a value, and reads the
 * status bar height. Both margin methods get the params through marginParams and leave the view
 * alone when it returns null, which happens for a null view or params without margins. Calling
 * setLayoutParams again makes the change take effect.
 */
package com.norvarel.feed.video.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Margin changes on views in margin layouts, and the status bar's height.
 */
public class ViewUtils {

    /**
     * ADD adds to the margin, RESET sets it.
     */
    public enum LAYOUT_MODIFY_MODE {
        ADD, RESET
    }

    public static void modifyViewMarginTop(View view, LAYOUT_MODIFY_MODE mode, int value) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.topMargin = mode == LAYOUT_MODIFY_MODE.ADD ? lp.topMargin + value : value;
            view.setLayoutParams(lp);
        }
    }

    public static void modifyViewBottomMargin(View view, LAYOUT_MODIFY_MODE mode, int value) {
        ViewGroup.MarginLayoutParams lp = marginParams(view);
        if (lp != null) {
            lp.bottomMargin = mode == LAYOUT_MODIFY_MODE.ADD ? lp.bottomMargin + value : value;
            view.setLayoutParams(lp);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The height is looked up by name in the platform's "android" package. An id of 0 means no
        // such resource, and 0 is returned instead of a height.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        }
        return null;
    }
}
