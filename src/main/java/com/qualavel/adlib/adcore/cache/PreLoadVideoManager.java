/*
 * Preloads a video ad for the fixed position adPosition and keeps loaded videos in a per-position
 * cache held by a lazily created singleton. preLoadVideoToCache picks a channel, builds a request
 * through AdVideoRequestFactory, and reports request, failure, show and click events through
 * AdCollectUtils. On success it stores the video, wrapped in an AdVideoEntity stamped with the
 * current time. fetchCashVideo later hands out the first entry younger than 2 hours and drops the
 * older ones it passes. Closing the ad is announced by posting PreVideoAdCloseEvent on the default
 * EventBus.
 */
package com.qualavel.adlib.adcore.cache;

import com.jk.adqjp.video.AdVideoRequestFactory;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.jk.core.qjpsped.video.IAdVideoRequest;
import com.qualavel.adlib.utils.AdCollectUtils;
import com.qualavel.adlib.utils.ProbabilityProcessor;

import common.support.base.BaseApp;
import common.support.model.event.PreVideoAdCloseEvent;
import common.support.utils.LogToFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class PreLoadVideoManager {
    private static final String TAG = "pre_load_video";
    //默认超时时间 2小时
    private static final long CACHE_TIMEOUT = 1000 * 60 * 60 * 2;

    /**
     * Volatile, so the double-checked locking in init() publishes a fully built instance.
     */
    private static volatile PreLoadVideoManager adCachePoolManager;

    public static final String adPosition = "task_tongyong_2";

    /**
     * Secondary position reported with show and click events. It is read when those callbacks
     * fire, so the value it holds at that moment is what gets reported.
     */
    public String relayShowAdPosition;

    /**
     * Keyed by position. Each addAd call replaces the list for its key rather than appending to
     * it.
     */
    private Map<String, List<AdVideoEntity>> cacheVideoQueueMap = new HashMap<>();

    private boolean isClickReported;

    private PreLoadVideoManager() {
    }

    public static PreLoadVideoManager init() {
        if (adCachePoolManager == null) {
            synchronized (PreLoadVideoManager.class) {
                if (adCachePoolManager == null) {
                    adCachePoolManager = new PreLoadVideoManager();
                }
            }
        }
        return adCachePoolManager;
    }


    public void addAd(String adPosition, List<AdVideoEntity> baseAdList) {
        // adPosition must be non-null, since equals is called on it. Both branches replace any
        // earlier list for the key, so a new successful preload discards older cached videos for
        // the fixed position.
        if (adPosition.equals(PreLoadVideoManager.adPosition)) {
            cacheVideoQueueMap.remove(adPosition);
            cacheVideoQueueMap.put(PreLoadVideoManager.adPosition, baseAdList);
        } else {
            cacheVideoQueueMap.put(adPosition, baseAdList);
        }
    }

    /**
     * 获取缓存广告的信息
     *
     * @param adPosition 广告位的id
     */
    public AdVideoEntity fetchCashVideo(String adPosition) {
        //说明这个广告位有缓存数据
        List<AdVideoEntity> baseAdEntityList = cacheVideoQueueMap.get(adPosition);
        if (baseAdEntityList != null && baseAdEntityList.size() > 0) {
            Iterator<AdVideoEntity> baseAdIterator = baseAdEntityList.iterator();
            // Expired entries are removed as the scan passes them, then the first fresh one is
            // removed and returned. The method returns null when the list is missing, empty or
            // entirely expired.
            while (baseAdIterator.hasNext()) {
                AdVideoEntity baseAdEntity = baseAdIterator.next();
                if (!isOverdueAd(baseAdEntity)) {
                    baseAdIterator.remove();
                    return baseAdEntity;
                } else {
                    baseAdIterator.remove();
                }
            }
        }
        return null;
    }


    public boolean isHaveCache(String adPosition) {
        // Counts expired entries too, so fetchCashVideo can still return null after this returns
        // true.
        return cacheVideoQueueMap.get(adPosition) != null && !cacheVideoQueueMap.get(adPosition).isEmpty();
    }


    /**
     * Returns the number of positions that have a stored list, not the number of cached videos.
     */
    public int getCacheSize() {
        if (cacheVideoQueueMap != null) {
            return cacheVideoQueueMap.size();
        } else {
            return 0;
        }
    }

    /**
     * The entity must be non-null. Example: a video stored 2 h 1 min ago gives 7,260,000 ms, which
     * is above 7,200,000, so it is overdue.
     */
    private boolean isOverdueAd(AdVideoEntity adEntity) {
        return System.currentTimeMillis() - adEntity.getTimeSpan() > CACHE_TIMEOUT;
    }

    /**
     * Simply starts another preload.
     */
    private void startNextProcessor() {
        preLoadVideoToCache();
    }

    /**
     * 预加载广告
     */
    public void preLoadVideoToCache() {
        // ProbabilityProcessor chooses the channel that serves the fixed position. The same
        // channelBean is captured by every callback below for logging and reporting.
        ProbabilityProcessor strategy = new ProbabilityProcessor(adPosition);
        AdChannelBean channelBean = strategy.nextRequestChannel();
        IAdVideoRequest adVideoRequest = new AdVideoRequestFactory(channelBean, true);
        //收集 request 事件
        AdCollectUtils.collectAdEvent(adPosition, "", channelBean.getDspPositionCode(), channelBean.getRequests(), 0, 2, channelBean.getDspCode(), "request", null);
        adVideoRequest.requestAdVideo(BaseApp.getContext(), new AdVideoCallBack() {

            @Override
            public void onError(int code, String mErrorMsg) {
                LogToFile.write("adVideoInfo preLoadVideoToCache: ", "请求通用视频广告失败 channel =" + channelBean.getDspCode() + ";positionCode = " +
                        channelBean.getDspPositionCode() + "error info: code=" + code + ";message=" + mErrorMsg);
                // A failure is reported as a return event with a count of 1.
                AdCollectUtils.collectAdEvent(adPosition, "", channelBean.getDspPositionCode(),
                        1, 0, 2, channelBean.getDspCode(), "return", null);
            }

            @Override
            public void onADLoad() {//广告加载成功


            }

            @Override
            public void onADShow() {
                AdCollectUtils.collectAdEvent(adPosition, relayShowAdPosition, channelBean.getDspPositionCode(), 0, 0, 2, channelBean.getDspCode(), "show", null);
            }

            @Override
            public void onADClick() {
                AdCollectUtils.collectAdEvent(adPosition, relayShowAdPosition, channelBean.getDspPositionCode(), 0, 0, 2, channelBean.getDspCode(), "click", null);

            }

            @Override
            public void onADClose() {
                // Listeners of PreVideoAdCloseEvent learn that the preloaded video was closed.
                EventBus.getDefault().post(new PreVideoAdCloseEvent());
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADSuccess(Object videoInfo) {
                // Stamps the returned object with the current time so isOverdueAd can age it, then
                // replaces the list for the static adPosition with this single entry. The logged
                // size counts positions, not videos.
                AdVideoEntity videoAd = new AdVideoEntity();
                videoAd.setTimeSpan(System.currentTimeMillis());
                videoAd.setVideoObj(videoInfo);
                List<AdVideoEntity> adEntityList = new ArrayList<>();
                adEntityList.add(videoAd);
                addAd(adPosition, adEntityList);
                LogToFile.write("adVideoInfo: ",
                        "请求通用视频广告成功并加入缓存队列: channel =" + channelBean.getDspCode() + "positionCode = " + channelBean.getDspPositionCode() + ";视频缓存队列大小=" + cacheVideoQueueMap.size());
            }

            @Override
            public void showCommonAdVideo() {
            }

            @Override
            public void reqTimeOut() {
            }
        });

    }
}
