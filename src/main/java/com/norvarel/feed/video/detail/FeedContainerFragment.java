package com.norvarel.feed.video.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collectionTab.FeedCollectionClassifyFragment;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;

/**
 * The feed as the host embeds it: two tabs, the video pager (ShortVideoFragment, with the
 * collection bar on videos of a collection) and the collections by category
 * (FeedCollectionClassifyFragment, child fragment 101002). The tab not shown is hidden, and the
 * host's visibility passes on to both, so the pager plays only while the host shows it.
 */
public class FeedContainerFragment extends SupportVisibleListenFragment {
    private static final String TAG_VIDEO = "feed_video_container";
    private static final String TAG_COLLECTION = "feed_collection_classify";

    @Override
    public int getLayoutResId() {
        return R.layout.feed_fragment_container;
    }

    @Override
    public void onBindViewOrData() {
        mRootView.findViewById(R.id.feed_container_tab_video).setOnClickListener(v -> showTab(TAG_VIDEO));
        mRootView.findViewById(R.id.feed_container_tab_collection).setOnClickListener(v -> showTab(TAG_COLLECTION));
        showTab(TAG_VIDEO);
    }

    private void showTab(String tag) {
        FragmentManager manager = getChildFragmentManager();
        Fragment shown = manager.findFragmentByTag(tag);
        Fragment other = manager.findFragmentByTag(TAG_VIDEO.equals(tag) ? TAG_COLLECTION : TAG_VIDEO);
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        if (other != null) {
            transaction.hide(other);
        }
        if (shown == null) {
            if (TAG_VIDEO.equals(tag)) {
                shown = new ShortVideoFragment();
                Bundle args = new Bundle();
                args.putBoolean("FEED_NEED_SHOW_COLLECTION", true);
                shown.setArguments(args);
            } else {
                shown = new FeedCollectionClassifyFragment();
            }
            transaction.add(R.id.feed_container_content, shown, tag);
        } else {
            transaction.show(shown);
        }
        transaction.commitAllowingStateLoss();
        ((TextView) mRootView.findViewById(R.id.feed_container_tab_video)).setTextColor(TAG_VIDEO.equals(tag) ? 0xFFFFFFFF : 0x80FFFFFF);
        ((TextView) mRootView.findViewById(R.id.feed_container_tab_collection)).setTextColor(TAG_VIDEO.equals(tag) ? 0x80FFFFFF : 0xFFFFFFFF);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}
