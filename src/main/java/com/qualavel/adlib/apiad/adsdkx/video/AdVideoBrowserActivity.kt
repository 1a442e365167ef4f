/*
 * Shows a full-screen ad page in a web view after a video ad. The page comes from a URL extra or
 * from end-card HTML carried in a serialized YdaoVideoData extra. Link taps go through
 * shouldOverrideUrlLoading. Payment schemes are handed to payHandle; for YdaoVideoData a click
 * report is sent, then ad type 0 opens AdLandingActivity and type 1 starts an app download check.
 * onCreate configures the web view before loading it, and onDestroy tears it down; the close
 * button tells VideoFactory.mVideo before finishing, and the back key is consumed.
 */
package com.qualavel.adlib.apiad.adsdkx.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.qualavel.adlib.R
import com.qualavel.adlib.apiad.adsdkx.AdLog
import com.qualavel.adlib.apiad.adsdkx.bean.ydao.YdaoVideoData
import com.qualavel.adlib.apiad.adsdkx.uitls.AppDownLoadUtils
import com.qualavel.adlib.apiad.adsdkx.uitls.AppUtils
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import common.support.utils.ToastUtils

/**
 * Open so subclasses can reuse the page setup; webView is protected for the same reason.
 */
open class AdVideoBrowserActivity : AppCompatActivity() {
    protected var webView: WebView? = null
    private var appPackageName: String? = null
    private var browserUrl: String? = null
    /**
     * Filled only when a link is tapped on a YdaoVideoData page, not when the activity is created.
     */
    private var adType: Int? = null
    /**
     * Read from the ADBROWSER_DATA extra; only a YdaoVideoData value changes what the page loads
     * or how links are handled.
     */
    var videoAdData: Any? = null
    private var browserHtml: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.adx_activity_browser_ad)
        webView = findViewById(R.id.webView)
        // Both setup calls run before any load, so the first page already has JavaScript, the
        // client and the bridge in place.
        initWebView()
        setWebViewSetting()
        browserUrl = intent.getStringExtra(ADBROWSER_URL)
        videoAdData = intent.getSerializableExtra(ADBROWSER_DATA)
        if (browserUrl != null) {
            webView!!.loadUrl(browserUrl)
            AdLog.i("webUrl:" + browserUrl!!)
        }

        // When both a URL and end-card HTML are present, this later HTML load replaces the URL
        // load started above.
        if (videoAdData is YdaoVideoData) {
            val endcardhtml = (videoAdData as YdaoVideoData).endcardhtml
            if (endcardhtml != null) {
                webView!!.loadDataWithBaseURL(
                        null,
                        endcardhtml,
                        "text/html",
                        "UTF-8",
                        null
                )
            }
        }
        findViewById<ImageView>(R.id.ivCloseVideo)!!.setOnClickListener {
            // The video object is told about the close before finish, so it still gets this
            // activity as context.
            VideoFactory.mVideo?.handleVideoClosedAction(this)
            finish()
        }
    }

    private fun initWebView() {
        webView!!.setVerticalScrollBarEnabled(true)
        webView!!.setHorizontalScrollBarEnabled(false)
        webView!!.setVerticalScrollBarEnabled(false)
        // Exposes this activity to page JavaScript under the name androidInvoke.
        webView!!.addJavascriptInterface(this, "androidInvoke")
        webView!!.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Any SSL error cancels the request, so a page with a certificate problem never
                // loads.
                handler.cancel()
            }

            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                // Turns image loading back on if it was switched off; setWebViewSetting already
                // sets it to true.
                if (this@AdVideoBrowserActivity.webView != null
                        && !this@AdVideoBrowserActivity.webView!!.settings.loadsImagesAutomatically) {
                    this@AdVideoBrowserActivity.webView!!.settings.loadsImagesAutomatically = true
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()
                // Payment links are consumed here and never loaded in the web view.
                if (url.startsWith(WX_PAY) || url.startsWith(ALI_PAY)) {
                    payHandle(url)
                    return true
                }
                if (videoAdData is YdaoVideoData) {
                    val ydaoVideoData = videoAdData as YdaoVideoData
                    // A missing ad type counts as 0, so such an ad opens the in-app landing page.
                    adType = ydaoVideoData.ydAdType ?: 0
                    appPackageName = ydaoVideoData.packageName
                    val clk = ydaoVideoData.clk
                    val mVideo = VideoFactory.mVideo
                    if (mVideo != null) {
                        // The click is reported before any redirect, so every branch below is
                        // counted once per tap.
                        mVideo.getAdActionReport?.onClickAdActionUpReport(this@AdVideoBrowserActivity, mVideo.adHostUrl, ydaoVideoData.clktrackers)
                    }
                    //应用内跳转
                    if (adType != null && adType == 0) {
                        val intent = Intent(this@AdVideoBrowserActivity, AdLandingActivity::class.java)
                        intent.putExtra(AdLandingActivity.ADBROWSER_URL, url)
                        startActivity(intent)
                        return true
                    }
                    // Type 1 needs a package name; otherwise the tap falls through to the default
                    // handling.
                    if (adType == 1 && appPackageName != null) {
                        AppDownLoadUtils().checkApkAndDownLoad(this@AdVideoBrowserActivity, appPackageName!!, clk)
                        return true
                    }
                }
                // Reached for non-YdaoVideoData data or ad types other than 0 and 1.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    val WX_PAY = "weixin://"
    val ALI_PAY = "alipays"

    private fun payHandle(url: String) {
        // Set before the check so the catch block still knows which toast to show.
        var isWx = false
        try {
            var isInstall = false
            if (url.startsWith(WX_PAY)) {
                isWx = true
                isInstall = AppUtils.isInstallApk("com.tencent.mm")
            } else {
                isInstall = AppUtils.isInstallApk("com.eg.android.AlipayGphone")
            }
            // An installed app gets the URL through an ACTION_VIEW intent; otherwise a toast asks
            // the user to install the matching payment app.
            if (isInstall) {
                val action = Intent()
                action.action = Intent.ACTION_VIEW
                action.data = Uri.parse(url)
                startActivity(action)
            }else {
                if (isWx) {
                    ToastUtils.showToast(this, "客官,请先安装微信哦~")
                } else {
                    ToastUtils.showToast(this, "客官,请先安装支付宝哦~")
                }
            }
        } catch (e: Exception) {
            // A failed check or launch shows the same install prompt as a missing app.
            e.printStackTrace()
            if (isWx) {
                ToastUtils.showToast(this, "客官,请先安装微信哦~")
            } else {
                ToastUtils.showToast(this, "客官,请先安装支付宝哦~")
            }
        }

    }

    private fun setWebViewSetting() {
        val setting = webView!!.settings
        setting.javaScriptCanOpenWindowsAutomatically = true
        setting.setDomStorageEnabled(true)
        //是否在webview内部支持变焦，二选一
        setting.builtInZoomControls = true
        setting.setSupportZoom(true)
        // Wide viewport together with overview mode makes pages start zoomed out to fit the screen
        // width.
        setting.useWideViewPort = true
        //开启JavaScript支持
        setting.javaScriptEnabled = true
        setting.loadsImagesAutomatically = true
        setting.allowFileAccess = true
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        setting.loadWithOverviewMode = true
        setting.useWideViewPort = true
        setting.blockNetworkLoads = false
        setting.setBlockNetworkImage(false)
        setting.setGeolocationEnabled(true)
        setting.javaScriptCanOpenWindowsAutomatically = true
        setting.builtInZoomControls = true
        setting.setDomStorageEnabled(true)
        // DOM Storage
    }

    public override fun onDestroy() {
        if (webView != null) {
            // The page is blanked and the history cleared before destruction, and the view is
            // removed from its parent before destroy is called.
            webView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView!!.clearHistory()
            val parent = webView!!.parent
            (parent as ViewGroup).removeView(webView)
            webView!!.destroy()
            // Clearing the field keeps later callbacks, such as onPageFinished, from touching a
            // destroyed view.
            webView = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Keys for the intent extras; onCreate reads only ADBROWSER_URL and ADBROWSER_DATA.
         */
        val ADBROWSER_URL = "ADBROWSER_URL"
        val ADBROWSER_HTML = "ADBROWSER_HTML"
        val ADBROWSER_DOWNLOAD_PACKAGENAME = "ADBROWSER_DOWNLOAD_PACKAGENAME"
        val ADBROWSER_DOWNLOAD_URL = "ADBROWSER_DOWNLOAD_URL"
        val ADBROWSER_TYPE = "ADBROWSER_TYPE"
        val ADBROWSER_DATA = "ADBROWSER_DATA"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is swallowed, so the close button is the only way out of this screen.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }
}
