/* Stand-in for the CSJ ad SDK (not served): a loaded reward video. */
package com.belratia.sdk.api;

import android.app.Activity;

public interface TTRewardVideoOb {
    void setRewardObInteractionListener(RewardObInteractionListener listener);

    void setDownloadListener(TTObAppDownloadListener listener);

    void showRewardVideoOb(Activity activity);

    interface RewardObInteractionListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
