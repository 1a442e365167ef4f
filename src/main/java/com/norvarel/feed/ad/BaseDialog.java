package com.norvarel.feed.ad;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the feed's dialogs, shown in a given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
