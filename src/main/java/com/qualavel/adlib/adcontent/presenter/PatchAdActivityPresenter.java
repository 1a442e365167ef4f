/*
 * Fetches one patch ad for a task's ad position, hands it to an IPatchAdView, and records request,
 * return, show, click and callback events. initTaskInfo must run first, since the other methods
 * read taskInfo or processor. requestAd serves a cached ad if the pool has one. Otherwise it waits
 * for the processor's config and then tries channels one at a time through
 * startAdRequestProcessor, with each failure or time-out moving on to the next channel. The shared
 * isShowAd flag makes the view answered once, and surplus ads go to AdCachePoolManager;
 * dispatchRequestAd can instead route to a separate open-ad loader.
 */
package com.qualavel.adlib.adcontent.presenter;

import android.os.Handler;
import android.os.Looper;

import com.jk.adqjp.AdRequestImpl;
import com.jk.core.qjpsped.AdCallBack;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.AdRequest;
import com.jk.core.qjpsped.BaseAdEntity;
import com.qualavel.adlib.adcontent.view.patchad.IPatchAdView;
import com.qualavel.adlib.adcore.cache.AdCachePoolManager;
import com.qualavel.adlib.utils.AdCollectUtils;
import com.qualavel.adlib.utils.AdConfigUtils;
import com.qualavel.adlib.utils.AdUploadUtil;
import com.qualavel.adlib.utils.OpenAdHelper;
import com.qualavel.adlib.utils.ProbabilityProcessor;

import common.support.base.BaseApp;
import common.support.base.BasePresenter;
import common.support.model.TaskInfo;
import common.support.utils.LogToFile;

import java.util.List;

public class PatchAdActivityPresenter extends BasePresenter<IPatchAdView> {

    /**
     * Limits the collectAdData click report to the first click this presenter sees, while a click
     * event is still recorded on every click.
     */
    private boolean isClickReported = false;
    private TaskInfo taskInfo;
    private ProbabilityProcessor processor;
    /**
     * Set by the first outcome given to the view (an ad or null) and never cleared, so after that,
     * network successes go to the cache pool and no further channel is tried.
     */
    private boolean isShowAd = false;
    /**
     * Stamped on each requestAd call past the view and task check; checkTimeOut measures its 3000
     * ms budget from here, so time spent loading the config counts against it.
     */
    private long startRequestTime = 0;
    private static final long REQUEST_TIME_OUT = 3000;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter, so
     * time-out checks run on that thread.
     */
    private Handler mTimeOutHandler = new Handler();

