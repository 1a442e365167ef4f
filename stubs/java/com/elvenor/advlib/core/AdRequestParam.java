/* Stand-in for the CPC ad SDK (not served): the parameters of an ad request. */
package com.elvenor.advlib.core;

import android.os.Bundle;
import android.view.ViewGroup;

public class AdRequestParam {

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String msg);
    }

    public interface ADRewardVideoListener {
        void onADShow(Bundle bundle);

        void onADClick(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onReward(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onSkippedVideo(Bundle bundle);
    }

    String adslotID;
    String gdtAppID;
    int adType;
    Bundle extraBundle;
    ViewGroup container;
    ADLoadListener loadListener;
    ADRewardVideoListener rewardVideoListener;

    public static class Builder {
        private final AdRequestParam p = new AdRequestParam();

        public Builder adslotID(String id) {
            p.adslotID = id;
            return this;
        }

        public Builder gdtAppID(String id) {
            p.gdtAppID = id;
            return this;
        }

        public Builder adType(int type) {
            p.adType = type;
            return this;
        }

        public Builder bannerSize(int width, int height) {
            return this;
        }

        public Builder expectedPicSize(int width, int height) {
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            p.extraBundle = bundle;
            return this;
        }

        public Builder adViewContainer(ViewGroup container) {
            p.container = container;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            p.loadListener = listener;
            return this;
        }

        public Builder adRewardVideoListener(ADRewardVideoListener listener) {
            p.rewardVideoListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return p;
        }
    }
}
