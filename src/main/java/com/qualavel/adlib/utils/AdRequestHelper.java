/*
 * Loads one feed ad for a position and reports analytics events for it. requestAd first serves an
 * ad from the cache pool. Without a cached ad, it has ProbabilityProcessor fetch the position's
 * channel config, and startAdRequestProcessor then requests from one drawn channel at a time,
 * moving to the next channel on failure or timeout. The isShowAd flag is shared by all these
 * callbacks: once the listener has received an ad or null, later responses are pooled instead. The
 * collect methods let the caller report show and click events under the same position ids.
 */
package com.qualavel.adlib.utils;

import android.os.Handler;
import android.os.Looper;

import com.jk.adqjp.AdRequestImpl;
import com.jk.core.qjpsped.AdCallBack;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.AdRequest;
import com.jk.core.qjpsped.BaseAdEntity;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.qualavel.adlib.adcore.cache.AdCachePoolManager;
import com.qualavel.adlib.adcore.reuqest.feed.AdRequestType;
import com.belratia.sdk.api.TTFeedOb;

import common.support.base.BaseApp;

import java.util.List;

public class AdRequestHelper {
  private ProbabilityProcessor mProcessor;
  private AdRequestListener mListener;
  private String mAdPositionId;
  /**
   * Set once a result has gone to the listener; after that, channel responses fill the cache pool
   * instead of calling the listener again.
   */
  private boolean isShowAd = false;
  private boolean mIsPreLoad = false;
  private AdChannelBean adChannelBean;
  /**
   * Passed to AdRequestImpl for every channel request, so setRequestType must be called before
   * requestAd to take effect.
   */
  private int requestType = AdRequestType.REQUEST_TYPE_FEED;

  /**
   * Sent with the position id in every reported event; set it before requestAd so request events
   * carry it.
   */
  private String realPosition;

  public void requestAd(String adPositionId, boolean isPreLoad, AdRequestListener listener) {
    this.mListener = listener;
    this.mAdPositionId = adPositionId;
    mProcessor = new ProbabilityProcessor(mAdPositionId);
    mIsPreLoad = isPreLoad;
    //优先查找缓存
    if (AdCachePoolManager.init().isHaveCache(mAdPositionId)) {
      BaseAdEntity adEntity = null;
      // Preload reads the pooled ad with getCacheAd and a normal load uses fetchAd; in both cases
      // the listener is called synchronously on this thread.
      if (mIsPreLoad) {
        adEntity = AdCachePoolManager.init().getCacheAd(mAdPositionId);
      } else {
        adEntity = AdCachePoolManager.init().fetchAd(mAdPositionId);
      }
      isShowAd = true;
      if (mListener != null) {
        mListener.onRequestSuccess(adEntity);
      }
    } else {
      try {
        // noAdConfig is true when the server config lists no channels; the listener then gets null
        // and no request is made.
        mProcessor.getAdConfig(noAdConfig -> {
          if (noAdConfig) {
            if (mListener != null) {
              mListener.onRequestSuccess(null);
            }
          } else {//流量分发
            startAdRequestProcessor();
          }
        });
      } catch (Exception e) {
        //do nothing
      }
    }
  }

  public void setRequestType(int type) {
    this.requestType = type;
  }

  public void setRealPosition(String realPosition) {
    this.realPosition = realPosition;
  }

  /**
   * Each draw removes the drawn channel, so every retry below moves to a different channel.
   * Example: with channels A and B, A fails and B times out; the third draw finds the list empty,
   * returns AD_CHANNEL_ERR, and the listener receives null.
   */
  private void startAdRequestProcessor() {
    adChannelBean = mProcessor.nextRequestChannel();
    if (adChannelBean.getDspCode() == ProbabilityProcessor.AD_CHANNEL_ERR) {
      if (mListener != null) {
        mListener.onRequestSuccess(null);
      }
      isShowAd = true;
      return;
    }
    AdRequest adRequest = new AdRequestImpl(BaseApp.getContext(), adChannelBean, requestType);
    collectReqData(adChannelBean);
    adRequest.requestAd(new AdCallBack() {
      @Override
      public void reqSuccess(List<BaseAdEntity> list) {
        if (list == null) {
          collectResData(adChannelBean, 0);
        } else {
          collectResData(adChannelBean, list.size());
        }
        // Only the first successful response reaches the listener; responses that arrive after a
        // result was given are pooled for later requests.
        if (!isShowAd) {
          isShowAd = true;
          onGetAdInfo(list);
          AdCollectUtils.reportAdShowType(adChannelBean.isLocalAd());
        } else {
          AdCachePoolManager.init().addAd(mAdPositionId, list);
        }
      }

      @Override
      public void reqFail(int i, String s) {
        collectResData(adChannelBean, 0);
        adRequest.cancelCountDown();
        // The isTimeOut check skips the retry for a timed-out request, because reqTimeOut retries
        // in that case.
        if (!isShowAd && !adRequest.isTimeOut()) {
          startAdRequestProcessor();
        }
      }

      @Override
      public void reqTimeOut() {
        if (!isShowAd) {
          startAdRequestProcessor();
        }
      }
    });
  }

