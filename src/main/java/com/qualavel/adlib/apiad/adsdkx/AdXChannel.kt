/*
 * Integer identifiers for ad channels. createNativeVideo rejects 0 as a missing channel and passes
 * any other value to VideoFactory.
 */
package com.qualavel.adlib.apiad.adsdkx

import kotlin.annotation.AnnotationRetention

/**
 * With source retention the annotation is dropped at compile time, so it only marks integer
 * channel values in source and has no effect at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AdXChannel {
    companion object {
        /**
         * 广点通
         */
        const val ADCHANNEL_GDT = 1

        /**
         * 穿山甲
         */
        const val ADCHANNEL_TTAD = 2

        /**
         * 小米
         */
        const val ADCHANNEL_XIAOMI = 3

        /**
         * 百度
         */
        const val ADCHANEL_BAIDU = 4

        /**
         * 有道
         */
        const val ADCHANEL_YOUDAO = 5

        /**
         * cpc
         */
        const val ADCHANEL_CPC = 6

        const val ADCHANEL_WANGX = 7

        /**
         * 锐视
         */
        const val ADCHANNEL_RUISHI = 8
    }
}
