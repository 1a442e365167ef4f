/*
 * Callbacks for ApiTools: the POST listener supplies a JSON body string and the GET listener fills
 * the query HttpParams. Both then receive onSuccess, or onFail with a status code and message.
 */
package com.qualavel.adlib.apiad.adsdkx.api

import com.lzy.okgo.model.HttpParams

interface OnNetDataListener {

    interface OnPostNetDataListener<T> {
        fun onParams(): String

        fun onSuccess(response: T?)

        fun onFail(status: Int?, msg: String?, response: T?)
    }

    interface OnGetNetDataListener<T> {

        fun onParams(httpParams: HttpParams): HttpParams

        fun onSuccess(response: T?)

        fun onFail(status: Int?, msg: String?, response: T?)
    }
}
