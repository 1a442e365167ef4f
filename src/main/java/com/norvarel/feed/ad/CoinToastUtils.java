package com.norvarel.feed.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The toast that tells coins were won, in the middle of the screen.
 */
public class CoinToastUtils {

    public static void show(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
