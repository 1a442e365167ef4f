/*
 * Serves as a base OkGo callback that turns the raw HTTP body into a T with Gson, using either a
 * reflected Type or a Class given at construction. Subclasses supply only onSuccess and onError,
 * and OkGo hands them the value convertResponse returns.
 */
package com.qualavel.adlib.apiad.adsdkx.api

import android.content.Context

import com.google.gson.Gson
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.request.base.Request

import java.lang.reflect.Type

import okhttp3.Response

abstract class JsonCallback<T> : AbsCallback<T> {

    private var clazz: Class<T>? = null
    private var type: Type? = null
    private var context: Context? = null

    internal constructor()

    internal constructor(type: Type) {
        this.type = type
    }


    internal constructor(clazz: Class<T>) {
        this.clazz = clazz
    }

    internal constructor(context: Context, clazz: Class<T>) {
        this.context = context
        this.clazz = clazz
    }

    override fun onStart(request: Request<T, out Request<*, *>>?) {
        super.onStart(request)
    }

    @Throws(Throwable::class)
    override fun convertResponse(response: Response): T? {

        // A missing body yields null, as does the no-argument constructor, which sets neither type
        // nor clazz.
        val body = response.body() ?: return null
        // bytes() reads the whole body into memory and consumes it.
        val responseData = String(body.bytes())
        val gson = Gson()
        var data: T? = null
        if (type != null) {
            data = gson.fromJson<T>(responseData, type)
        }
        // If both were set, clazz would win because it parses last; each constructor sets at most
        // one of them.
        if (clazz != null) {
            data = gson.fromJson<T>(responseData, clazz)
        }

        return data
    }

}