  private void collectReqData(AdChannelBean adChannelBean) {
    if (adChannelBean == null) return;
    AdCollectUtils.reportAdEvent(mAdPositionId, realPosition, adChannelBean.getDspPositionCode(),
        adChannelBean.getRequests(), 0, 1, adChannelBean.getDspCode(), "request", null, "1");
  }

  private void collectResData(AdChannelBean adChannelBean, int count) {
    if (adChannelBean == null) return;
    AdCollectUtils.reportAdEvent(mAdPositionId, realPosition, adChannelBean.getDspPositionCode(),
        adChannelBean.getRequests(), count, 1, adChannelBean.getDspCode(), "return", null, "1");
  }

  /**
   * Reports a show event and uploads the ad's type, channel, app code and place id; call it when
   * the ad is displayed.
   */
  public void collectShowData(BaseAdEntity baseAdEntity) {
    if (baseAdEntity == null) return;
    AdCollectUtils.reportAdEvent(mAdPositionId, realPosition, baseAdEntity.getAdPlaceId(), 0, 0, 1,
        baseAdEntity.getAdChannel(), "show", baseAdEntity, "1");
    AdUploadUtil.uploadAdData(mAdPositionId, baseAdEntity.getAdType(), baseAdEntity.getAdChannel(),
        baseAdEntity.getAdAppCode(), baseAdEntity.getAdPlaceId());
  }

  public void collectCallbackData(BaseAdEntity baseAdEntity) {
  }

  public void collectClickData(BaseAdEntity baseAdEntity) {
    if (baseAdEntity == null) return;
    AdCollectUtils.reportAdEvent(mAdPositionId, realPosition, baseAdEntity.getAdPlaceId(), 0, 0, 1,
        baseAdEntity.getAdChannel(), "click", baseAdEntity, "1");
  }

  /**
   * Reports a click from channel data alone, with an empty real position.
   */
  private void collectClickData(AdChannelBean adChannelBean) {
    if (adChannelBean == null) return;
    AdCollectUtils.reportAdEvent(mAdPositionId, "", adChannelBean.getDspPositionCode(),
        0, 0, 1, adChannelBean.getDspCode(), "click", null, "1");
  }

  /**
   * For a preload, the whole list goes to the pool, including the first ad given to the listener,
   * and the listener runs on the current thread. Otherwise the first ad is posted to the main
   * thread and only the rest are pooled. For example, three ads give one to the listener and two
   * to the pool.
   */
  private void onGetAdInfo(List<BaseAdEntity> baseAdEntities) {
    if (baseAdEntities == null || baseAdEntities.isEmpty()) return;

    if (mIsPreLoad) {//预加载
      AdCachePoolManager.init().addAd(mAdPositionId, baseAdEntities);
      if (mListener != null) {
        mListener.onRequestSuccess(baseAdEntities.get(0));
      }
    } else {
      BaseAdEntity adEntity = baseAdEntities.get(0);
      new Handler(Looper.getMainLooper()).post(() -> {
        if (mListener != null) {
          mListener.onRequestSuccess(adEntity);
        }
      });

      // Removes the ad from the list handed over by the channel callback, so only the leftover ads
      // are pooled.
      baseAdEntities.remove(0);
      if (!baseAdEntities.isEmpty()) {
        AdCachePoolManager.init().addAd(mAdPositionId, baseAdEntities);
      }
    }
  }

  public interface AdRequestListener {
    void onRequestSuccess(BaseAdEntity adEntity);
  }

  /**
   * Only onVideoLoad is forwarded, to collectCallbackData for the given ad.
   */
  public TTFeedOb.VideoObListener getTTVideoListener(BaseAdEntity baseAdEntity) {
    return new TTFeedOb.VideoObListener() {
      @Override
      public void onVideoObStartPlay(TTFeedOb ob) {

      }

      @Override
      public void onVideoObPaused(TTFeedOb ob) {

      }

      @Override
      public void onVideoObContinuePlay(TTFeedOb ob) {

      }

      @Override
      public void onVideoObComplete(TTFeedOb ob) {

      }

      @Override
      public void onVideoLoad(TTFeedOb ob) {
        collectCallbackData(baseAdEntity);
      }

      @Override
      public void onVideoError(int errorCode, int extraCode) {

      }

      @Override
      public void onProgressUpdate(long current, long duration) {

      }
    };
  }

  /**
   * Returns a listener whose callbacks take no action.
   */
  public NativeADMediaListener getGDTVideoListener() {
    return new NativeADMediaListener() {
      @Override
      public void onVideoInit() {

      }

      @Override
      public void onVideoLoading() {

      }

      @Override
      public void onVideoReady() {

      }

      @Override
      public void onVideoStart() {

      }

      @Override
      public void onVideoPause() {

      }

      @Override
      public void onVideoCompleted() {

      }

      @Override
      public void onVideoError(AdError adError) {

      }

      @Override
      public void onVideoLoaded(int i) {

      }

      @Override
      public void onVideoStop() {

      }

      @Override
      public void onVideoClicked() {

      }

      @Override
      public void onVideoResume() {

      }
    };
  }
}
