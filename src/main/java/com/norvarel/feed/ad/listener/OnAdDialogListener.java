package com.norvarel.feed.ad.listener;

/**
 * The ad dialog showed / went away.
 */
public interface OnAdDialogListener {
    void onAdDialogShow();

    void onAdDialogDismiss();
}
