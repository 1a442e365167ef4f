/*
 * Pairs one playback checkpoint with its report URLs; YdaoPlayTrack.playpercentage holds a list of
 * these.
 */
package com.qualavel.adlib.apiad.adsdkx.bean.ydao

import java.io.Serializable

class YdaoPlayPercentage : Serializable {

    /**
     * urls.size 此组链接上报次数，0,0%:播放开始时上报
     */
    var urls: ArrayList<String>? = null

    /**
     * 广告播放进度0-100
     */
    var checkpoint = 0.0
}
