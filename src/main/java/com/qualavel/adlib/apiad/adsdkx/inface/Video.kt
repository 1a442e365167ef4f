/*
 * Contract for a rewarded video ad object: loadVideoAd fills ad data for a slot and reports back
 * through AdNative.OnVideoAdListener, showDisplayVideo displays it, and separate setters attach
 * interaction and download listeners.
 */
package com.qualavel.adlib.apiad.adsdkx.inface

import android.content.Context

import com.qualavel.adlib.apiad.adsdkx.config.AdParameterSlot

interface Video {
    //设置激励视频管理类监听  在此函数中填充广告数据
    fun loadVideoAd(context: Context, adParameterSlot: AdParameterSlot, videoAdListener: AdNative.OnVideoAdListener)

    //展示广告
    fun showDisplayVideo(context: Context): Boolean

    //设置广告交互监听
    fun setRewardAdInteractionListener(videoAdInteractionListener: OnVideoAdInteractionListener)

    //设置下载管理监听
    fun setAppDownLoadListener(appDownLoadListener: AdNative.AppDownloadListener?)
}
