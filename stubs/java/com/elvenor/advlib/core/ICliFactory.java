/* Stand-in for the CPC bidding ad SDK (not served): makes ad requests. It has no feed or banner ads to serve
   (those requests report "no ad"); a reward video request loads at once and, when shown, plays through to its
   end on the main looper (shown, complete, reward, closed); it fetches and displays nothing. A run that sets
   the system property adsdk.video.fail has its reward video requests report "no ad" too. */
package com.elvenor.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.elvenor.advlib.__remote__.core.ICliUtils;

public class ICliFactory {
    private final Handler main = new Handler(Looper.getMainLooper());

    public ICliFactory(Context context, String version) {
        ICliUtils.ContextUtil.init(context);
    }

    public IMultiAdRequest createNativeMultiAdRequest() {
        return param -> {
            if (param.loadListener == null) {
                return;
            }
            if (param.adType == AdRequestParam.TYPE_REWARD_VIDEO && !Boolean.getBoolean("adsdk.video.fail")) {
                IMultiAdObject ad = new RewardVideo(param.rewardVideoListener);
                main.post(() -> param.loadListener.onADLoaded(ad));
            } else {
                main.post(() -> param.loadListener.onAdFailed("没有广告"));
            }
        };
    }

    private final class RewardVideo implements IMultiAdObject {
        private final AdRequestParam.ADRewardVideoListener listener;
        private boolean shown;

        RewardVideo(AdRequestParam.ADRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public ICliBundle convert2ICliBundle() {
            return new ICliBundle();
        }

        @Override
        public void bindView(ViewGroup container, ADEventListener l) {
            main.post(() -> l.onAdFailed("激励视频不能绑定到视图"));
        }

        @Override
        public void showRewardVideo(Activity activity) {
            if (shown || listener == null) {
                return;
            }
            shown = true;
            main.post(() -> {
                listener.onAdShow(new Bundle());
                listener.onADShow(new Bundle());
            });
            main.post(() -> listener.onVideoComplete(new Bundle()));
            main.post(() -> listener.onReward(new Bundle()));
            main.post(() -> listener.onAdClose(new Bundle()));
        }
    }
}
