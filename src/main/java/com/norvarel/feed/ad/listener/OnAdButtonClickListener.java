package com.norvarel.feed.ad.listener;

/**
 * The ad dialog's button was pressed.
 */
public interface OnAdButtonClickListener {
    void onAdButtonClick();
}
