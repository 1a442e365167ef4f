/*
 * Shows an ad landing page full screen in a Tencent SDK WebView, loading the URL passed in the
 * intent. onCreate sets up the window and hides the close icon. It then installs the view client
 * and the settings before loading, so the first load already uses them. Links with the WeChat or
 * Alipay prefixes are not loaded: payHandle hands them to the matching app and shows a toast when
 * that app is missing or the launch fails. onDestroy empties, detaches and destroys the view.
 */
package com.qualavel.adlib.apiad.adsdkx.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.qualavel.adlib.R
import com.qualavel.adlib.apiad.adsdkx.AdLog
import com.qualavel.adlib.apiad.adsdkx.uitls.AppUtils
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import common.support.utils.ToastUtils

/**
 * 广告落地页
 */
class AdLandingActivity : AppCompatActivity() {
    /**
     * Looked up on every access rather than cached, so it returns null once the view is no longer
     * in the layout.
     */
    private val webView: WebView? get() = findViewById(R.id.webView)
    private val ivCloseVideo: ImageView get() = findViewById(R.id.ivCloseVideo)!!
    private var browserUrl: String? = null;
    /**
     * Prefixes checked by shouldOverrideUrlLoading; the Alipay one has no scheme separator, so any
     * URL starting with those letters matches.
     */
    val WX_PAY: String = "weixin://";
    val ALI_PAY: String = "alipays";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, because window features must be requested before content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.adx_activity_browser_ad)
        ivCloseVideo.visibility = View.GONE
        initWebView();
        setWebViewSetting();
        // The URL is read under the key that AdVideoBrowserActivity defines; when that extra is
        // absent the page stays blank.
        browserUrl = intent.getStringExtra(AdVideoBrowserActivity.ADBROWSER_URL)
        browserUrl?.let {
            webView!!.loadUrl(it)
            AdLog.i("webUrl:$it");
        }
    }
    companion object {
        val ADBROWSER_URL = "ADBROWSER_URL"
    }
    private fun initWebView(){
        webView!!.isVerticalScrollBarEnabled = true
        webView!!.isHorizontalScrollBarEnabled = false//水平不显示
        webView!!.isVerticalScrollBarEnabled = false //垂直不显示
        webView!!.setWebViewClient(object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Cancelling stops any page whose certificate check fails instead of proceeding.
                handler.cancel();
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //页面加载完成后再开启图片自动加载
                if (webView != null) {
                    // setWebViewSetting turns auto image loading on, so this branch runs only if
                    // it was switched off after that.
                    if (!webView!!.getSettings().getLoadsImagesAutomatically()) {
                        webView!!.getSettings().setLoadsImagesAutomatically(true);
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the string "null", which matches neither prefix and falls
                // through to the default handling.
                val url = request?.url.toString()
                if (url.startsWith(WX_PAY) || url.startsWith(ALI_PAY)) {
                    payHandle(url);
                    // Returning true keeps the WebView from trying to load the payment scheme
                    // itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

        })
    }

    private fun setWebViewSetting() {
        val webSetting: WebSettings = webView!!.getSettings()
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true)
        webSetting.setDomStorageEnabled(true)
        webSetting.setBuiltInZoomControls(true); //显示放大缩小
        webSetting.setSupportZoom(true); //可以缩放
        webSetting.setUseWideViewPort(true); //自适应分辨率
        webSetting.setJavaScriptEnabled(true)
        webSetting.setLoadsImagesAutomatically(true)//支持自动加载图片
        webSetting.setAllowFileAccess(false) //设置不可访问文件
        webSetting.setLoadWithOverviewMode(true)
        webSetting.setUseWideViewPort(true)
        webSetting.setBlockNetworkLoads(false)
        webSetting.setBlockNetworkImage(false)
        webSetting.setGeolocationEnabled(true) // 启用定位
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true)
        webSetting.setBuiltInZoomControls(true) /* 支持缩放 */
        webSetting.setDomStorageEnabled(true)
    }


    private fun payHandle(url: String) {
        var isWxOrAliPay = -1;
        try {
            var isInstalled = false;
            if (url.startsWith(WX_PAY)) {
                isWxOrAliPay = 1;
                isInstalled = AppUtils.isInstallApk("com.tencent.mm");
            } else {
                isInstalled = AppUtils.isInstallApk("com.eg.android.AlipayGphone");
            }
            // When the app is present, the raw scheme URL is opened with a view intent.
            if (isInstalled) {
                val intent = Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));//url为要跳转的网址
                startActivity(intent);
            } else {
                if (isWxOrAliPay != -1)
                    ToastUtils.showToast(this, "客官,请先安装微信哦~");
                else
                    ToastUtils.showToast(this, "客官,请先安装支付宝哦~");
            }
        } catch (e: Exception) {
            // A failure in the install check or in the launch is reported with the same install
            // prompt as a missing app.
            e.printStackTrace();
            if (isWxOrAliPay != -1)
                ToastUtils.showToast(this, "客官,请先安装微信哦~");
            else
                ToastUtils.showToast(this, "客官,请先安装支付宝哦~");
        }
    }

    override fun onDestroy() {
        // The view found once: after removeView the property's lookup finds none.
        val webView = this.webView
        if (webView != null) {
            // The page is swapped for empty HTML and its history cleared before the view is
            // detached and destroyed, so no old page stays loaded.
            webView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView!!.clearHistory()
            (webView!!.getParent() as ViewGroup).removeView(webView)
            webView!!.destroy()
        }
        super.onDestroy()
    }


}
