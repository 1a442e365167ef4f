/*
 * Fetches one patch ad for a position id given to initPositionId, which must run before requestAd,
 * and records request, return, show and click events. The cache pool is tried first. Otherwise the
 * processor's channels are requested one after another, each failure or time-out advancing to the
 * next, until one succeeds or they run out. When they run out, checkTimeOut reports null once 3000
 * ms have passed since requestAd. A shared isShowAd flag lets the view get a single answer, with
 * later ads cached; there is no open-ad route, no one-time click report and no upload.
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
import com.qualavel.adlib.utils.ProbabilityProcessor;

import common.support.base.BaseApp;
import common.support.base.BasePresenter;
import common.support.utils.LogToFile;

import java.util.List;

public class PatchAdPresenter extends BasePresenter<IPatchAdView> {
    private String mAdPositionId;
    private boolean isClickReported = false;
    private ProbabilityProcessor processor;
    /**
     * Once set by a shown ad or a null result it stays set, so later successes go into the cache
     * pool instead of the view.
     */
    private boolean isShowAd = false;
    private long startRequestTime = 0;
    private static final long REQUEST_TIME_OUT = 3000;
    /**
     * Bound to the looper of the constructing thread, where the time-out re-checks run.
     */
    private Handler mTimeOutHandler = new Handler();

    public void initPositionId(String positionId) {
        mAdPositionId = positionId;
        processor = new ProbabilityProcessor(mAdPositionId);
    }

    public void requestAd() {
        // The position id and processor come from initPositionId, so it must have run before this
        // call.
        if (getView() == null) {
            return;
        }
        startRequestTime = System.currentTimeMillis();
        if (AdCachePoolManager.init().isHaveCache(mAdPositionId)) {
            BaseAdEntity adEntity = AdCachePoolManager.init().fetchAd(mAdPositionId);
            isShowAd = true;
            if (getView() != null) {
                getView().onGetAdInfo(adEntity);
            }
            return;
        }

        try {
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
     * If channels run out 2500 ms after requestAd, diffTime is 500, and one re-post ends the wait.
     * From 3000 ms on, null goes to the view unless an ad was already shown.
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

    private void onRequestFail() {
        if (!isShowAd) {
            isShowAd = true;
            if (getView() != null) {
                getView().onGetAdInfo(null);
            }
        }
    }

    private void startAdRequestProcessor() {
        // Re-entered from reqFail and reqTimeOut, so channels are tried strictly one at a time
        // until one succeeds or AD_CHANNEL_ERR comes back.
        AdChannelBean adChannelBean = processor.nextRequestChannel();
        if (adChannelBean.getDspCode() == ProbabilityProcessor.AD_CHANNEL_ERR) {
            // No channel left: wait until the request time-out elapses, then report failure
            checkTimeOut();
            return;
        }
        LogToFile.write("adInfo: ", "请求贴片广告 channel =" + adChannelBean.getDspCode() + "positionCode = " + adChannelBean.getDspPositionCode());
        AdRequest adRequest = new AdRequestImpl(BaseApp.getContext(), adChannelBean);
        collectReqData(adChannelBean);
        adRequest.requestAd(new AdCallBack() {
            @Override
            public void reqSuccess(List<BaseAdEntity> entities) {
                collectResData(adChannelBean, entities == null ? 0 : entities.size());
                if (!isShowAd) {
                    isShowAd = true;
                    onGetAdInfo(entities);
                } else {
                    AdCachePoolManager.init().addAd(mAdPositionId, entities);
                }
            }

            @Override
            public void reqFail(int errorCode, String errorMsg) {
                collectResData(adChannelBean, 0);
                adRequest.cancelCountDown();
                // Moves on only while nothing is shown and this request has not timed out, leaving
                // the time-out case to reqTimeOut so two chains do not start.
                if (!isShowAd && !adRequest.isTimeOut()) {
                    startAdRequestProcessor();
                }
            }

            // 贴片广告忽略超时时间
            @Override
            public void reqTimeOut() {
                if (!isShowAd) {
                    startAdRequestProcessor();
                }
            }
        });
    }

    /**
     * The first entity goes to the view on the main looper and the rest are cached: of two
     * entities, one is shown and one is pooled.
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
            AdCachePoolManager.init().addAd(mAdPositionId, entities);
        }
    }

    private void collectReqData(AdChannelBean adChannelBean) {
        if (adChannelBean == null) {
            return;
        }
        AdCollectUtils.collectAdEvent(mAdPositionId, "", adChannelBean.getDspPositionCode(), adChannelBean.getRequests(),
                0, 3, adChannelBean.getDspCode(), "request", null);

    }

    private void collectResData(AdChannelBean adChannelBean, int amount) {
        if (adChannelBean == null) {
            return;
        }
        AdCollectUtils.collectAdEvent(mAdPositionId, "", adChannelBean.getDspPositionCode(), adChannelBean.getRequests(),
                amount, 3, adChannelBean.getDspCode(), "return", null);

    }

    public void collectShowData(BaseAdEntity entity) {
        if (entity == null) {
            return;
        }
        AdCollectUtils.collectAdEvent(mAdPositionId, mAdPositionId,
                entity.getAdPlaceId(), 0, 0, 3,
                entity.getAdChannel(), "show", entity);
    }

    /**
     * Records every click with no one-time report, unlike the activity presenter.
     */
    public void collectClickData(BaseAdEntity entity) {
        if (entity == null) {
            return;
        }
        AdCollectUtils.collectAdEvent(mAdPositionId, mAdPositionId,
                entity.getAdPlaceId(), 0, 0, 3,
                entity.getAdChannel(), "click", entity);

    }

    /**
     * Builds the click event from channel data, passing a null entity.
     */
    private void collectClickData(AdChannelBean adChannelBean) {
        if (adChannelBean == null) {
            return;
        }
        AdCollectUtils.collectAdEvent(mAdPositionId, mAdPositionId, adChannelBean.getDspPositionCode(),
                0, 0, 3, adChannelBean.getDspCode(),
                "click", null);

    }
}
