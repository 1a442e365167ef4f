/*
 * Generic callback for an API request, delivering the data or a failure status and message.
 */
package com.qualavel.adlib.apiad.adsdkx.inface

interface VideoAdApiListener<T> {
    fun apiRequestSuccess(data: T?)
    fun apiRequestFail(status: Int?, msg: String?)
}