    public void initTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
        // The processor belongs to this position and supplies the channel sequence that
        // nextRequestChannel steps through; calling initTaskInfo again replaces it with a new one.
        processor = new ProbabilityProcessor(taskInfo.adPositionId);
    }

    public void dispatchRequestAd() {
        // Reads taskInfo without a null check, so initTaskInfo must come first; when the open-ad
        // setting is active for this position, the regular channel walk is skipped entirely.
        if (AdConfigUtils.isOpenAdActive(taskInfo.adPositionId)) {
            requestOpenPatchAd();
        }else{
            requestAd();
        }
    }

    private void checkActivityTime() {
        long[] activityTime = {1572537600000L, 1572624000000L};
        long[] activityTime2 = {1573315200000L, 1573488000000L};
        long  currentTime = System.currentTimeMillis();
        // The first window includes its start instant and excludes its end, while the second
        // excludes both of its bounds.
        if((currentTime >= activityTime[0] && currentTime <activityTime[1]) || (currentTime > activityTime2[0] && currentTime < activityTime2[1])){
            requestOpenPatchAd();
        }else{
            requestAd();
        }
    }

    private void requestOpenPatchAd() {
        try {
            // Loads under the fixed key "open_tongyong" plus this position's id; success and
            // failure both end in onGetOpenAd, with null meaning no ad, so the view handles either
            // result in one place.
            new OpenAdHelper().loadOpenAd("open_tongyong", taskInfo.adPositionId, new OpenAdHelper.ILoadAdCallBack() {
                @Override
                public void onGetAd(BaseAdEntity adEntity) {
                    if (getView() != null) {
                        getView().onGetOpenAd(adEntity);
                    }
                }

                @Override
                public void onGetAdFail(int errorCode, String message) {
                    if (getView() != null) {
                        getView().onGetOpenAd(null);
                    }
                }
            });
        } catch (Exception e) {
            // An exception while starting the load is only printed; no fallback to requestAd
            // follows.
            e.printStackTrace();
        }
    }

    public void requestAd() {
        // Returns silently, so the view hears nothing when it is detached or the task is missing.
        if (getView() == null || taskInfo == null) {
            return;
        }
        startRequestTime = System.currentTimeMillis();
        // A cached ad is shown at once and sets isShowAd, so no network request or config load
        // starts.
        if (AdCachePoolManager.init().isHaveCache(taskInfo.adPositionId)) {
            BaseAdEntity adEntity = AdCachePoolManager.init().fetchAd(taskInfo.adPositionId);
            isShowAd = true;
            if (getView() != null) {
                getView().onGetAdInfo(adEntity);
            }
            return;
        }

        try {
            // A server config without channels ends the request at once with a null ad.
            processor.getAdConfig(noAdConfig -> {
                if (noAdConfig) {
                    onRequestFail();
                    return;
                }
                startAdRequestProcessor();
            });
        } catch (Exception e) {
        }
    }

    /**
     * Polls until the 3000 ms budget is spent. If channels run out 1200 ms after startRequestTime,
     * diffTime is 1800, so the check re-posts itself for 1800 ms later. At that point time is at
     * least 3000 and onRequestFail runs, which does nothing if an ad was shown in between.
     */
    private void checkTimeOut() {
        long time = System.currentTimeMillis() - startRequestTime;
        long diffTime = REQUEST_TIME_OUT - time;
        if (time >= REQUEST_TIME_OUT) {
            onRequestFail();
            return;
        }
        mTimeOutHandler.postDelayed(() -> checkTimeOut(), diffTime);
    }

    /**
     * Null reaches the view only when nothing has been delivered yet, so a failure after a shown
     * ad is ignored.
     */
    private void onRequestFail() {
        if (!isShowAd) {
            isShowAd = true;
            if (getView() != null) {
                getView().onGetAdInfo(null);
            }
        }
    }

    private void startAdRequestProcessor() {
        // Failures and time-outs below call back into this method, forming a chain that ends when
        // an ad is shown or the processor returns AD_CHANNEL_ERR.
        AdChannelBean adChannelBean = processor.nextRequestChannel();
        if (adChannelBean.getDspCode() == ProbabilityProcessor.AD_CHANNEL_ERR) {
            // No channel left: wait until the request time-out elapses, then report failure
            checkTimeOut();
            return;
        }
        LogToFile.write("adInfo: ", "请求贴片广告 channel =" + adChannelBean.getDspCode() + "positionCode = " + adChannelBean.getDspPositionCode());
        AdRequest adRequest = new AdRequestImpl(BaseApp.getContext(), adChannelBean);
        // The request event is recorded before the network call, and each response path records a
        // return event with the number of ads received.
        collectReqData(adChannelBean);
        adRequest.requestAd(new AdCallBack() {
            @Override
            public void reqSuccess(List<BaseAdEntity> entities) {
                collectResData(adChannelBean, entities == null ? 0 : entities.size());
                // Only the first success feeds the view; a success arriving after an ad or a null
                // result was already given is cached whole.
                if (!isShowAd) {
                    isShowAd = true;
                    onGetAdInfo(entities);
                } else {
                    AdCachePoolManager.init().addAd(taskInfo.adPositionId, entities);
                }
            }

            @Override
            public void reqFail(int errorCode, String errorMsg) {
                collectResData(adChannelBean, 0);
                adRequest.cancelCountDown();
                // Skipping when isTimeOut() is true leaves the advance to the reqTimeOut path
                // below, so one failing channel does not start two chains.
                if (!isShowAd && !adRequest.isTimeOut()) {
                    startAdRequestProcessor();
                }
            }

            // 贴片广告忽略超时时间
            @Override
            public void reqTimeOut() {
                // A single channel's time-out moves on instead of failing the request;
                // checkTimeOut's 3000 ms limit is reached only after the processor runs out of
                // channels.
                if (!isShowAd) {
                    startAdRequestProcessor();
                }
            }
        });
    }

    /**
     * Posts the first entity to the view on the main looper, so the view is touched on the main
     * thread whatever thread called back, and caches the rest. With three entities, one is shown
     * and two go to the pool; remove(0) changes the caller's list.
     */
    private void onGetAdInfo(List<BaseAdEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        BaseAdEntity adEntity = entities.get(0);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getView() == null) {
                return;
            }
            getView().onGetAdInfo(adEntity);
        });
        entities.remove(0);
        if (!entities.isEmpty()) {
            AdCachePoolManager.init().addAd(taskInfo.adPositionId, entities);
        }
    }

    private void collectReqData(AdChannelBean adChannelBean) {
        if (adChannelBean == null) {
            return;
        }
        // The request event carries the channel's request count and zero ads, with an empty second
        // position argument.
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, "", adChannelBean.getDspPositionCode(), adChannelBean.getRequests(),
                0, 3, adChannelBean.getDspCode(), "request", null);
    }

    private void collectResData(AdChannelBean adChannelBean, int amount) {
        if (adChannelBean == null) {
            return;
        }
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, "", adChannelBean.getDspPositionCode(), adChannelBean.getRequests(),
                amount, 3, adChannelBean.getDspCode(), "return", null);
    }

    /**
     * Besides the show event, this uploads the ad's type, channel, app code and place id through
     * AdUploadUtil.
     */
    public void collectShowData(BaseAdEntity entity) {
        if (entity == null) {
            return;
        }
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, taskInfo.adPositionId,
                entity.getAdPlaceId(), 0, 0, 3,
                entity.getAdChannel(), "show", entity);
        AdUploadUtil.uploadAdData(taskInfo.adPositionId, entity.getAdType(), entity.getAdChannel(),
                entity.getAdAppCode(), entity.getAdPlaceId());
    }

    /**
     * Open-ad events put "open_tongyong" first and the task position second, matching the key used
     * in requestOpenPatchAd.
     */
    public void collectOpenShowData(BaseAdEntity entity) {
        if (entity == null) {
            return;
        }
        AdCollectUtils.collectAdEvent("open_tongyong", taskInfo.adPositionId,
                entity.getAdPlaceId(), 0, 0, 3,
                entity.getAdChannel(), "show", entity);
    }



    public void collectOpenClickData(BaseAdEntity entity) {
        if (entity == null) {
            return;
        }
        AdCollectUtils.collectAdEvent("open_tongyong", taskInfo.adPositionId,
                entity.getAdPlaceId(), 0, 0, 3,
                entity.getAdChannel(), "click", entity);

    }

    /**
     * The click event is recorded every time; only the first click on this presenter also calls
     * collectAdData with the task's eventId.
     */
    public void collectClickData(BaseAdEntity entity) {
        if (entity == null) {
            return;
        }
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, taskInfo.adPositionId, entity.getAdPlaceId(),
                0, 0, 3, entity.getAdChannel(),
                "click", entity);
        if (!isClickReported) {
            isClickReported = true;
            AdCollectUtils.collectAdData(AdCollectUtils.AD_CLICK_REPORT_ACTION, 3, entity.getAdChannel(),
                    taskInfo.eventId, entity.getAdPlaceId());
        }
    }

    /**
     * Reports a click from channel data with a null entity and sends collectAdData
     * unconditionally, passing 1 where the entity version passes 3.
     */
    private void collectClickData(AdChannelBean adChannelBean) {
        if (adChannelBean == null) {
            return;
        }
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, taskInfo.adPositionId, adChannelBean.getDspPositionCode(),
                0, 0, 3, adChannelBean.getDspCode(),
                "click", null);

        AdCollectUtils.collectAdData(AdCollectUtils.AD_CLICK_REPORT_ACTION, 1,
                adChannelBean.getDspCode(), taskInfo.eventId,
                adChannelBean.getDspPositionCode());
    }

    /**
     * Unlike the other collectors it has no null check, so callers must pass a non-null entity.
     */
    public void collectCallbackData(BaseAdEntity entity) {
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, taskInfo.adPositionId, entity.getAdPlaceId(),
                0, 0, 3, entity.getAdChannel(),
                "callback", entity);
    }
}
