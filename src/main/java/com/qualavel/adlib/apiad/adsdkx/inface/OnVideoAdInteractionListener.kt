/*
 * Callback contract for a shown rewarded video: display, bar click, close, completion, playback
 * error and reward verification.
 */
package com.qualavel.adlib.apiad.adsdkx.inface

interface OnVideoAdInteractionListener {
   fun onAdShow()
   fun onAdVideoBarClick()
   fun onAdClose()
   fun onVideoComplete()
   fun onVideoError()
   fun onRewardVerify(rewardVerify:Boolean,rewardAmount:Int,rewardName:String?)
}
