/*
 * Extends the ad unit with video details: the video URL, size, duration and dimensions, the
 * end-card HTML, and report URL lists for loading, download, the call-to-action popup and errors.
 * Playback events sit in a nested YdaoPlayTrack. When unset, videosize is 0 and prefetch is false.
 * videoduration and showConfirmDialog are plain strings, not numbers or Booleans.
 */
package com.qualavel.adlib.apiad.adsdkx.bean.ydao

/**
 * Inherits text, links, trackers and errorCode from YdaoAdData, so a video ad is read through the
 * same fields as any other ad.
 */
class YdaoVideoData : YdaoAdData() {

    /**
    是否需要二次确认下载
     */
    var showConfirmDialog: String? = null

    /**
     * 视频加载完成时的上报地址
     */
    var videoloaded: ArrayList<String>? = null

    /**
     * 开始下载时的上报地址
     */
    var apkDownloadTrackers: ArrayList<String>? = null

    /**
     * 点击视频按钮，展开激活弹窗
     */
    var invokeTrackers: ArrayList<String>? = null

    /**
     * 激活按钮被点击时，弹窗按钮被点击时
     */
    var ctatrackers: ArrayList<String>? = null

    /**
     * 激活按钮被点击时，弹窗按钮被点击时，并且获取到了返回的优先级最高的click事件
     */
    var callbacktrackers: ArrayList<String>? = null

    /**
     *视频加载失败时的上报 （预缓存和展示都算）
     */
    var error: ArrayList<String>? = null

    /**
     *视频下载后的大小
     */
    var videosize: Long = 0

    /**
     * 是否预加载
     */
    var prefetch: Boolean = false

    /**
     * 视频时长
     */
    var videoduration: String? = null

    /**
     * 下载后视频高
     */
    var videoheight: Int? = null

    /**
     * 下载后视频宽
     */
    var videowidth: Int? = null

    /**
     * 竞价标识
     */
    var ydBid: String? = null

    /**
    视频地址
     */
    var videourl: String? = null

    /**
    视频结束页的html
     */
    var endcardhtml: String? = null

    /**
     * 视频播放相关url
     */
    var playtrackers: YdaoPlayTrack? = null

    /**
     * 广告源返回的行动召唤文字
     */
    var ctaText: String? = null
    /**
     *adCat 广告分类
     */
    var adCat:String? = null
}
