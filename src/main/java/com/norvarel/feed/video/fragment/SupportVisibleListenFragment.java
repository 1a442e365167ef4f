/*
 * Combines resume state, the user-visible hint, the hidden state and the hint and hidden state of
 * every ancestor fragment into one flag. The subclass callbacks fire only when that flag flips.
 * Each of these signals goes through updateVisible, which then checks again every child fragment
 * of this type, so hiding a parent tab pauses the children inside it. Subclasses give the layout
 * and bind their views in onBindViewOrData once it is inflated.
 */
package com.norvarel.feed.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.widgets.CommonStatusView;

/**
 * A fragment that knows when the user really sees it: resumed, its visible hint set, not hidden,
 * and every fragment above it (a host's tab) visible too. It tells subclasses with onFragmentResume and
 * onFragmentPause, and offers a status view for loading, error and empty states.
 */
public abstract class SupportVisibleListenFragment extends Fragment {
    protected View mRootView;
    protected Activity mFragmentActivity;
    private CommonStatusView mStatusView;
    private boolean mVisible;
    /**
     * Set on the first visible transition, so isFirstResume is true once per instance.
     */
    private boolean mResumedOnce;
    /**
     * True when onCreateView runs while a view from before still exists. It is reported with the
     * next resume and then cleared.
     */
    private boolean mViewRecreated;

    public abstract int getLayoutResId();

    public abstract void onBindViewOrData();

    public abstract Activity getHostActivity();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mFragmentActivity = (Activity) context;
        }
    }

    public Activity getFragmentActivity() {
        return mFragmentActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView is never cleared when the view is destroyed, so a non-null value here means
        // the view is being built a second time.
        mViewRecreated = mRootView != null;
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindViewOrData();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing goes straight to invisible without checking the other conditions, because being
        // resumed is required for visibility.
        setVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    /**
     * True between onFragmentResume and onFragmentPause.
     */
    public boolean isFragmentVisible() {
        return mVisible;
    }

    private void updateVisible() {
        boolean parentVisible = true;
        // Each ancestor must have its hint set and must not be hidden; a single hidden tab
        // anywhere up the chain makes parentVisible false.
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            parentVisible &= parent.getUserVisibleHint() && !parent.isHidden();
        }
        setVisible(isResumed() && getUserVisibleHint() && !isHidden() && parentVisible);
        // The child manager is read only while the fragment is added. setUserVisibleHint can
        // arrive before that, for example from a pager, and then only this fragment's own flag is
        // updated.
        for (Fragment child : isAdded() ? getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList()) {
            if (child instanceof SupportVisibleListenFragment) {
                ((SupportVisibleListenFragment) child).updateVisible();
            }
        }
    }

    private void setVisible(boolean visible) {
        // When a repeated signal gives the same result, such as onResume after
        // setUserVisibleHint(true), it raises no second callback.
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            boolean first = !mResumedOnce;
            mResumedOnce = true;
            onFragmentResume(first, mViewRecreated);
            mViewRecreated = false;
        } else {
            onFragmentPause();
        }
    }

    /**
     * The user sees the fragment now; isFirstResume the first time, isReCreate when its view was
     * made again.
     */
    public void onFragmentResume(boolean isFirstResume, boolean isReCreate) {
    }

    /**
     * The user does not see the fragment any more.
     */
    public void onFragmentPause() {
    }

    public void setCommonDetailStatusView(CommonStatusView statusView) {
        mStatusView = statusView;
    }

    /**
     * The status view's retry button calls listener.
     */
    public void setStatusViewListener(View.OnClickListener listener) {
        // Before setCommonDetailStatusView is called this does nothing, and the listener is not
        // kept for a status view that is set later.
        if (mStatusView != null) {
            mStatusView.findViewById(R.id.feed_common_error_view_retry).setOnClickListener(listener);
        }
    }

    public void showBaseErrorView() {
        if (mStatusView != null) {
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.showErrorView();
        }
    }

    public void showBaseLoadingView() {
        if (mStatusView != null) {
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.showLoadingView();
        }
    }

    public void hideBaseStatusView() {
        if (mStatusView != null) {
            mStatusView.setVisibility(View.GONE);
        }
    }
}
