/*
 * Collects playback metrics for one video from player callbacks and reports them when the player
 * is destroyed. Pause, completion, error, stall and progress events update counters and timers as
 * they arrive. startPrepare sets the time anchor that onFirstFrameStart turns into render time.
 * onPerformDestroy closes any open stall, sends a watch-time event (1202) and a behaviour event
 * (1203) through ReportUtils, and then clears the buffer time and the SDK JSON.
 */
package com.norvarel.feed.video.compatibleApi.midu;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.MapUtils;
import com.norvarel.feed.video.utils.ReportUtils;
import com.lechuan.midunovel.videoplayer.core.IMediaPlayerControl;
import com.lechuan.midunovel.videoplayer.core.SimpleMediaPlayerListener;
import com.lechuan.midunovel.videoplayer.utils.VideoUrlUtils;

import org.json.JSONObject;

public class MiduShortVideoReportListener extends SimpleMediaPlayerListener {

    private int pauseNum;
    private int completeNum;
    private int errorCode;
    private long firstPlayTime;
    private long durationTime;
    private long watchTime;
    private int mBlockNum;
    private long mBlockStartTime;
    private long mBlockTime;
    private long mFirstPlayerAnchor;
    private long mRenderTime;
    private JSONObject mSDKJson2;
    private String url;
    private long gid;
    private int currentPercent;
    //当前播放百分比
    private int mSDKBufferUseTime;
    /**
     * Source of total duration and watch time. In MiduPlayerManager this is the
     * PlayerAttachListManager itself.
     */
    private IMediaPlayerControl mediaPlayerControl;
    private int videoDuration;
    private ShortVideoItemModel currentModel;


    public MiduShortVideoReportListener(IMediaPlayerControl mediaPlayerControl, ShortVideoItemModel currentModel) {
        this.mediaPlayerControl = mediaPlayerControl;
        gid = currentModel.getGid();
        videoDuration = currentModel.getVideoDuration();

        this.currentModel = currentModel;
        // Starts empty, is replaced by onReportJsonData and is set to null by clearData.
        this.mSDKJson2 = new JSONObject();
    }

    @Override
    public void onMediaPause() {
        pauseNum += 1;
    }

    @Override
    public void onCompletion() {
        completeNum += 1;
        // Completion forces the percentage to 100, whatever the last progress update reported.
        currentPercent = 100;
    }

    @Override
    public void onFirstFrameStart() {

        durationTime = mediaPlayerControl.getDuration();
        // first_play_time is wall-clock milliseconds. Render time instead uses elapsedRealtime, so
        // clock changes do not affect it.
        firstPlayTime = System.currentTimeMillis();
        // For example, an anchor of 5000 and a first frame at 5800 give 800 ms. If startPrepare
        // never ran, the anchor is 0 and the value is the time since boot.
        mRenderTime = SystemClock.elapsedRealtime() - mFirstPlayerAnchor;

    }

    @Override
    public void onError(int errorCode, String message) {
        this.errorCode = errorCode;
    }

    @Override
    public void onReportJsonData(JSONObject json) {
        mSDKJson2 = json;
    }


    @Override
    public void onPerformDestroy(boolean isReuse) {
        // The stall timer is closed first so that a stall still open at destroy time is counted in
        // block_time.
        recordBlockTime();
        readReport();
        videoPlayerBehaviorReport();
        // Only buffer time and the SDK JSON are reset; the counters and timers keep their values.
        clearData();
    }

    /**
     * 视频读取相关的数据上报,一次生命周期上报一次
     */
    private void readReport() {
        MapUtils map = MapUtils.init();
        // Watch time is read fresh from the player control when the report is built.
        watchTime = mediaPlayerControl.getWatchTime();
        map.put("watchTime", Long.toString(watchTime));
        ReportUtils.videoEventReport("1", "1202", currentModel, map);
    }

    private int getDurationTime(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return -1;
        }
        String[] dateArr = duration.split(":");
        if (dateArr.length <= 0) {
            return -1;
        }
        int totalSeconds = 0;
        for (String s : dateArr) {
            if (!TextUtils.isDigitsOnly(s)) {
                return -1;
            }
            int d = Integer.parseInt(s);
            totalSeconds = totalSeconds * 60 + d;
        }
        return totalSeconds;
    }


    @Override
    public void startPrepare(Uri uri) {
        url = VideoUrlUtils.convertUrlToPath(uri);
        mFirstPlayerAnchor = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLoadStart(int status) {
        // Each load start counts as one block and restarts the stall timer. A second start before
        // an end overwrites the earlier start time.
        mBlockNum++;
        mBlockStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void updatePlayDuration(long currentDuration, long totalDuration) {
        // For example, 15000 of 60000 ms gives 25. The float product avoids integer truncation
        // before the division.
        currentPercent = (int) (currentDuration * 100f / totalDuration);
    }

    @Override
    public void onLoadEnd(int duration) {
        // Stall time is measured on this listener's own clock, while the player-supplied duration
        // is summed separately into bufferingUseTime.
        recordBlockTime();
        addSDKBufferTimeReport(duration);
    }

    public void recordBlockTime() {
        // A value of 0 means no stall is open. Resetting it to 0 makes each stall count once; for
        // example, a start at 1000 and an end at 1350 add 350 ms.
        if (mBlockStartTime > 0) {
            mBlockTime += (SystemClock.elapsedRealtime() - mBlockStartTime);
            mBlockStartTime = 0;
        }
    }

    public void addSDKBufferTimeReport(int duration) {
        mSDKBufferUseTime += duration;
    }

    private void videoPlayerBehaviorReport() {
        MapUtils map = MapUtils.init();
        watchTime = mediaPlayerControl.getWatchTime();
        map.put("click_pause_num", pauseNum);
        map.put("completion_num", completeNum);
        map.put("error_code", errorCode);
        map.put("first_play_time", firstPlayTime);
        map.put("render_use_time", mRenderTime);
        map.put("block_num", mBlockNum);
        map.put("block_time", mBlockTime);
        map.put("total_time", durationTime);
        map.put("watch_time", watchTime);
        map.put("destroy_current_percent", currentPercent);
        map.put("bufferingUseTime", mSDKBufferUseTime);
        // After clearData the field is null, and the report then carries the string "null".
        map.put("sdk2", mSDKJson2 == null ? "null" : mSDKJson2.toString());
        ReportUtils.videoEventReport("1", "1203", currentModel, map);

    }

    public void clearData() {
        mSDKBufferUseTime = 0;
        mSDKJson2 = null;
    }

}
