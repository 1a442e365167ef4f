/*
 * Gates logging on the SDK debug flag. The flag is copied from AdSdkXFa once, when this object is
 * first used, so later calls to AdSdkXFa.isOpenDebug do not change it here.
 */
package com.qualavel.adlib.apiad.adsdkx

object AdLog {
    const val TAG = "AdLog"
    private var isLog: Boolean? = null
    private var MAX_LOG_LENGTH: Int

    init {
        isLog = AdSdkXFa.getInstance()?.isOpenDebug
        MAX_LOG_LENGTH = 3000
    }

    fun i(msg: String) {
        if (!isLog!!) return
        var i = 0
        // Splits the message into 3000-character slices. A 7000-character message gives len 2, so
        // the loop runs for i = 0, 1, 2 with end bounds 3000, 6000, then 9000 clamped to 7000.
        val len =  msg.length / MAX_LOG_LENGTH
        while (i <= len) {
            var maxLog = MAX_LOG_LENGTH * (i + 1)
            if (maxLog > msg.length) {
                maxLog = msg.length
            }
            i++
        }
    }

    fun e(msg: String) {
        if (!isLog!!) return
    }

    fun i(tag: String, msg: String) {
        if (!isLog!!) return
    }

    fun e(tag: String, msg: String) {
        if (!isLog!!) return
    }

    fun d(tag: String, msg: String) {
        if (!isLog!!) return
    }
}
