/*
 * Reads device and app identifiers and network state for callers. The string getters return "" and
 * the version code returns 0 when the value is unavailable. Version name and code share
 * getPackageInfo, which looks up this app's own package. getIP prefers the Wi-Fi address and falls
 * back to scanning the network interfaces.
 */
package common.support.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and app identity: IMEI, Android ID, version, IP address, network state.
 */
public class DeviceUtils {

    /**
     * The IMEI, or "" without the phone-state permission or a telephony service.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceId(Context context) {
        // Without READ_PHONE_STATE the telephony call is skipped entirely and "" is returned.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            // Any exception from the telephony lookup also yields "".
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the settings provider becomes "", so callers get a string without a null
        // check.
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 means the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The null result is what both version getters turn into "" or 0.
            return null;
        }
    }

    /**
     * The Wi-Fi address when on Wi-Fi, otherwise the first IPv4 address that is not loopback;
     * "" when there is none.
     */
    @SuppressWarnings("deprecation")
    public static String getIP(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                int ip = wm == null ? 0 : wm.getConnectionInfo().getIpAddress();
                // getIpAddress is 0 when Wi-Fi has no address, which falls through to the
                // interface scan.
                if (ip != 0) {
                    // The int holds the address low byte first; for example, 0x0101A8C0 prints as
                    // 192.168.1.1.
                    return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
                }
            }
            // Interfaces and addresses are taken in the order the system lists them; the first
            // non-loopback IPv4 address wins, and IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null interface list, ends the search with "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when a network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean CheckNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network is examined; with no active network the result is false.
        return info != null && info.isConnected();
    }
}
