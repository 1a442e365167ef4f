/* Stand-in for the CSJ ad SDK (not served): the ad loader and its result listeners. */
package com.belratia.sdk.api;

import com.belratia.sdk.api.model.TTObSlot;

import java.util.List;

public interface TTObNative {
    void loadFeedOb(TTObSlot slot, FeedObListener listener);

    void loadSplashOb(TTObSlot slot, SplashObListener listener, int timeoutMs);

    void loadRewardVideoOb(TTObSlot slot, RewardVideoObListener listener);

    interface FeedObListener {
        void onError(int code, String message);

        void onFeedObLoad(List<TTFeedOb> ads);
    }

    interface SplashObListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashObLoad(TTSplashOb ad);
    }

    interface RewardVideoObListener {
        void onError(int code, String message);

        void onRewardVideoObLoad(TTRewardVideoOb ad);

        void onRewardVideoCached();
    }
}
