/* Stand-in for the GDT ad SDK (not served): a reward video that loads at once and, when shown, plays through
   to its end on the main looper (shown, exposed, reward, complete, closed); it fetches and displays nothing.
   A run that sets the system property adsdk.video.fail has its loads answer "no ad". */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardVideoAD {
    /** How long a loaded video may wait to be shown. */
    private static final long VALID_MS = 30 * 60 * 1000L;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (Boolean.getBoolean("adsdk.video.fail")) {
            main.post(() -> listener.onError(new com.qq.e.comm.util.AdError(5004, "没有广告")));
            return;
        }
        main.post(() -> {
            loaded = true;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
        });
        main.post(listener::onVideoCached);
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        main.post(listener::onADShow);
        main.post(listener::onADExpose);
        main.post(listener::onReward);
        main.post(listener::onVideoComplete);
        main.post(listener::onADClose);
    }

    public boolean hasShown() {
        return shown;
    }

    /** The elapsedRealtime (ms) after which the loaded video may no longer be shown. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
