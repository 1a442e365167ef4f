package common.support.utils;

import android.content.Context;

/**
 * Whether a network is connected.
 */
public class LDNetUtil {

    public static boolean isNetworkConnected(Context context) {
        return DeviceUtils.CheckNetwork(context);
    }
}
