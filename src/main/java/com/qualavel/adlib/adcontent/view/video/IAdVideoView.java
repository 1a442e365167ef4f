/*
 * Callbacks an ad video screen gets over an ad's life: show, click, completion, close, errors and
 * play failure. It also gets cached-video and download events for TTRewardVideoOb, a daily-limit
 * notice, a failed fetch and video data.
 */
package com.qualavel.adlib.adcontent.view.video;

import com.qualavel.adlib.apiad.adsdkx.bean.ydao.YdaoVideoData;
import com.belratia.sdk.api.TTRewardVideoOb;

import common.support.base.IBaseView;

/**
 * 文件描述：广告视频
 **/
public interface IAdVideoView extends IBaseView {
    void onVideoShow();

    void onAdVideoError(int i, String s, int requestCode);

    void onAdVideoClose();

    void onAdVideoComplete();

    void onAdVideoClick();

    void onShowVideo(Object rewardObject);

    void onPlayFail();

    void onCSJRewardVideoCached(TTRewardVideoOb ttRewardVideoOb);

    void onCSJIdle();

    void onCSJDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onVideoHasLimit();//视频当日广告数量超过当日上限

    void onGetAdFail();

    void onGetYDVideoData(YdaoVideoData ydaoVideoData);

}
