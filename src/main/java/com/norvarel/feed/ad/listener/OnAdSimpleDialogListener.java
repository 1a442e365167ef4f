package com.norvarel.feed.ad.listener;

/**
 * An OnAdDialogListener that does nothing until overridden.
 */
public class OnAdSimpleDialogListener implements OnAdDialogListener {
    @Override
    public void onAdDialogShow() {
    }

    @Override
    public void onAdDialogDismiss() {
    }
}
