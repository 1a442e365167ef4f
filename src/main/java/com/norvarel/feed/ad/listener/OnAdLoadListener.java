package com.norvarel.feed.ad.listener;

/**
 * The dialog's ad loaded or not.
 */
public interface OnAdLoadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed();
}
