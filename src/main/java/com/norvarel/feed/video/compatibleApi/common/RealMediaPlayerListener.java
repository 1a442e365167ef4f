/*
 * Turns player lifecycle callbacks for one short-video item into host status messages, analytics
 * reports and changes to the cover image in that item's adapter view. Each callback sends the item
 * model serialized to JSON along with the replay and error flags. Whether a flag is set before or
 * after that send decides what the host sees for that event. Play position and length live in
 * static fields in seconds, shared by every instance, and the pause and completion reports reuse
 * whatever the latest progress update stored.
 */
package com.norvarel.feed.video.compatibleApi.common;

import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.feed.video.detail.adapter.CommunityShortVideoBaseAdapter;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.platform.log.LogUtils;

public class RealMediaPlayerListener {
    private static final String TAG = "RealMediaPlayerListener";
    /**
     * Static, so these hold the values from whichever listener called updatePlayDuration last,
     * even if it belongs to another item.
     */
    public static long playTime = 0, duration = 0;
    private CommunityShortVideoBaseAdapter adapter;
    private ShortVideoItemModel currentModel;
    /**
     * changePageNum is compared against 5 to decide whether the double-tap guide may be shown.
     */
    private int currentPosition, changePageNum;
    private long startPlayTime;
    /**
     * replay becomes true on completion and nothing here resets it; hasError is raised by
     * onLoadStart and onError and cleared by onLoadEnd and updatePlayDuration, always mirrored
     * into currentModel.
     */
    private boolean replay = false, hasError = false;

    public RealMediaPlayerListener(CommunityShortVideoBaseAdapter adapter, ShortVideoItemModel currentModel, int currentPosition, int changePageNum, long startPlayTime) {
        this.adapter = adapter;
        this.currentModel = currentModel;
        this.currentPosition = currentPosition;
        this.changePageNum = changePageNum;
        this.startPlayTime = startPlayTime;
    }


    /**
     * Returns whether the caller should show the double-tap guide: with changePageNum 4 it returns
     * false and leaves the preference alone; with 5 and the preference unset it stores true and
     * returns true, so every later call returns false.
     */
    public boolean onFirstFrameStart() {
        LogUtils.d(TAG, "onFirstFrameStart");
        if (FeedConfig.isDebug()) {
            LogUtils.d(TAG, "onRenderStart:" + (SystemClock.elapsedRealtime() - startPlayTime));
        }

        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_FIRST_FRAME_START, JSONUtils.toJSON(currentModel), replay, hasError);

        // The cover image is hidden only once a frame is actually rendered; startPrepare and
        // onPerformDestroy make it visible again.
        View imvBg = adapter.getViewByPosition(currentPosition, R.id.imv_bg);
        if (imvBg != null) {
            imvBg.setVisibility(View.GONE);
        }

        currentModel.hasStart = true;
        ReportUtils.maybeReport("1101", currentModel, 0, 0, 0);

        boolean showDoubleGuide = changePageNum >= 5
                && !PreferenceUtil.getBoolean(FeedConfig.getApplication(), "key_community_short_video_double_guid");

        if (showDoubleGuide) {
            PreferenceUtil.setParam(FeedConfig.getApplication(), "key_community_short_video_double_guid", true);
        }

        return showDoubleGuide;
    }

    public void startPrepare(Uri uri) {
        LogUtils.d(TAG, "startPrepare");

        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_START_PREPARE, JSONUtils.toJSON(currentModel), replay, hasError);

        View imvBg = adapter.getViewByPosition(currentPosition, R.id.imv_bg);
        if (imvBg != null) {
            imvBg.setVisibility(View.VISIBLE);
        }
    }

    public void updatePlayDuration(long position, long length) {
        hasError = false;
        currentModel.hasError = false;

        LogUtils.d(TAG, "updatePlayDuration");

        // The model gets playTime before the new position is converted below, so the status sent
        // next carries the previous update's seconds.
        currentModel.setPlayTime(playTime);

        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_UPDATE_PLAY_DURATION, JSONUtils.toJSON(currentModel), replay, hasError);

        // Integer division turns milliseconds into whole seconds, e.g. 12999 ms becomes 12.
        playTime = position / 1000;
        duration = length / 1000;
        ReportUtils.maybeReport("1102", currentModel, playTime, 0, 0);
        ReportUtils.maybeReport("1103", currentModel, playTime, duration, 0);
    }

    public void onResumeStart() {
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_RESUME_START, JSONUtils.toJSON(currentModel), replay, hasError);

        ReportUtils.maybeReport("1303", currentModel, 0, 0, 0);
    }

    public void onCompletion() {
        LogUtils.d(TAG, "onCompletion");

        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_COMPLETION, JSONUtils.toJSON(currentModel), replay, hasError);

        // Set after the status is sent, so the first completion still reports replay false; later
        // events report true.
        replay = true;
        currentModel.replay = true;

        ReportUtils.maybeReport("1102", currentModel, playTime, 0, 0);
        ReportUtils.maybeReport("1103", currentModel, playTime, duration, 0);
        // On completion report 1201 gets the full duration, whereas onMediaPause passes the
        // current playTime.
        ReportUtils.maybeReport("1201", currentModel, duration, 0, 0);
        ReportUtils.maybeReport("1301", currentModel, 0, 0, 0);
    }

    public void onMediaPause() {
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_MEDIA_PAUSE, JSONUtils.toJSON(currentModel), replay, hasError);

        ReportUtils.maybeReport("1102", currentModel, playTime, 0, 0);
        ReportUtils.maybeReport("1103", currentModel, playTime, duration, 0);
        ReportUtils.maybeReport("1201", currentModel, playTime, 0, 0);
        ReportUtils.maybeReport("1302", currentModel, 0, 0, 0);
    }

    public void onLoadStart(int status) {
        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_LOAD_START, JSONUtils.toJSON(currentModel), replay, hasError);

        // Raised after the send, so the load-start status carries the previous error flag;
        // onLoadEnd clears the flag before its own send.
        hasError = true;
        currentModel.hasError = true;
        LogUtils.d(TAG, "onLoadStart");
    }

    public void onLoadEnd(int status) {
        hasError = false;
        currentModel.hasError = false;

        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_LOAD_END, JSONUtils.toJSON(currentModel), replay, hasError);

        LogUtils.d(TAG, "onLoadEnd");
    }

    public void onPerformDestroy(boolean forceDestroy) {
        LogUtils.d(TAG, "onPerformDestroy");

        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_PERFORM_DESTROY, JSONUtils.toJSON(currentModel), replay, hasError);

        // Resets the model's play time and restores the cover while hiding the pause icon, leaving
        // the item ready to start over.
        currentModel.setPlayTime(0);
        View imvBg = adapter.getViewByPosition(currentPosition, R.id.imv_bg);
        if (imvBg != null) {
            imvBg.setVisibility(View.VISIBLE);
        }
        View imvPlay = adapter.getViewByPosition(currentPosition, R.id.imv_pause);
        if (imvPlay != null) {
            imvPlay.setVisibility(View.GONE);
        }
    }

    public void onError(int errorCode, String message) {
        // Set before sending, so the host's error status always carries hasError true.
        hasError = true;
        currentModel.hasError = true;

        FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_ERROR, JSONUtils.toJSON(currentModel), replay, hasError);

        LogUtils.d(TAG, "onError");
    }
}
