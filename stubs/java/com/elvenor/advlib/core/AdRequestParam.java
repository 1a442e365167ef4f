/* Stand-in for the CPC bidding ad SDK (not served): an ad request's parameters and listeners, as set. */
package com.elvenor.advlib.core;

import android.os.Bundle;
import android.view.ViewGroup;

public class AdRequestParam {
    /** The ad type of a reward video request (3 asks for a feed/banner ad). */
    static final int TYPE_REWARD_VIDEO = 4;
    final int adType;
    final ADLoadListener loadListener;
    final ADRewardVideoListener rewardVideoListener;

    private AdRequestParam(Builder b) {
        adType = b.adType;
        loadListener = b.loadListener;
        rewardVideoListener = b.rewardVideoListener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String msg);
    }

    /**
     * Events of a shown reward video. Callers written for different SDK versions name the show and
     * click events onAdShow/onAdClick or onADShow/onADClick; the SDK reports both names.
     */
    public interface ADRewardVideoListener {
        default void onAdShow(Bundle extra) {
        }

        default void onADShow(Bundle extra) {
        }

        default void onAdClick(Bundle extra) {
        }

        default void onADClick(Bundle extra) {
        }

        void onAdClose(Bundle extra);

        void onVideoComplete(Bundle extra);

        void onVideoError(Bundle extra);

        void onReward(Bundle extra);

        void onSkippedVideo(Bundle extra);
    }

    public static class Builder {
        private int adType;
        private ADLoadListener loadListener;
        private ADRewardVideoListener rewardVideoListener;

        public Builder adslotID(String slotId) {
            return this;
        }

        public Builder gdtAppID(String appId) {
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder bannerSize(int width, int height) {
            return this;
        }

        public Builder expectedPicSize(int width, int height) {
            return this;
        }

        public Builder extraBundle(Bundle extra) {
            return this;
        }

        public Builder adViewContainer(ViewGroup container) {
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            loadListener = listener;
            return this;
        }

        public Builder adRewardVideoListener(ADRewardVideoListener listener) {
            rewardVideoListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
