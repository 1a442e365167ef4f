/*
 * Sends ad requests and ad-report calls through OkGo, each tagged with the caller's context and
 * sent with the device's default User-Agent. The two requestAd overloads choose POST or GET by the
 * listener's type. Their callbacks parse the body into the given class through JsonCallback and
 * pass it to the matching handleResponse overload. That overload casts the result to BaseResponse
 * and reports errorCode 0 as success and any other code as failure. The report methods are GET
 * calls whose outcome is at most logged or reduced to a plain success or failure.
 */
package com.qualavel.adlib.apiad.adsdkx.api

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.qualavel.adlib.apiad.adsdkx.AdLog
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode
import com.qualavel.adlib.apiad.adsdkx.bean.BaseResponse
import com.qualavel.adlib.apiad.adsdkx.uitls.AppUtils

object ApiTools {

    /**
     * post请求
     */
    fun <T> requestAd(context: Context, url: String, cls: Class<T>, listener: OnNetDataListener.OnPostNetDataListener<Any>) {
        // An empty JSON body from the listener ends the call at once with ADVIDEO_RESPONSE_NULL,
        // so no request is sent.
        if (TextUtils.isEmpty(listener.onParams())) {
            listener.onFail(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, "广告请求失败", null)
            return
        }

        // cls must be BaseResponse or a subclass, because handleResponse casts the parsed body to
        // it; the JSON string is sent as the raw request body rather than as form fields.
        OkGo.post<T>(url)
            .tag(context)
            .isMultipart(false)
            .headers("Content-Type", "application/json")
            .headers("User-Agent", AppUtils.getDefaultUserAgent(context))
            .upJson(listener.onParams())
            .execute(object : JsonCallback<T>(cls) {
                override fun onSuccess(response: com.lzy.okgo.model.Response<T>?) {
                    if (response?.body() != null) {
                        // The listener's type selects the POST overload of handleResponse, which
                        // reports failure with the server's own errorCode.
                        handleResponse(response.body(), listener)
                    } else {
                        listener.onFail(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, "广告请求失败", null)
                    }
                }

                // An error response still goes through handleResponse. If its body is null, this
                // POST path reports ADVIDEO_RESPONSE_NULL.
                override fun onError(response: com.lzy.okgo.model.Response<T>) {
                    if (response.body() != null) {
                        handleResponse(response.body(), listener)
                    } else {
                        listener.onFail(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, "广告请求失败", null)
                    }
                }
            })
    }


    /**
     * get请求
     */
    fun <T> requestAd(context: Context, url: String, cls: Class<T>, listener: OnNetDataListener.OnGetNetDataListener<Any>) {
        // The listener fills an empty HttpParams, and OkGo appends those values to the URL as
        // query parameters.
        val params = listener.onParams(HttpParams())
        OkGo.get<T>(url)
            .tag(context)
            .headers("User-Agent", AppUtils.getDefaultUserAgent(context))
            .params(params)
            .execute(object : JsonCallback<T>(cls) {
                override fun onSuccess(response: com.lzy.okgo.model.Response<T>?) {
                    // Only the response object is checked here. A null body falls through to
                    // handleResponse, which reports ADVIDEO_RESPONSE_NULL with a different message
                    // than the POST path uses.
                    if (response != null) {
                        handleResponse(response.body(), listener)
                    } else {
                        listener.onFail(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, "广告请求失败", null)
                    }
                }

                override fun onError(response: com.lzy.okgo.model.Response<T>) {
                    // Failures also go through handleResponse. A null body yields
                    // ADVIDEO_RESPONSE_NULL, while a body that still parsed is judged by its
                    // errorCode.
                    handleResponse(response.body(), listener)
                }
            })
    }

    /**
     * 上报广告数据
     */
    fun <T> reportAdDataAction(context: Context, url: String, cls: Class<T>, listener: OnNetDataListener.OnGetNetDataListener<Any>) {
        // The listener only supplies query parameters here. The parsed body is not inspected, and
        // success is only logged with the URL.
        val params = listener.onParams(HttpParams())
        OkGo.get<T>(url)
            .tag(context)
            .headers("User-Agent", AppUtils.getDefaultUserAgent(context))
            .params(params)
            .execute(object : JsonCallback<T>(cls) {
                override fun onSuccess(response: Response<T>?) {
                    AdLog.i("请求地址：$url")
                }

                // Errors are dropped without reaching the listener.
                override fun onError(response: Response<T>) {
                }
            })
    }


    /**
     * 上报广告数据
     */
    fun reportAdDataActionStringCallBack(context: Context, url: String, listener: OnNetDataListener.OnGetNetDataListener<Any>) {
        val params = listener.onParams(HttpParams())
        // The body is kept as a raw String, so success depends neither on its content nor on any
        // errorCode.
        OkGo.get<String>(url)
                .tag(context)
                .headers("User-Agent", AppUtils.getDefaultUserAgent(context))
                .params(params)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: com.lzy.okgo.model.Response<String>?) {
                        if (listener != null) {
                            listener.onSuccess("success")
                        }
                    }

                    override fun onError(response: com.lzy.okgo.model.Response<String>?) {
                        if (listener != null) {
                            // Any transport or HTTP failure is reported as ADVIDEO_UPREPORT_FAIL.
                            listener.onFail(AdVideoErrorCode.ADVIDEO_UPREPORT_FAIL, "广告上报失败", null)
                        }
                    }
                })
    }


    /**
     * Does nothing when either argument is null. For example, a body with errorCode 0 reaches
     * onSuccess as the BaseResponse itself, and errorCode 1001 reaches onFail(1001, ...) with a
     * null response.
     */
    private fun <T> handleResponse(response: T?, listener: OnNetDataListener.OnPostNetDataListener<Any>?) {
        if (listener != null && response != null) {
            val res = response as BaseResponse
            AdLog.i("广告返回数据：" + jsonFromObject(res))
            if (res.errorCode == 0) {
                listener.onSuccess(res)
            } else {
                listener.onFail(res.errorCode, "广告请求出错", null)
            }
        }

    }


    /**
     * 处理返回的数据
     */
    private fun <T> handleResponse(response: T?, listener: OnNetDataListener.OnGetNetDataListener<Any>?) {
        // Unlike the POST overload, a null body is reported as ADVIDEO_RESPONSE_NULL instead of
        // being ignored; only a null listener makes this a no-op.
        if (listener != null) {
            if (response != null) {
                val res = response as BaseResponse
                AdLog.i("返回数据：" + jsonFromObject(response))
                if (res.errorCode == 0) {
                    listener.onSuccess(response)
                } else {
                    listener.onFail(res.errorCode, "广告上报失败", null)
                }
            } else {
                listener.onFail(AdVideoErrorCode.ADVIDEO_RESPONSE_NULL, "广告服务出错", null)
            }
        }
    }


    /**
     * Used only for logging. A new Gson is built per call, and a serialization exception yields an
     * empty string instead of reaching the callback.
     */
    private fun jsonFromObject(`object`: Any): String {
        val gson = Gson()
        val result: String
        try {
            result = gson.toJson(`object`)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

        return result
    }


}
