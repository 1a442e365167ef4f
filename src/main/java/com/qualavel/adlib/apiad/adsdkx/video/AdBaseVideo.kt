/*
 * Holds the state shared by every video ad type. The Video setters store an interaction listener
 * and a download listener, and unBindVideoAdListener drops both of them together. Each subclass
 * supplies a channel, a report object and typed ad data. The playback, close, click, sound and
 * interaction hooks do nothing here, so a subclass overrides only the events its ad network
 * reports. playVideo hands a URL to the player activity.
 */
package com.qualavel.adlib.apiad.adsdkx.video

import android.content.Context
import android.content.Intent
import android.view.View

import com.qualavel.adlib.apiad.adsdkx.config.AdParameterSlot
import com.qualavel.adlib.apiad.adsdkx.inface.AdNative
import com.qualavel.adlib.apiad.adsdkx.inface.OnVideoAdInteractionListener
import com.qualavel.adlib.apiad.adsdkx.inface.Video
import com.qualavel.adlib.apiad.adsdkx.inface.VideoAdApiListener
import com.qualavel.adlib.apiad.adsdkx.report.AdActionUpReport

abstract class AdBaseVideo<T> : Video {
    var downloadListener: AdNative.AppDownloadListener? = null;
    var adInteractionListener: OnVideoAdInteractionListener? = null;
    abstract var adHostUrl: String;
    /**
     * Shown by default; a subclass overrides this getter to hide the ad bar.
     */
    open val adBarVisibility: Int get() = View.VISIBLE
    abstract fun requestAd(
        context: Context,
        adParameterSlot: AdParameterSlot,
        videoAdApiListener: VideoAdApiListener<Any>
    )
    var isUpReport=false;
    abstract val videoAdChannel: Int;
    abstract val getAdActionReport: AdActionUpReport?;
    abstract val videoAdData: T;
    //视频播放完成回调
    fun handleVideoPlayFinish(context: Context,adFullView: View) {}
    //视频广告开始播放
    open fun handleVideoStartPlayAction(context: Context){};
    //回调播放进度
    open fun handleVideoPlayProgress(context: Context,playTime: Int){};
    //视频播放失败回调
    open fun handleVideoPlayError(context: Context){};
    //关闭按钮的点击事件
    open fun handleVideoClosedAction(context: Context){};
    //关闭按钮的点击事件 (with the time played: the close of a type that does not count it)
    open fun handleVideoClosedAction(context: Context,playTime: Int){ handleVideoClosedAction(context) };
    //视频点击事件
    open fun handleVideoClickEvent(context: Context){};
    //广告交互事件
    open fun handleAdInteraction(isVideoPlayFinish: Boolean,adView: View){};
    //开关声音
    open fun handleOpenOrCloseSound(context: Context,isOpen: Boolean){};
    override fun setRewardAdInteractionListener(videoAdInteractionListener: OnVideoAdInteractionListener) {
        adInteractionListener = videoAdInteractionListener;
    }

    override fun setAppDownLoadListener(appDownLoadListener: AdNative.AppDownloadListener?) {
        downloadListener=appDownLoadListener
    }
    //播放视频视频
    fun playVideo(context: Context,videoUrl: String?){
        val intent=Intent()
        // The URL goes under the player's own key so AdVideoPlayerActivity can read it back; a
        // null URL is stored as a null extra.
        intent.setClass(context,AdVideoPlayerActivity :: class.java)
        intent.putExtra(AdVideoPlayerActivity.VIDEO_URL_KEY,videoUrl)
        context.startActivity(intent)
    }
    /**
     * Clears both listeners so no later event reaches the objects that registered them.
     */
    fun unBindVideoAdListener(){
        adInteractionListener=null
        downloadListener=null
    }
}
