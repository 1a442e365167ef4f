package com.norvarel.feed.video.common.presenter;

import android.app.Activity;

/**
 * What every page of the feed shows for its presenter.
 */
public interface IBaseView {
    void showLoadingView();

    void showNormalView();

    void showEmptyView(String msg);

    void showExceptionView(String msg);

    Activity getHostActivity();
}
