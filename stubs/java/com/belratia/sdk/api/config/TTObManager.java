/* Stand-in for the CSJ ad SDK (not served): makes ad loaders. It has no feed or splash ads to serve (those
   loads report "no ad"); a reward video loads at once and, when shown, plays through to its end on the main
   looper (shown, complete, reward verified with the slot's reward, closed); it fetches and displays nothing.
   A run that sets the system property adsdk.video.fail has its reward videos answer "no ad" too. */
package com.belratia.sdk.api.config;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.TTRewardVideoOb;
import com.belratia.sdk.api.model.TTObSlot;

public class TTObManager {
    private static final int NO_AD = 20001;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTObManager() {
    }

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTObNative createObNative(Context context) {
        return new TTObNative() {
            @Override
            public void loadFeedOb(TTObSlot slot, FeedObListener listener) {
                main.post(() -> listener.onError(NO_AD, "没有广告"));
            }

            @Override
            public void loadSplashOb(TTObSlot slot, SplashObListener listener, int timeoutMs) {
                main.post(() -> listener.onError(NO_AD, "没有广告"));
            }

            @Override
            public void loadRewardVideoOb(TTObSlot slot, RewardVideoObListener listener) {
                if (Boolean.getBoolean("adsdk.video.fail")) {
                    main.post(() -> listener.onError(NO_AD, "没有广告"));
                    return;
                }
                main.post(() -> listener.onRewardVideoObLoad(new RewardVideo(slot)));
                main.post(listener::onRewardVideoCached);
            }
        };
    }

    private final class RewardVideo implements TTRewardVideoOb {
        private final TTObSlot slot;
        private RewardObInteractionListener listener;
        private boolean shown;

        RewardVideo(TTObSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardObInteractionListener(RewardObInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTObAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoOb(Activity activity) {
            if (shown || listener == null) {
                return;
            }
            shown = true;
            RewardObInteractionListener l = listener;
            main.post(l::onObShow);
            main.post(l::onVideoComplete);
            main.post(() -> l.onRewardVerify(true, slot.rewardAmount, slot.rewardName));
            main.post(l::onObClose);
        }
    }
}
