package com.norvarel.framework.ui.toast;

import android.widget.Toast;

import com.norvarel.framework.core.common.App;

/**
 * Short toasts on the app's context.
 */
public class ToastUtils {

    public static void shortToast(String msg) {
        Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
    }
}
