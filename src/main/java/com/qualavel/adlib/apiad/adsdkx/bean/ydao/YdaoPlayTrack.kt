/*
 * Groups the video playback report URLs by event, including a list of progress checkpoints;
 * YdaoVideoData.playtrackers holds it, and any list may be null.
 */
package com.qualavel.adlib.apiad.adsdkx.bean.ydao

import java.io.Serializable

class YdaoPlayTrack : Serializable {

    /**
     * 静音时的上报地址
     */
    var mute: ArrayList<String>? = null

    /**
     * 取消静音时的上报地址
     */
    var unmute: ArrayList<String>? = null

    /**
     * 关闭视频时的上报地址
     */
    var videoclose: ArrayList<String>? = null

    /**
     * 播放进度上报
     */
    var playpercentage: ArrayList<YdaoPlayPercentage>? = null
}
