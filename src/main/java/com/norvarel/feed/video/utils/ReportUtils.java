package com.norvarel.feed.video.utils;

import android.os.SystemClock;

import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.platform.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The feed's event reports (page shows, clicks, video play events), written to the log under the
 * tag "FeedReport" as page/event/parameters.
 */
public class ReportUtils {
    private static final String TAG = "FeedReport";
    /**
     * Seconds of play that make a play count as effective ("1102").
     */
    private static final long EFFECTIVE_PLAY_SECONDS = 3;

    public static void PageShowEvent(String page, String event, Map<String, Object> params) {
        report(page, event, params);
    }

    public static void TabClickEvent(String page, String event, int position, Map<String, Object> params) {
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : params;
        map.put("position", position);
        report(page, event, map);
    }

    public static void onEvent(String page, String event, Map<String, Object> params) {
        report(page, event, params);
    }

    public static void sendBuginfo(String page, String event, String info, Map<String, Object> params) {
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : params;
        map.put("info", info);
        report(page, event, map);
    }

    public static void uploadCardBtnStatusEvent(String page, String card, String status) {
        report(page, "card_btn", MapUtils.init().put("card", card).put("status", status).build());
    }

    public static void uploadVideoErrorEvent(String where) {
        report("video", "error", MapUtils.init().put("where", where).build());
    }

    public static void videoEventReport(String page, String event, ShortVideoItemModel model, MapUtils params) {
        commonWithVideoInfoEventReport(page, event, model, params == null ? null : params.build());
    }

    public static void commonWithVideoInfoEventReport(String page, String event, ShortVideoItemModel model, Map<String, Object> params) {
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : params;
        if (model != null) {
            map.put("gid", model.getGid());
            map.put("collection_id", model.getCollectionId());
            map.put("item_type", model.getItemType());
        }
        report(page, event, map);
    }

    /**
     * Reports a video event for model when its rule allows, and returns 1 when it did, else 0.
     * "1002" exposure and "1101" start of play go once per showing of the item (resetReportData
     * opens them again), "1102" once the play reaches 3 s, "1103" the play progress whenever it
     * moved on, "1201" the seconds played since the last "1201", "1301".."1304" (completion,
     * pause, resume, ad shown) each time, and "1305" the time spent on an ad page since adTime
     * (uptime ms; 0 is not timed).
     */
    public static int maybeReport(String event, ShortVideoItemModel model, long playTime, long duration, long adTime) {
        if (model == null) {
            return 0;
        }
        Map<String, Object> map = new HashMap<>();
        switch (event) {
            case "1002":
                if (model.hasEffectiveExposure) {
                    return 0;
                }
                model.hasEffectiveExposure = true;
                break;
            case "1101":
                if (model.hasReportReadPv || !model.hasStart) {
                    return 0;
                }
                model.hasReportReadPv = true;
                break;
            case "1102":
                if (model.hasEffectiveReadPv || playTime < EFFECTIVE_PLAY_SECONDS) {
                    return 0;
                }
                model.hasEffectiveReadPv = true;
                map.put("play_time", playTime);
                break;
            case "1103":
                if (playTime <= model.lastPlayTimes) {
                    return 0;
                }
                model.lastPlayTimes = playTime;
                map.put("play_time", playTime);
                map.put("duration", duration);
                break;
            case "1201":
                if (playTime <= model.lastPlayTime) {
                    return 0;
                }
                map.put("play_time", playTime - model.lastPlayTime);
                model.lastPlayTime = playTime;
                break;
            case "1304":
                if (model.hasReportAdPv) {
                    return 0;
                }
                model.hasReportAdPv = true;
                break;
            case "1305":
                if (adTime <= 0) {
                    return 0;
                }
                map.put("stay_time", SystemClock.uptimeMillis() - adTime);
                break;
            default:
                break;
        }
        commonWithVideoInfoEventReport("1", event, model, map);
        return 1;
    }

    private static void report(String page, String event, Map<String, Object> params) {
        LogUtils.d(TAG, page + "/" + event + " " + (params == null ? "{}" : params.toString()));
    }
}
