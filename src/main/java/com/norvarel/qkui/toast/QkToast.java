/*
 * Shows a short toast with the given text on the caller's context.
 */
package com.norvarel.qkui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The UI kit's short toast.
 */
public class QkToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
