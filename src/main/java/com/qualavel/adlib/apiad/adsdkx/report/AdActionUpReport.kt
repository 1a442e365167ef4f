/*
 * Base for ad event reporters: each subclass implements one hook per event, and every hook takes a
 * report host and a list of report URLs. The shared isNotNull helper lets a hook skip sending when
 * there is nothing to report.
 */
package com.qualavel.adlib.apiad.adsdkx.report

import android.content.Context

abstract class AdActionUpReport {
    //广告展现上报
    abstract fun showAdActionUpReport(context: Context, reportHost: String?, upReports: List<String>?)

    //点击地址上报
    abstract fun onClickAdActionUpReport(context: Context, reportHost: String?, upReports: List<String>?)

    //下载上报
    abstract fun onDownLoadActionUpReport(context: Context, reportHost: String?, upReports: List<String>?)

    //展现视频流上报
    abstract fun showAdVideoLoadedUpReport(context: Context, reportHost: String?, upReports: List<String>?)

    //广告激励视频关闭上报
    abstract fun onCloseAdVideoActionUpReport(context: Context, reportHost: String?, upReports: List<String>?, videoDuration: String)

    /**
     * True only for a non-null, non-empty list; for example, null or emptyList() gives false.
     */
    fun isNotNull(upReports: List<*>?): Boolean {
        return upReports != null && upReports.isNotEmpty()
    }
}
