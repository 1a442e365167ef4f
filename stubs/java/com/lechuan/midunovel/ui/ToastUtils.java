/* Stand-in for the Midu UI kit (not served): a short toast. */
package com.lechuan.midunovel.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
