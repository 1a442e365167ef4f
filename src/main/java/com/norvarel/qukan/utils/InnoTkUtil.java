package com.norvarel.qukan.utils;

import android.content.Context;

import com.sylelix.innosdk.pb.InnoMain;

/**
 * The device token (tk) that account requests carry.
 */
public class InnoTkUtil {

    public static String getTk(Context context) {
        return InnoMain.checkInfo(context);
    }
}
