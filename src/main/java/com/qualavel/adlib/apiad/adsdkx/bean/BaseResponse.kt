package com.qualavel.adlib.apiad.adsdkx.bean

/**
 * Base Response object, all response objects
 * have this common field.
 */
open class BaseResponse {
    var errorCode = 0
        /**
         * Only subclasses can set errorCode. It stays 0 unless one of them assigns it.
         */
        protected set
}
