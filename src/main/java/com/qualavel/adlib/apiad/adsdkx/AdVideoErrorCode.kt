/*
 * Numeric error codes placed in SDK exception messages and logs. createNativeVideo's setup and
 * slot checks use 50002 to 50005, and the @JvmField entries appear to Java as plain static fields.
 */
package com.qualavel.adlib.apiad.adsdkx

object AdVideoErrorCode {
    @JvmField
    var ADVIDEO_RESPONSE_NULL = -10000
    var ADVIDEO_CACHE_FAIL = 50000
    @JvmField
    var ADVIDEO_URL_INVALID = 50001
    var ADVIDEO_SDK_NOINIT = 50002
    var ADVIDEO_ADPLACE_ID = 50003
    var ADVIDEO_ADCHANNEL_NOEXIST = 50004
    var ADVIDEO_ADTYPE_NOEXIST = 50005
    var ADVIDEO_UPREPORT_FAIL = 60000
}
