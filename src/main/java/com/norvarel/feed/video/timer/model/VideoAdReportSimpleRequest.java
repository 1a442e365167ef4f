package com.norvarel.feed.video.timer.model;

/**
 * Report of a watched reward video of the reading timer.
 */
public class VideoAdReportSimpleRequest {

    /**
     * Told the coins the watched video brought, or that the report failed.
     */
    public interface Callback {
        void onSuccess(int rewardCoin);

        void onFail();
    }
}
