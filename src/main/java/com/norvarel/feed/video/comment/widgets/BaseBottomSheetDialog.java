package com.norvarel.feed.video.comment.widgets;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * The bottom sheet the comment list lives in.
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
