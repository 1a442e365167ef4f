package com.norvarel.qukan.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app kit's dialogs, shown in a given theme.
 */
public class AbsReportDialog extends Dialog {

    public AbsReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
