package com.norvarel.feed.ad.listener;

/**
 * The ad in the dialog was clicked.
 */
public interface OnAdClickListener {
    void onAdClick();
}
