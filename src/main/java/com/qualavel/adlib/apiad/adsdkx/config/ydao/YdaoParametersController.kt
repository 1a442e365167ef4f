/*
 * Builds the query string for an ad request from an AdParameterSlot and device information.
 * parametersController appends key=value pairs in a fixed order: place id, app version, connection
 * type and subtype, the upper-cased device id and its MD5, the IMEI and its MD5, then Wi-Fi info.
 * It then signs the whole string by Base64-encoding it and reversing the result. Each connection
 * helper calls NetworkUtils.getNetworkType() on its own.
 */
package com.qualavel.adlib.apiad.adsdkx.config.ydao

import android.util.Base64

import com.qualavel.adlib.apiad.adsdkx.config.AdParameterSlot
import com.qualavel.adlib.apiad.adsdkx.uitls.AppUtils
import com.qualavel.adlib.apiad.adsdkx.uitls.EncryptUtils
import com.qualavel.adlib.apiad.adsdkx.uitls.NetworkUtils

object YdaoParametersController {
    fun parametersController(adParameterSlot: AdParameterSlot): String {
        val builder = StringBuilder()
        builder.append("id=").append(adParameterSlot.adPlaceId)
        builder.append("&av=").append(AppUtils.appVersionName)
        builder.append("&ct=").append(netConnectType())
        builder.append("&dct=").append(netSubConnectType())
        builder.append("&udid=").append(AppUtils.androidID.uppercase())
        builder.append("&auidmd5=")
            .append(EncryptUtils.encryptMD5ToString(AppUtils.androidID.uppercase()).uppercase())
        builder.append("&imei=").append(AppUtils.deviceImei)
        builder.append("&imeimd5=")
            .append(EncryptUtils.encryptMD5ToString(AppUtils.deviceImei).uppercase())
        builder.append("&wifi=").append(NetworkUtils.getWifiInfo())
        val params = builder.toString()
        // signature: reversed Base64 of the query string
        val base64 = Base64.encodeToString(params.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        // The result begins with '?', and s is computed before ydet=2 is appended, so ydet lies
        // outside the signed text.
        return "?$params&s=${base64.reversed()}&ydet=2"
    }

    /**
     * Maps ethernet to 1, Wi-Fi to 2 and unknown to 0; every other type, including the mobile
     * ones, falls through to 3.
     */
    private fun netConnectType(): Int {
        val networkType = NetworkUtils.getNetworkType()
        var netType = 3
        if (networkType === NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            netType = 1
        } else if (networkType === NetworkUtils.NetworkType.NETWORK_WIFI) {
            netType = 2
        } else if (networkType === NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
            netType = 0
        }
        return netType
    }

    /**
     * Works alongside netConnectType: on 4G, ct is 3 and dct is 13; on Wi-Fi, ct is 2 and dct is
     * 0.
     */
    private fun netSubConnectType(): Int {
        val networkType = NetworkUtils.getNetworkType()
        return if (networkType === NetworkUtils.NetworkType.NETWORK_2G) {
            11
        } else if (networkType === NetworkUtils.NetworkType.NETWORK_3G) {
            12
        } else if (networkType === NetworkUtils.NetworkType.NETWORK_4G) {
            13
        } else {
            0
        }
    }
}
