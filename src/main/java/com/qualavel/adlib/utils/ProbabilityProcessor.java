/*
 * Chooses ad channels for one position by weighted random draw. getAdConfig fetches the position's
 * channel list from the server, falls back to a bundled default config, and reports through
 * ProcessCallback whether a config exists. Each nextRequestChannel call then draws one channel by
 * its probability weight and removes it. Repeated calls therefore never return the same channel
 * twice.
 */
package com.qualavel.adlib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jk.core.qjpsped.AdChannelBean;
import com.lzy.okgo.model.HttpParams;
import com.qualavel.adlib.R;
import com.qualavel.adlib.bean.AdConfig;
import com.qualavel.adlib.bean.AdData;
import com.qualavel.adlib.bean.AdDataRealTime;

import common.support.base.BaseApp;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.LogToFile;
import common.support.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ProbabilityProcessor {
  /**
   * Sentinel dsp code returned when no channel can be drawn.
   */
  public static final int AD_CHANNEL_ERR = -1;
  private String mAdPositionId;
  /**
   * Channels still available to draw; loadConfig fills it and nextRequestChannel shrinks it.
   */
  private List<AdChannelBean> mCurRandomList;
  private ProcessCallback processCallback;

  public ProbabilityProcessor(String mAdPositionId) {
    this.mAdPositionId = mAdPositionId;
    mCurRandomList = new ArrayList<>();
  }

  /**
   * The callback runs once the fetch settles. With an empty position id it gets false at once and
   * the list stays empty, so the first draw yields AD_CHANNEL_ERR.
   */
  public void getAdConfig(ProcessCallback callback) {
    this.processCallback = callback;
    if (TextUtils.isEmpty(mAdPositionId)) {
      if (processCallback != null) {
        processCallback.finish(false);
      }
      return;
    }
    AdCollectUtils.reportRequestAdConfig();
    CQRequestTool.getAdConfig(BaseApp.getContext(), AdDataRealTime.class,
        mAdPositionId,
        new NetUtils.OnGetNetDataListener() {
          @Override
          public HttpParams onParams(HttpParams params) {
            return params;
          }

          @Override
          public void onSuccess(Object object) {
            // A non-null response of another type is handled like a failure, which leads to the
            // local default config.
            if (object != null && object instanceof AdDataRealTime) {
              AdDataRealTime adData = (AdDataRealTime) object;
              loadConfig(adData);
              AdCollectUtils.reportResponseAdConfig("0");
            } else {
              loadConfig(null);
              AdCollectUtils.reportResponseAdConfig("1");
            }
          }

          @Override
          public void onFail(int i, String msg, Object object) {
            loadConfig(null);
            AdCollectUtils.reportResponseAdConfig("1");
          }
        });
  }

  /**
   * Maps the drawn code to the first bean with that dsp code, so channels sharing a code are taken
   * one per call.
   */
  public AdChannelBean nextRequestChannel() {
    if (mCurRandomList.isEmpty()) return new AdChannelBean(AD_CHANNEL_ERR);
    AdChannelBean adChannelBean = null;
    int code = calRandom(mCurRandomList);
    for (AdChannelBean bean : mCurRandomList) {
      if (code == bean.getDspCode()) {
        adChannelBean = bean;
        break;
      }
    }

    if (adChannelBean == null) return new AdChannelBean(AD_CHANNEL_ERR);
    mCurRandomList.remove(adChannelBean);
    return adChannelBean;
  }

  @Deprecated
  private void loadConfig() {
    AdData adData = AdConfigUtils.getAdConfig();
    if (adData == null) return;
    List<AdConfig> configList = adData.getData();
    if (configList == null || configList.isEmpty()) {
      return;
    }
    for (AdConfig adConfig : configList) {
      if (mAdPositionId.equals(adConfig.getCode())) {
        if (adConfig.getConfigList() != null) mCurRandomList.addAll(adConfig.getConfigList());
        break;
      }
    }
    if (mCurRandomList.isEmpty()) {
      getLocalDefaultConfigList();
    }
  }

  /**
   * A server config with an empty channel list means no ads for the position: finish(true) is
   * called without the local fallback. A missing config or a failed fetch falls back to the
   * bundled default before finish(false).
   */
  private void loadConfig(AdDataRealTime adData) {
    if (adData != null && adData.getData() != null) {
      AdConfig adConfig = adData.getData();
      if (adConfig.getConfigList() != null && adConfig.getConfigList().size() > 0) {
        mCurRandomList.addAll(adConfig.getConfigList());
      }else{
        processCallback.finish(true);
        return;
      }
    }
    if (mCurRandomList.isEmpty()) {
      getLocalDefaultConfigList();
    }
    if (processCallback != null) {
      processCallback.finish(false);
    }
  }

  //读取本地默认配置
  private void getLocalDefaultConfigList() {
    try {
      LogToFile.write("adInfo: ", "广告位:" + mAdPositionId + " 的配置为空，读取本地配置");
      InputStream inputStream =
          BaseApp.getContext().getResources().openRawResource(R.raw.fast_ad_default_config);
      String defaultAdConfig = StringUtils.loadRaw(inputStream);
      if (TextUtils.isEmpty(defaultAdConfig)) return;
      Gson gson = new Gson();
      AdData adData = gson.fromJson(defaultAdConfig, AdData.class);
      if (adData == null || adData.getData() == null || adData.getData().isEmpty()) return;
      for (AdConfig adConfig : adData.getData()) {
        if (mAdPositionId.equals(adConfig.getCode())) {
          // Channels loaded here are flagged as local, which AdRequestHelper reports when showing
          // their ads.
          for (AdChannelBean adChannelBean : adConfig.getConfigList()) {
            adChannelBean.setLocalAd(true);
          }
          mCurRandomList.addAll(adConfig.getConfigList());
          break;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Each channel's share is its probability divided by the sum. Example: weights 30 and 70 give
   * shares 0.3 and 0.7; a random value of 0.5 misses (0, 0.3), falls in (0.3, 1.0), and returns
   * the second code. A zero sum divides by 1, so all-zero weights match nothing. A single channel
   * is then still returned, but two or more yield AD_CHANNEL_ERR.
   */
  private int calRandom(List<AdChannelBean> configList) {
    if (configList == null || configList.isEmpty()) return AD_CHANNEL_ERR;
    double random = Math.random();
    double totalProbability = getTotalProbability(configList) == 0.0D ? 1.0D : getTotalProbability(configList);
    double currentProbability = 0.0;
    double share = 0.0D;

    for (int i = 0; i < configList.size(); i++) {
      AdChannelBean config = configList.get(i);
      share = StringUtils.parseDouble(config.getProbability()) / totalProbability;
      if (random > currentProbability && random < currentProbability + share) {
        return config.getDspCode();
      }

      currentProbability += share;
    }

    if (configList.size() == 1) {
      return configList.get(0).getDspCode();
    }

    return AD_CHANNEL_ERR;
  }

  private double getTotalProbability(List<AdChannelBean> configList) {
    double total = 0.0D;
    for (AdChannelBean config : configList) {
      total += StringUtils.parseDouble(config.getProbability());
    }
    return total;
  }

  /**
   * Returns the live draw list, not a copy.
   */
  public List<AdChannelBean> getConfigList() {
    return mCurRandomList;
  }
}
