/*
 * Brand and release come straight from android.os.Build. The MAC is built by scanning the network
 * interfaces for wlan0 and formatting its hardware address.
 */
package common.support.utils;

import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Phone brand, Android version and the Wi-Fi MAC address.
 */
public class PhoneInfoUtil {

    private static PhoneInfoUtil instance;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized PhoneInfoUtil getInstance() {
        if (instance == null) {
            instance = new PhoneInfoUtil();
        }
        return instance;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * The Android release, e.g. "9".
     */
    public String getVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The MAC address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when the device does not give it.
     */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read, in any case, and the first match decides
                // the result.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x prints a negative byte as unsigned, so (byte) 0xA4 gives "a4" and 5
                    // gives "05".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No wlan0 interface, or any exception while listing the interfaces, gives "".
        return "";
    }
}
