/*
 * Fetches a video ad over HTTP, caches its video file, plays it, and drives the on-screen ad bar,
 * the clicks and the tracking reports. loadVideoAd calls requestAd, which builds the request URL
 * from the host and the slot parameters and passes the parsed YdaoVideoData back. loadVideoAd then
 * stores that data in xAdData, notifies the listener and makes sure the video file is cached.
 * showDisplayVideo, handleAdInteraction, handleClick and handleVideoClosedAction all read the same
 * xAdData and adHostUrl, so a successful load must come first; otherwise they skip their
 * ad-specific work.
 */
package com.qualavel.adlib.apiad.adsdkx.video.ydao

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.androidquery.AQuery
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.qualavel.adlib.R
import com.qualavel.adlib.apiad.adsdkx.AdLog
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode
import com.qualavel.adlib.apiad.adsdkx.AdXChannel
import com.qualavel.adlib.apiad.adsdkx.api.ApiTools
import com.qualavel.adlib.apiad.adsdkx.api.OnNetDataListener
import com.qualavel.adlib.apiad.adsdkx.bean.ydao.YdaoVideoData
import com.qualavel.adlib.apiad.adsdkx.config.AdParameterSlot
import com.qualavel.adlib.apiad.adsdkx.config.ydao.YdaoParametersController
import com.qualavel.adlib.apiad.adsdkx.inface.AdNative
import com.qualavel.adlib.apiad.adsdkx.inface.VideoAdApiListener
import com.qualavel.adlib.apiad.adsdkx.report.AdActionUpReport
import com.qualavel.adlib.apiad.adsdkx.report.YdaoAdActionReport
import com.qualavel.adlib.apiad.adsdkx.uitls.AppDownLoadUtils
import com.qualavel.adlib.apiad.adsdkx.uitls.DownLoadAdManager
import com.qualavel.adlib.apiad.adsdkx.video.AdBaseVideo
import com.qualavel.adlib.apiad.adsdkx.video.AdLandingActivity
import com.qualavel.adlib.apiad.adsdkx.video.AdVideoBrowserActivity
import java.io.File
import java.io.Serializable

/**
 * 有道视频广告
 */
class YDaoVideo : AdBaseVideo<YdaoVideoData?>() {
    /**
     * Set only after a load returns a non-null video URL; display, interaction, click and close
     * paths skip their ad-specific work while it is null.
     */
    private var xAdData: YdaoVideoData? = null
    /**
     * Used both to build the request URL and as the host argument of every tracking report.
     */
    override var adHostUrl: String = ""

    /**
     * 请求广告信息
     *
     * @param adParameterSlot
     * @param videoAdApiListener
     */
    override fun requestAd(
        context: Context,
        adParameterSlot: AdParameterSlot,
        videoAdApiListener: VideoAdApiListener<Any>
    ) {
        // A null or empty slot URL falls back to the built-in endpoint; any other value is used
        // unchanged.
        adHostUrl = if (TextUtils.isEmpty(adParameterSlot.adUrl)) {
            "http://gorgon.youdao.com/gorgon/request.s"
        } else {
            adParameterSlot.adUrl
        }
        // The parameter string is appended directly to the host, and no separator is added here.
        val apiUrl = adHostUrl + YdaoParametersController.parametersController(adParameterSlot)
        AdLog.i("有道广告请求Api：$apiUrl")
        // Passing the application context keeps the pending request from holding the caller's
        // context.
        val applicationContext = context.applicationContext
        ApiTools.requestAd(applicationContext, apiUrl, YdaoVideoData::class.java, object : OnNetDataListener.OnGetNetDataListener<Any> {
            override fun onSuccess(response: Any?) {
                AdLog.i("有道激励视频请求成功")
                videoAdApiListener?.apiRequestSuccess(response)
            }

            override fun onFail(status: Int?, msg: String?, response: Any?) {
                AdLog.i("有道激励视频请求失败[$status]")
                videoAdApiListener?.apiRequestFail(status, msg)
            }

            // Params are returned unchanged, so no extra HTTP parameters are added.
            override fun onParams(params: HttpParams): HttpParams {
                return params
            }
        })
    }

    override fun loadVideoAd(context: Context, adParameterSlot: AdParameterSlot, videoAdListener: AdNative.OnVideoAdListener) {
        requestAd(context, adParameterSlot, object : VideoAdApiListener<Any> {
            override fun apiRequestSuccess(data: Any?) {
                // The cast relies on requestAd asking for YdaoVideoData; a response of another
                // type would throw ClassCastException.
                val ydaoVideoData = data as YdaoVideoData
                val videoPath = ydaoVideoData.videourl
                if (videoPath != null) {
                    // onVideoAdLoad fires before the cache check, so the ad is reported as loaded
                    // before its file is ready; onVideoCached comes later.
                    videoAdListener?.let {
                        xAdData = ydaoVideoData
                        it.onVideoAdLoad(this@YDaoVideo)
                    }
                    // A cached file skips the download and reports the video as cached at once.
                    val haveCacheFile = DownLoadAdManager.isHaveCacheFile(context, videoPath)
                    if (haveCacheFile) {
                        videoAdListener?.onVideoCached()
                    } else {
                        DownLoadAdManager.downLoadAdVideo(context, videoPath, object : DownLoadAdManager.DownAdListener {
                            override fun downloadProgress(dLProgress: Float) {
                            }

                            override fun onFinish() {
                                videoAdListener?.onVideoCached()
                            }

                            override fun onError(response: Response<File>) {
                            }
                        })
                    }
                } else {
                    // A response with no video URL is treated as a load error and nothing is
                    // stored.
                    videoAdListener?.onError(AdVideoErrorCode.ADVIDEO_URL_INVALID, "无效的视频地址")
                }
            }

            override fun apiRequestFail(status: Int?, msg: String?) {
                videoAdListener?.onError(status, msg)
            }
        })
    }

