package com.norvarel.feed.video.compatibleApi.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.feed.video.detail.adapter.CommunityShortVideoBaseAdapter;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;

/**
 * The feed's player, whichever engine plays: the feed attaches it to the current page's container,
 * gives it a controller and listeners per video, and follows the page's lifecycle.
 */
public interface IPlayerManager {
    void initPlayerConfig(Context context);

    void playerConfig(SimplePlayConfig config);

    /**
     * Makes the controller of the current page and returns it, to be passed to
     * addMediaPlayerListener.
     */
    Object attachMediaControl(ShortVideoFragment fragment, CommunityShortVideoBaseAdapter adapter);

    void addMediaPlayerListener(CommunityShortVideoBaseAdapter adapter, ShortVideoItemModel model, Object controller,
                                int position, int changePageNum, long startPlayTime);

    void preLoad(String videoUrl, int position, boolean isUpDrag);

    void changToNewUri(String videoUrl, int position);

    void releaseBucketByPosition(int position);

    void playOnView(ViewGroup view);

    long getCurrentPosition();

    void start();

    boolean isPlaying();

    void pause();

    void destroy();

    void releaseAllVideo();

    void onDestroy();

    boolean isPlayerView(View view);

    void onResume();

    void onPause();
}
