package com.norvarel.feed.ad.listener;

/**
 * The ad dialog's close button was pressed.
 */
public interface OnAdCloseListener {
    void onAdCloseClick();
}
