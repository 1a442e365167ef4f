/*
 * Stores screen metrics passed in through setters, and reads app and device facts on demand from
 * the app-wide BaseApp context. A missing value or a failed lookup becomes an empty string or
 * false.
 */
package com.qualavel.adlib.apiad.adsdkx.uitls

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.webkit.WebSettings
import common.support.base.BaseApp
import common.support.utils.DeviceUtils

/**
 * The app and device facts the API ads send (from the app's context), and the screen metrics
 * AdSdkXFa records at set-up.
 */
object AppUtils {
    private var density = 0f
    private var densityDpi = 0
    private var screenWidthPx = 0
    private var screenHightPx = 0
    private var screenWidthDip = 0
    private var screenHightDip = 0

    fun setDensity(value: Float) {
        density = value
    }

    fun setDensityDPI(value: Int) {
        densityDpi = value
    }

    fun setScreenWidthPx(value: Int) {
        screenWidthPx = value
    }

    fun setScreenhightPx(value: Int) {
        screenHightPx = value
    }

    fun setScreenWidthDip(value: Int) {
        screenWidthDip = value
    }

    fun setScreenHightDip(value: Int) {
        screenHightDip = value
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest dip: 300 px at density 2.0 gives 150.5,
     * so 150, while 301 px gives 151.0, so 151.
     */
    fun px2dip(context: Context, px: Float): Int =
        (px / context.resources.displayMetrics.density + 0.5f).toInt()

    val appVersionName: String
        get() {
            val context = BaseApp.getContext()
            return try {
                // A null versionName falls back to an empty string, and so does a package the
                // manager cannot find.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

    val androidID: String
        /**
         * The lint check on hardware identifiers is silenced for this read, and a null answer
         * becomes an empty string.
         */
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(BaseApp.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    val deviceImei: String
        get() = DeviceUtils.getDeviceId(BaseApp.getContext()) ?: ""

    /**
     * The WebView's user agent, else the system's HTTP agent.
     */
    fun getDefaultUserAgent(context: Context): String =
        try {
            // If the WebView lookup throws, the JVM's http.agent property is used instead, or an
            // empty string when that property is unset.
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            System.getProperty("http.agent") ?: ""
        }

    fun isInstallApk(packageName: String?): Boolean {
        // A null or empty name answers false without asking the package manager; otherwise the
        // package counts as installed when getPackageInfo finds it.
        if (packageName.isNullOrEmpty()) return false
        return try {
            BaseApp.getContext().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
