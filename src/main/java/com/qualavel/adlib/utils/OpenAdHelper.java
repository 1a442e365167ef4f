/*
 * Loads one splash ad for a position and reports request and return events. loadOpenAd stores the
 * position and callback. requestOpenAd then either serves a pooled ad, or fetches the channel
 * config and tries drawn channels one at a time, moving on after a failure or timeout. hasCallback
 * makes the caller hear at most once, success or failure; ads that arrive afterwards are pooled.
 */
package com.qualavel.adlib.utils;

import android.os.Handler;
import android.os.Looper;

import com.jk.adqjp.AdRequestImpl;
import com.jk.core.qjpsped.AdCallBack;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.AdRequest;
import com.jk.core.qjpsped.BaseAdEntity;
import com.qualavel.adlib.adcore.cache.AdCachePoolManager;
import com.qualavel.adlib.adcore.reuqest.feed.AdRequestType;

import common.support.base.BaseApp;

import java.util.List;

public class OpenAdHelper {
  public static final String OPEN_COMMON_POSITION = "open_tongyong";
  private String mOpenAdPosition = OPEN_COMMON_POSITION;
  private ILoadAdCallBack mCallback;
  private boolean hasCallback;
  private ProbabilityProcessor mProcessor;
  private String mRealPosition;

  /**
   * requestOpenAd depends on the ProbabilityProcessor created here for the new position, so the
   * processor is set up before the request starts.
   */
  public void loadOpenAd(String adPosition, String realPosition, ILoadAdCallBack callback) {
    this.mOpenAdPosition = adPosition;
    this.mCallback = callback;
    mProcessor = new ProbabilityProcessor(mOpenAdPosition);
    this.mRealPosition = realPosition;
    requestOpenAd();
  }

  public void requestOpenAd() {
    if (AdCachePoolManager.init().isHaveCache(mOpenAdPosition)) {
      callbackSuccess(AdCachePoolManager.init().fetchAd(mOpenAdPosition));
    } else {
      try {
        mProcessor.getAdConfig(noAdConfig -> {
          if (noAdConfig) {
            callbackFail(0, "");
          } else {//流量分发
            startAdRequestProcessor();
          }
        });
      } catch (Exception e) {
        //do nothing
      }
    }
  }

  private void startAdRequestProcessor() {
    AdChannelBean adChannelBean = mProcessor.nextRequestChannel();
    if (adChannelBean.getDspCode() == ProbabilityProcessor.AD_CHANNEL_ERR) {
      callbackFail(0, "");
      return;
    }
    AdRequest adRequest = new AdRequestImpl(BaseApp.getContext(),
        adChannelBean, AdRequestType.REQUEST_TYPE_SPLASH);
    collectReqData(adChannelBean);
    adRequest.setSize(540, 800);
    adRequest.requestAd(new AdCallBack() {
      @Override
      public void reqSuccess(List<BaseAdEntity> list) {
        collectResData(adChannelBean, list == null ? 0 : list.size());

        // Once the caller has a result, later successes are pooled under the same position.
        if (!hasCallback) {
          onGetAdInfo(list);
        } else {
          AdCachePoolManager.init().addAd(mOpenAdPosition, list);
        }
      }

      @Override
      public void reqFail(int i, String s) {
        collectResData(adChannelBean, 0);
        adRequest.cancelCountDown();
        // The isTimeOut check skips a retry for a timed-out request, because reqTimeOut already
        // retries in that case.
        if (!hasCallback && !adRequest.isTimeOut()) {
          startAdRequestProcessor();
        }
      }

      @Override
      public void reqTimeOut() {
        if (!hasCallback) {
          startAdRequestProcessor();
        }
      }
    });
  }

  /**
   * The first ad reaches the callback on the main thread; any remaining ads are pooled.
   */
  private void onGetAdInfo(List<BaseAdEntity> baseAdEntities) {
    if (baseAdEntities == null || baseAdEntities.isEmpty()) return;

    BaseAdEntity adEntity = baseAdEntities.get(0);
    new Handler(Looper.getMainLooper()).post(() -> {
      callbackSuccess(adEntity);
    });

    baseAdEntities.remove(0);
    if (!baseAdEntities.isEmpty()) {
      AdCachePoolManager.init().addAd(mOpenAdPosition, baseAdEntities);
    }
  }

  private void collectReqData(AdChannelBean adChannelBean) {
    if (adChannelBean == null) return;
    AdCollectUtils.reportAdEvent(mOpenAdPosition, mRealPosition, adChannelBean.getDspPositionCode(),
        adChannelBean.getRequests(), 0, 3, adChannelBean.getDspCode(), "request", null, "1");
  }

  private void collectResData(AdChannelBean adChannelBean, int count) {
    if (adChannelBean == null) return;
    AdCollectUtils.reportAdEvent(mOpenAdPosition, mRealPosition, adChannelBean.getDspPositionCode(),
        adChannelBean.getRequests(), count, 3, adChannelBean.getDspCode(), "return", null, "1");
  }

  public void collectShowData(BaseAdEntity baseAdEntity) {
    //展示
  }

  public void collectClickData(BaseAdEntity baseAdEntity) {

  }

  /**
   * Both this and callbackFail set hasCallback, so whichever runs first wins and later calls are
   * dropped. Nothing is marked while the callback is null.
   */
  private void callbackSuccess(BaseAdEntity baseAdEntity) {
    if (mCallback != null && !hasCallback) {
      hasCallback = true;
      mCallback.onGetAd(baseAdEntity);
    }

  }

  private void callbackFail(int code, String msg) {
    if (mCallback != null && !hasCallback) {
      hasCallback = true;
      mCallback.onGetAdFail(code, msg);
    }
  }

  public interface ILoadAdCallBack {
    void onGetAd(BaseAdEntity baseAdEntity);

    void onGetAdFail(int code, String msg);
  }
}
