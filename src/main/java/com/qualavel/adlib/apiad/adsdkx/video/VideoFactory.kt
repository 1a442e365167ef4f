/*
 * Keeps the single current ad video in mVideo, which AdVideoPlayerActivity reads for every
 * playback report, and picks that video by ad channel.
 */
package com.qualavel.adlib.apiad.adsdkx.video

import com.qualavel.adlib.apiad.adsdkx.AdXChannel
import com.qualavel.adlib.apiad.adsdkx.bean.ydao.YdaoVideoData
import com.qualavel.adlib.apiad.adsdkx.video.ydao.YDaoVideo

object VideoFactory {
    var mVideo: AdBaseVideo<*>? = null

    /**
     * Each call replaces mVideo. An unknown channel clears it to null, so later activity callbacks
     * skip their reporting.
     */
    fun getVideo(adChannelType: Int): AdBaseVideo<*>? {
        when (adChannelType) {
            AdXChannel.ADCHANEL_YOUDAO -> { // YDao 渠道
                mVideo = YDaoVideo.instance() as AdBaseVideo<YdaoVideoData>
                return mVideo
            }
            else -> {
                mVideo = null
                return mVideo
            }
        }
    }

}
