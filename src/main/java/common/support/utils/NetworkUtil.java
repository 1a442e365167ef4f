/*
 * Availability is left to DeviceUtils.CheckNetwork. The Wi-Fi check reads the deprecated active
 * NetworkInfo, hence the suppressed warning.
 */
package common.support.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state: any network available, or on Wi-Fi.
 */
@SuppressWarnings("deprecation")
public class NetworkUtil {

    public static boolean isNetworkAvaible(Context context) {
        return DeviceUtils.CheckNetwork(context);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service or no active network gives false, and so does a connected mobile
        // network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
