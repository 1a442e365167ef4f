/*
 * Fires ad tracking requests for show, click, download, video-loaded and video-close events. Every
 * override follows the same path. First, isNotNull from AdActionUpReport guards the URL list. Then
 * one task is handed to the executor from ThreadManager.getThreadPollProxy(), and that task sends
 * one ApiTools request per URL with a listener that only logs the outcome. Nothing is returned to
 * the caller, so callers get no signal about whether a report succeeded.
 */
package com.qualavel.adlib.apiad.adsdkx.report

import android.content.Context
import com.lzy.okgo.model.HttpParams
import com.qualavel.adlib.apiad.adsdkx.AdLog
import com.qualavel.adlib.apiad.adsdkx.ThreadManager
import com.qualavel.adlib.apiad.adsdkx.api.ApiTools
import com.qualavel.adlib.apiad.adsdkx.api.OnNetDataListener
import com.qualavel.adlib.apiad.adsdkx.bean.BaseResponse

/**
 * 有道上报
 */
class YdaoAdActionReport : AdActionUpReport() {
    /**
     * Show report: a null or empty list queues no task at all. Otherwise, a single task requests
     * every URL in list order, so two URLs give two requests and two log lines.
     */
    override fun showAdActionUpReport(context: Context, reportHost: String?, upReports: List<String>?) {
        if (isNotNull(upReports)) {
            ThreadManager.getThreadPollProxy().execute {
                // The !! is needed because Kotlin does not smart-cast a value checked through
                // isNotNull, an ordinary function without a contract. The guard above ensures the
                // list is non-null here.
                for (url in upReports!!) {
                    ApiTools.reportAdDataActionStringCallBack(context, url, object : OnNetDataListener.OnGetNetDataListener<Any>{
                        // Passes the request parameters through unchanged, so no extra fields are
                        // added to the report request.
                        override fun onParams(params: HttpParams): HttpParams {
                            return params
                        }

                        override fun onSuccess(response: Any?) {
                            AdLog.i("广告展现上报成功")
                        }

                        // A failure is only logged with its status. The URL is not retried, and
                        // the remaining URLs in the loop are still sent.
                        override fun onFail(status: Int?, msg: String?, response: Any?) {
                            AdLog.i( "广告展现上报失败[$status]")
                        }
                    })
                }
            }
        }
    }

    /**
     * The download report differs from the others. It calls ApiTools.reportAdDataAction with
     * BaseResponse as the expected response type instead of the string-callback variant, yet it
     * still only logs the result.
     */
    override fun onDownLoadActionUpReport(context: Context, reportHost: String?, upReports: List<String>?) {
        if (isNotNull(upReports)) {
            ThreadManager.getThreadPollProxy().execute {
                for (url in upReports!!) {
                    // One request per URL, each with its own listener instance, so each result is
                    // logged separately.
                    ApiTools.reportAdDataAction(context, url, BaseResponse::class.java,
                            object : OnNetDataListener.OnGetNetDataListener<Any> {
                        override fun onParams(params: HttpParams): HttpParams {
                            return params
                        }

                        override fun onSuccess(response: Any?) {
                            AdLog.i("广告下载上报成功")
                        }

                        override fun onFail(status: Int?, msg: String?, response: Any?) {
                            AdLog.i("广告下载上报失败[$status]")
                        }
                    })
                }
            }
        }
    }

    /**
     * Video-loaded report, with the same flow as the show report; only the log text differs.
     */
    override fun showAdVideoLoadedUpReport(context: Context, reportHost: String?, upReports: List<String>?) {
        if (isNotNull(upReports)) {
            ThreadManager.getThreadPollProxy().execute {
                for (url in upReports!!) {
                    ApiTools.reportAdDataActionStringCallBack(context, url, object : OnNetDataListener.OnGetNetDataListener<Any>{
                        override fun onParams(params: HttpParams): HttpParams {
                            return params
                        }

                        override fun onSuccess(response: Any?) {
                            AdLog.i("广告视频展现上报成功")
                        }

                        override fun onFail(status: Int?, msg: String?, response: Any?) {
                            AdLog.i("广告视频展现上报失败[$status]")
                        }
                    })
                }
            }
        }
    }

    /**
     * Click report, with the same flow: each URL in upReports gets its own request and listener.
     */
    override fun onClickAdActionUpReport(context: Context, reportHost: String?, upReports: List<String>?) {
        if (isNotNull(upReports)) {
            ThreadManager.getThreadPollProxy().execute {
                for (url in upReports!!) {
                    ApiTools.reportAdDataActionStringCallBack(context, url, object : OnNetDataListener.OnGetNetDataListener<Any>{
                        override fun onParams(params: HttpParams): HttpParams {
                            return params
                        }

                        override fun onSuccess(response: Any?) {
                            AdLog.i("广告点击上报成功")
                        }

                        override fun onFail(status: Int?, msg: String?, response: Any?) {
                            AdLog.i("广告点击上报失败[$status]")
                        }
                    })
                }
            }
        }
    }

    /**
     * Close report for the rewarded video, following the same per-URL flow as the show report.
     */
    override fun onCloseAdVideoActionUpReport(context: Context, reportHost: String?, upReports: List<String>?, videoDuration: String) {
        if (isNotNull(upReports)) {
            ThreadManager.getThreadPollProxy().execute {
                for (url in upReports!!) {
                    ApiTools.reportAdDataActionStringCallBack(context, url, object : OnNetDataListener.OnGetNetDataListener<Any>{
                        override fun onParams(params: HttpParams): HttpParams {
                            return params
                        }

                        override fun onSuccess(response: Any?) {
                            AdLog.i("广告激励视频关闭上报成功")
                        }

                        override fun onFail(status: Int?, msg: String?, response: Any?) {
                            AdLog.i("广告激励视频关闭上报失败[$status]")
                        }
                    })
                }
            }
        }
    }
}
