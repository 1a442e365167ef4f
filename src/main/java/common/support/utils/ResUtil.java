package common.support.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Reads strings and colours from the resources of the given context.
 */
public class ResUtil {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
