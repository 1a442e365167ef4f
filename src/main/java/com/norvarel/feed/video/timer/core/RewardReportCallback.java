/*
 * Handles the reply to a timer video ad report. A positive reward amount is stored in the shared
 * TimerManager's ad config and shown in a coin toast built from a string resource. A zero or
 * negative amount is only logged, and a failure does nothing.
 */
package com.norvarel.feed.video.timer.core;

import android.app.Activity;

import com.norvarel.feed.ad.CoinToastUtils;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.timer.model.VideoAdReportSimpleRequest;

class RewardReportCallback implements VideoAdReportSimpleRequest.Callback {
    private final TimerManager timerManager;
    private final Activity activity;

    RewardReportCallback(TimerManager timerManager, Activity activity) {
        this.timerManager = timerManager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int rewardCoin) {
        if (rewardCoin <= 0) {
            timerManager.log(6, "not show dialog;rewardCoins=" + rewardCoin);
            return;
        }
        // The toast reads the amount back from the config it was just written to, so both hold the
        // same number; for example, 30 coins shows 30.
        timerManager.mAdConfigModel.setVideoRewardAmount(rewardCoin);
        CoinToastUtils.show(FeedConfig.getApplication(), activity.getString(R.string.feed_coin_toast_title, String.valueOf(timerManager.mAdConfigModel.getVideoRewardAmount())));
    }

    @Override
    public void onFail() {

    }
}
