package com.norvarel.feed.video.detail;

import android.app.Activity;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;

/**
 * The feed as the host embeds it: it holds the video pager (ShortVideoFragment) and passes the
 * host's visibility on to it, so the pager plays only while the host shows the feed.
 */
public class FeedContainerFragment extends SupportVisibleListenFragment {
    private static final String TAG_VIDEO = "feed_video_container";

    @Override
    public int getLayoutResId() {
        return R.layout.feed_fragment_container;
    }

    @Override
    public void onBindViewOrData() {
        if (getChildFragmentManager().findFragmentByTag(TAG_VIDEO) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.feed_container_content, new ShortVideoFragment(), TAG_VIDEO)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}
