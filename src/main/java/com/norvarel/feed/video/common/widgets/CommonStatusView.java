/*
 * Swaps three children of one inflated layout so that exactly one is visible at a time. Each
 * public show method goes through a single private helper, and the view is in the loading state as
 * soon as it is constructed. Callers fill in the empty text through getEmptyView.
 */
package com.norvarel.feed.video.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norvarel.feed.video.R;

/**
 * Shows one of three states in place of a list: loading, empty (its text is
 * R.id.feed_empty_view_id) and error (with the retry button R.id.feed_common_error_view_retry).
 */
public class CommonStatusView extends FrameLayout {
    private final View mLoadingView;
    private final View mEmptyView;
    private final View mErrorView;

    public CommonStatusView(Context context) {
        this(context, null);
    }

    public CommonStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.feed_common_status_view, this, true);
        mLoadingView = findViewById(R.id.feed_status_loading);
        mEmptyView = findViewById(R.id.feed_status_empty);
        mErrorView = findViewById(R.id.feed_status_error);
        // Loading is the starting state, before any data call reports back.
        showLoadingView();
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    public void showErrorView() {
        show(mErrorView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    private void show(View view) {
        // Compares by identity against the three fields; a view that is none of them hides all
        // three.
        mLoadingView.setVisibility(view == mLoadingView ? VISIBLE : GONE);
        mEmptyView.setVisibility(view == mEmptyView ? VISIBLE : GONE);
        mErrorView.setVisibility(view == mErrorView ? VISIBLE : GONE);
    }
}
