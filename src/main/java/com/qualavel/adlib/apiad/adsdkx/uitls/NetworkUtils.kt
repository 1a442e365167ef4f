/*
 * Classifies the active connection from ConnectivityManager's network info and, on wifi only,
 * reads the SSID through WifiManager. getWifiInfo calls getNetworkType first, and both reach the
 * system services through the BaseApp context.
 */
package com.qualavel.adlib.apiad.adsdkx.uitls

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import common.support.base.BaseApp

object NetworkUtils {
    enum class NetworkType {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    /**
     * The kind of the active connection; a mobile one by the generation of its network type.
     */
    @Suppress("DEPRECATION")
    fun getNetworkType(): NetworkType {
        val cm = BaseApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // No active network, or one that is not connected, counts as no network.
        if (info == null || !info.isConnected) return NetworkType.NETWORK_NO
        return when (info.type) {
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_ETHERNET
            ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_WIFI
            // A mobile link is sorted by its subtype. The listed 2G and 4G types map directly,
            // UNKNOWN stays unknown, and every other subtype falls to 3G.
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.NETWORK_2G
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.NETWORK_4G
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> NetworkType.NETWORK_UNKNOWN
                else -> NetworkType.NETWORK_3G
            }
            else -> NetworkType.NETWORK_UNKNOWN
        }
    }

    /**
     * The name (SSID) of the connected wifi, or "" when there is none.
     */
    @Suppress("DEPRECATION")
    fun getWifiInfo(): String {
        if (getNetworkType() != NetworkType.NETWORK_WIFI) return ""
        val wm = BaseApp.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The system reports the SSID inside double quotes, which trim strips from both ends. A
        // null connection info or SSID gives an empty string.
        return wm.connectionInfo?.ssid?.trim('"') ?: ""
    }
}
