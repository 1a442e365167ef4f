/*
 * Holds one parsed ad unit: its text, image URLs, click and deeplink targets, app details and
 * lists of tracking URLs. It extends BaseResponse, so it carries an errorCode that only subclasses
 * can set. Every field is nullable or has a default, so any field the response leaves out stays
 * null or 0.
 */
package com.qualavel.adlib.apiad.adsdkx.bean.ydao

import com.qualavel.adlib.apiad.adsdkx.bean.BaseResponse

import java.io.Serializable

/**
 * The class is open so that YdaoVideoData can add video fields, and it is Serializable so an
 * instance can be serialized whole.
 */
open class YdaoAdData : BaseResponse(), Serializable {

    /**
    获取广告的文本
     */
    var text: String? = null

    /**
    获取广告的标题字段
     */
    var title: String? = null

    /**
    本次生效的样式id
     */
    var styleName: String? = null

    /**
    获取广告的链接，可以点击网页跳转
     */
    var clk: String? = null

    /**
    获取图片素材容器获取主图url
     */
    var mainimage: String? = null

    /**
    获取广告的 deeplink，可以跳转APP指定页面
     */
    var deeplink: String? = null

    /**
    获取广告的包名
     */
    var packageName: String? = null

    /**
    获取广告的来源
     */
    var appName: String? = null


    /**
    广告的创意 ID
     */
    var creativeid: Long = 0

    /**
    广告的计费类型
     */
    var ydAdType: Int? = null

    /**
    获取 icon。
     */
    var iconimage: String? = null

    /**
    曝光跟踪地址，曝光的时候进行上报，一个adunit可能有多个上报地址
     */
    var imptracker: List<String>? = null

    /**
    点击跟踪地址，点击时进行上报，一个adunit可能有多个上报地址
     */
    var clktrackers: List<String>? = null

    /**
    deeplink 跟踪地址
     */
    var dptrackers: List<String>? = null
}