    /**
     * Returns true only when the stored ad has a video URL; it returns false otherwise.
     */
    override fun showDisplayVideo(context: Context): Boolean {
        xAdData?.let { videoAdData ->
            videoAdData.videourl?.let { videoPath ->
                playVideo(context, videoPath)
                return true
            }
        }
        return false
    }

    /**
     * A new report object is created on each access.
     */
    override val getAdActionReport: AdActionUpReport
        get() = YdaoAdActionReport()

    override val videoAdData: YdaoVideoData?
        get() = xAdData


    /**
     * Before playback ends, this fills the ad bar and reports the impression; once playback
     * finishes, it opens the browser screen with the ad data and signals completion.
     */
    override fun handleAdInteraction(isVideoPlayFinish: Boolean, adView: View) {
        super.handleAdInteraction(isVideoPlayFinish, adView)
        val smallIcon: ImageView
        val title: TextView
        val desc: TextView
        val videoClickBtn: Button
        if (!isVideoPlayFinish) {
            // The non-null assertions require the ad layout to contain all four view ids; a
            // missing id throws.
            smallIcon = adView.findViewById(R.id.ivSmallIcon)!!
            title = adView.findViewById(R.id.tvTitle)!!
            desc = adView.findViewById(R.id.tvDescription)!!
            videoClickBtn = adView.findViewById(R.id.btn_bar)!!
            xAdData?.let { videoAdData ->
                title.text = videoAdData.title
                AQuery(adView).id(smallIcon).image(videoAdData.mainimage, false, false)
                videoClickBtn.text = videoAdData.ctaText ?: "查看详情"
                // The impression and video-loaded reports are sent only when an interaction
                // listener is bound.
                adInteractionListener?.let {
                    it.onAdShow()
                    getAdActionReport.showAdActionUpReport(adView.context, adHostUrl, videoAdData.imptracker)
                    getAdActionReport.showAdVideoLoadedUpReport(adView.context, adHostUrl, videoAdData.videoloaded)
                }
            }
            // The click handler is attached even without ad data; handleClick then only notifies
            // the listener.
            videoClickBtn.setOnClickListener { handleClick(adView.context) }
        } else {
            xAdData?.let { videoAdData ->
                val intent = Intent()
                intent.setClass(adView.context, AdVideoBrowserActivity::class.java)
                // The cast requires YdaoVideoData to implement Serializable, otherwise it throws
                // ClassCastException.
                intent.putExtra(AdVideoBrowserActivity.ADBROWSER_DATA, videoAdData as Serializable)
                adView.context.startActivity(intent)
            }
            adInteractionListener?.onVideoComplete()
        }
    }

    override fun handleVideoPlayError(context: Context) {
        adInteractionListener?.onVideoError()
    }

    /**
     * The close report is sent only when the ad has play trackers, and it passes an empty string
     * as its last argument.
     */
    override fun handleVideoClosedAction(context: Context) {
        super.handleVideoClosedAction(context)
        adInteractionListener?.let {
            it.onAdClose()
            // The listener is unbound after onAdClose, so later events no longer reach it.
            unBindVideoAdListener()
        }
        xAdData?.let { videoAdData ->
            videoAdData.playtrackers?.let {
                getAdActionReport.onCloseAdVideoActionUpReport(context, adHostUrl, it.videoclose, "")
            }
        }
    }

    override fun handleVideoClickEvent(context: Context) {
        handleClick(context)
    }

    /**
     * Shared by the bar button and video clicks. Ad type 0 opens the clk URL in the landing
     * screen, and type 1 checks for and downloads the app named by packageName. A null type or any
     * other value stops after the click report.
     */
    private fun handleClick(context: Context) {
        adInteractionListener?.onAdVideoBarClick()
        xAdData?.let { videoAdData ->
            getAdActionReport.onClickAdActionUpReport(context, adHostUrl, videoAdData.clktrackers)
            // This return leaves handleClick entirely.
            val adType = videoAdData.ydAdType ?: return
            if (adType == 0) {
                val intent = Intent(context, AdLandingActivity::class.java)
                intent.putExtra(AdLandingActivity.ADBROWSER_URL, videoAdData.clk)
                context.startActivity(intent)
            } else if (adType == 1) {
                val packageName = videoAdData.packageName
                packageName?.let {
                    val appDownLoadUtils = AppDownLoadUtils()
                    appDownLoadUtils.checkApkAndDownLoad(context, it, videoAdData.clk)
                }
            }
        }
    }

    override val videoAdChannel: Int
        get() = AdXChannel.ADCHANEL_YOUDAO

    companion object {
        /**
         * Each call builds a new instance rather than reusing one.
         */
        fun instance(): YDaoVideo {
            return YDaoVideo()
        }
    }
}
