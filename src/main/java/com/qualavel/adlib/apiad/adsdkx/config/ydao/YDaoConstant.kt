/*
 * Holds the ad request endpoint twice, once per scheme, as compile-time constants in a companion
 * object.
 */
package com.qualavel.adlib.apiad.adsdkx.config.ydao

interface YDaoConstant {
    companion object {
        //http有道请求
        const val YOUDAOADAPI_HTTP = "http://gorgon.youdao.com/gorgon/request.s"
        //https有道请求
        const val YOUDAOADAPI_HTTPS = "https://gorgon.youdao.com/gorgon/request.s"
    }
}
