/*
 * Carries the parameters for one ad request: size, ad place id, channel type, ad type and URL. The
 * constructor is private, so instances come only from Builder. Each Builder setter returns the
 * builder for chaining, and build() copies every stored value into a new slot. The fields are
 * public @JvmField vars, so a built slot can still be changed afterwards. Any value that is not
 * set keeps its default of 0 or an empty string.
 */
package com.qualavel.adlib.apiad.adsdkx.config

/**
 * 广告参数
 */
class AdParameterSlot private constructor() {

    /**
     * 广告的宽
     */
    @JvmField
    var adWidth = 0

    /**
     * 广告的高
     */
    @JvmField
    var adHeight = 0

    /**
     * 广告Id
     */
    @JvmField
    var adPlaceId = ""

    /**
     *广告渠道类型
     */
    @JvmField
    var adChannelType = 0

    /**
     * 广告的类型
     */
    @JvmField
    var adType = 0

    /**
     * 广告的链接
     */
    @JvmField
    var adUrl = ""

    /**
     * build() can be called more than once; each call returns a new, independent slot holding the
     * builder's current values, and later setter calls do not affect slots already built.
     */
    class Builder {

        private var adWidth = 0

        private var adHeight = 0

        private var adPlaceId = ""

        private var adChannelType = 0

        private var adType = 0

        private var adUrl = ""

        /**
         * 设置 广告的高
         * @param adHeight
         * @return
         */
        fun setAdHeight(adHeight: Int): Builder {
            // No setter checks its input, so zero or negative sizes and empty ids pass straight
            // through to the slot.
            this.adHeight = adHeight
            return this
        }

        /**
         * 设置 广告的宽
         * @param adWidth
         * @return
         */
        fun setAdWidth(adWidth: Int): Builder {
            this.adWidth = adWidth
            return this
        }

        /**
         * 设置广告位ID
         * @param adPlaceId
         * @return
         */
        fun setAdPlaceId(adPlaceId: String): Builder {
            this.adPlaceId = adPlaceId
            return this
        }

        /**
         * 设置广告渠道类型
         * @param adChannelType
         * @return
         */
        fun setAdChannelType(adChannelType: Int): Builder {
            this.adChannelType = adChannelType
            return this
        }

        /**
         * 设置广告的类型
         * @param adType
         * @return
         */
        fun setAdType(adType: Int): Builder {
            this.adType = adType
            return this
        }

        /**
         * 设置广告的链接
         * @param adUrl
         * @return
         */
        fun setAdUrl(adUrl: String): Builder {
            this.adUrl = adUrl
            return this
        }

        fun build(): AdParameterSlot {
            val slot = AdParameterSlot()
            slot.adWidth = adWidth
            slot.adHeight = adHeight
            slot.adPlaceId = adPlaceId
            slot.adChannelType = adChannelType
            slot.adType = adType
            slot.adUrl = adUrl
            return slot
        }
    }

    /**
     * Prints only width, height and place id; channel type, ad type and URL are left out.
     */
    override fun toString(): String {
        return "AdParameterSlot{" +
                "adWidth:" + adWidth +
                ";adHeight:" + adHeight +
                ";adPlaceId:" + adPlaceId +
                '}'.toString()
    }

}
