/*
 * Finds a rewarded video for a task's ad position and hands it to the attached view, trying three
 * sources in turn. It first uses a video preloaded in the cache for that position. Next it asks ad
 * channels one after another, taken from a weighted configuration. Last it uses a shared preloaded
 * entry under the key task_tongyong_2. initTask must run before requestAd, because requestAd, the
 * channel loop and the reporting helpers all read taskInfo and processor; the isShowAd flag shared
 * by the callbacks decides whether a loaded video is shown or stored in the position's cache.
 */
package com.qualavel.adlib.adcontent.presenter;

import android.app.Activity;
import android.content.Context;

import com.jk.adqjp.video.AdVideoRequestFactory;
import com.jk.core.qjpsped.AdChannelBean;
import com.jk.core.qjpsped.video.AdVideoCallBack;
import com.jk.core.qjpsped.video.IAdVideoRequest;
import com.qualavel.adlib.adcontent.view.video.IAdVideoView;
import com.qualavel.adlib.adcore.cache.AdVideoEntity;
import com.qualavel.adlib.adcore.cache.PreLoadVideoManager;
import com.qualavel.adlib.adcore.tonw.TonWanVideoAdapter;
import com.qualavel.adlib.apiad.adsdkx.AdVideoErrorCode;
import com.qualavel.adlib.interfaces.AdChannelType;
import com.qualavel.adlib.utils.AdCollectUtils;
import com.qualavel.adlib.utils.AdUploadUtil;
import com.qualavel.adlib.utils.ProbabilityProcessor;

import common.support.base.BasePresenter;
import common.support.model.TaskInfo;
import common.support.model.config.ParameterConfig;
import common.support.model.event.PreVideoAdCloseEvent;
import common.support.utils.ConfigUtils;
import common.support.utils.LogToFile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdVideoPresenter extends BasePresenter<IAdVideoView> {

    //请求超时的次数
    protected int timeOutCount = 0;
    //超过3次则调用缓存广告
    private static final int totalADRequestTimeOut = 3;
    /**
     * Set by the first click, so the click action report is sent once per presenter while the
     * click event itself is still collected on every click.
     */
    private boolean isClickReported;
    private ProbabilityProcessor processor;
    private IAdVideoView adVideoView;
    private TaskInfo taskInfo;
    private int goldType;
    /**
     * Once true, later onADSuccess results are cached instead of shown and timeouts stop starting
     * new channel rounds; nothing in this class sets it back to false.
     */
    private boolean isShowAd = false;//是否已经展示过广告
    /**
     * Holds the request for the current channel; it is replaced on each round, so removeCallBack
     * only reaches the latest request.
     */
    private IAdVideoRequest adVideoRequest;

    /**
     * Captures the current view and the task, and builds the probability processor keyed by the
     * task's ad position; the later request and reporting methods read these fields.
     */
    public void initTask(TaskInfo taskInfo, int goldType) {
        this.adVideoView = getView();
        this.taskInfo = taskInfo;
        this.goldType = goldType;
        processor = new ProbabilityProcessor(taskInfo.adPositionId);
    }

    /**
     * Does nothing without a view or a task. A cached video for the position is shown at once;
     * otherwise the channel weight configuration is loaded, which leads either to the limit
     * callback or to the first channel round.
     */
    public void requestAd() {
        if (getView() == null || taskInfo == null) {
            return;
        }
        if (PreLoadVideoManager.init().isHaveCache(taskInfo.adPositionId)) {
            //缓存队列里面有该广告
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("开始抓取缓存队列 激励视频 adPlaceId:").append(taskInfo.adPositionId);
            LogToFile.write("adVideoInfo",
                    "开始抓取缓存队列 激励视频 adPositionId = " + taskInfo.adPositionId);
            AdVideoEntity entity = PreLoadVideoManager.init().fetchCashVideo(taskInfo.adPositionId);
            // In that case no channel is queried; the shared cached ad is tried instead.
            if (entity == null) {//已经过期了或者不存在
                handleCommonVideoAd();
                return;
            }
            if (getView() != null) {
                getView().onShowVideo(entity.getVideoObj());
                return;
            }
            // Reached only when a cached entry was fetched but the view has since gone; after
            // logging, the method goes on to request the channel configuration.
            StringBuilder sb = new StringBuilder();
            sb.append("缓存队列 激励视频 adPositionId = ").append(taskInfo.adPositionId).append(">>>已过期");
            LogToFile.write("adVideoInfo",
                    "缓存队列 激励视频 adPositionId = " + taskInfo.adPositionId + ">>>已过期");
        }
        try {
            // The flag is true when no ad configuration applies; the view then gets the limit
            // callback and no channel is requested.
            processor.getAdConfig(noAdConfig -> {//获取多渠道权重配置
                if (noAdConfig) {
                    if (adVideoView != null) {
                        adVideoView.onVideoHasLimit();//如果超出次数则直接回调此处，停止所有的处理流程
                    }
                } else {
                    startAdRequestProcessor();//开启第一轮的轮询
                }
            });
        } catch (Exception e) {
        }
    }

    //开始按照优先级去轮询
    private void startAdRequestProcessor() {
        // Each call takes the next channel from the processor; a DSP code equal to AD_CHANNEL_ERR
        // marks that every configured channel has been tried.
        final AdChannelBean adChannelBean = processor.nextRequestChannel();
        if (adChannelBean.getDspCode() == ProbabilityProcessor.AD_CHANNEL_ERR) {
            // The previous request's callback is detached before falling back to the shared cached
            // ad.
            if (adVideoRequest != null) {
                ((AdVideoRequestFactory) adVideoRequest).removeCallBack();
            }

            LogToFile.write("adVideoInfo", "该位置的广告视频全部轮询完毕并且无任何广告,准备调用缓存里的通用广告展现>>> adPositionId = " + taskInfo.adPositionId);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("该位置的广告视频全部轮询完毕并且无任何广告,准备调用缓存里的通用广告展现>>> adPositionId = ")
                    .append(taskInfo.adPositionId);
            // Resetting the count and setting isShowAd stops a pending timeout from starting
            // another round and sends later successes to the cache.
            timeOutCount = 0;
            isShowAd = true;
            handleCommonVideoAd();//如果没有进行配置则直接调用全局缓存广告
            return;
        }
        //请求广告 并且上报广告事件
        StringBuilder sb = new StringBuilder();//激励视频
        sb.append("channel = ").append(adChannelBean.getDspCode()).append(" ").append("placeId = ")
                .append(adChannelBean.getDspPositionCode()).append(";adPosition=").append(taskInfo.adPositionId);
        LogToFile.write("adVideoInfo: ", "开始请求视频广告： channel =" + adChannelBean.getDspCode()
                + ";positionCode = " + adChannelBean.getDspPositionCode() + ";adPositionId=" + taskInfo.adPositionId);

        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        this.adVideoRequest = new AdVideoRequestFactory(adChannelBean, false);
        if (adVideoRequest != null) {
            collectReqData(adChannelBean);
            // The configured minimum playback time is applied only to the two CPC channel types,
            // and only when adTime is positive.
            if (parameterConfig != null && parameterConfig.adTime > 0
                    && (adChannelBean.getDspCode() == AdChannelType.ADCHANEL_CPC || adChannelBean.getDspCode() == AdChannelType.ADCHANNEL_ASKBID_CPC)) {
                //设置CPC广告的最小播放时长
                ((AdVideoRequestFactory) adVideoRequest).setCpcCountdown(parameterConfig.adTime);
            }
            // The view is cast to Context, so the attached view must itself be a Context, such as
            // an Activity.
            adVideoRequest.requestAdVideo((Context) adVideoView, new AdVideoCallBack() {
                @Override
                public void onError(int code, String errMsg) {
                    // Only an empty response is reported, as a failed return; other error codes
                    // are neither reported nor move on to the next channel.
                    if (code == AdVideoErrorCode.ADVIDEO_RESPONSE_NULL) {
                        collectResData(adChannelBean, 0);
                    }
                }

                @Override
                public void reqTimeOut() {
                    // Example: the first three timeouts raise the count to 1, 2 and 3, and each
                    // one starts the next channel. The fourth makes it 4, which exceeds 3, so the
                    // callback is removed and the shared cached ad is used.
                    timeOutCount++;
                    if (!isShowAd && timeOutCount > totalADRequestTimeOut) {
                        ((AdVideoRequestFactory) adVideoRequest).removeCallBack();

                        timeOutCount = 0;
                        isShowAd = true;
                        handleCommonVideoAd();//如果没有进行配置则直接调用全局缓存广告
                        return;
                    }
                    // Once a video has been shown or the fallback chosen, a timeout changes
                    // nothing beyond the count.
                    if (!isShowAd) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("该激励视频3s 超时：channel = ").append(adChannelBean.getDspCode())
                                .append(" ").append("placeId = ").append(adChannelBean.getDspPositionCode())
                                .append(";adPosition=").append(taskInfo.adPositionId);
                        LogToFile.write("adVideoInfo",
                                "该激励视频3s 超时：channel = " + adChannelBean.getDspCode() + ";placeId = "
                                        + adChannelBean.getDspPositionCode() + ";adPosition=" + taskInfo.adPositionId);
                        startAdRequestProcessor();//如果第一次广告请求超时 直接请求第二个渠道，
                    }
                }

                @Override
                public void onADShow() {
                    collectShowData(adChannelBean);
                    if (adVideoView != null) {
                        adVideoView.onVideoShow();
                    }
                }

                @Override
                public void onADClick() {
                    if (adVideoView != null) {
                        adVideoView.onAdVideoClick();
                    }
                    collectClickData(adChannelBean);
                }

                @Override
                public void onADClose() {
                    // A close is broadcast on the default EventBus rather than passed to the view.
                    EventBus.getDefault().post(new PreVideoAdCloseEvent());
                }

                @Override
                public void onADSuccess(Object o) {
                    // Only the first success is shown, and the show type is reported using whether
                    // the channel is a local ad.
                    if (!isShowAd) {//第一次加载成功
                        isShowAd = true;
                        if (getView() != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("adVideoInfo onShowVideo positionId:")
                                    .append(adChannelBean.getDspPositionCode());

                            getView().onShowVideo(o);//立即调用展现
                            AdCollectUtils.reportAdShowType(adChannelBean.isLocalAd());
                        }
                    } else {//一次失败，但是瞬间就返回成功了，进入缓存队列
                        // A video arriving after one was already shown, or after the fallback was
                        // chosen, is stored under this position so that a later requestAd can use
                        // it.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("adVideoInfo enqueueCache positionId:").append(adChannelBean.getDspPositionCode());
                        enqueueCache(o);//进入缓存队列
                    }
                }

                @Override
                public void onADLoad() {
                    // Records a successful return with 1, matching the 0 sent for an empty
                    // response.
                    collectResData(adChannelBean, 1);
                }

                @Override
                public void onVideoComplete() {
                    if (adVideoView != null) {
                        adVideoView.onAdVideoComplete();
                    }
                }

                @Override
                public void showCommonAdVideo() {
                    // Raised by the request layer; unlike the timeout path, this one neither
                    // removes the callback nor resets the count.
                    LogToFile.write("adVideoInfo", "总的广告请求时长超过10s 触发通用广告展现 ");
                    isShowAd = true;
                    handleCommonVideoAd();//如果没有进行配置则直接调用全局缓存广告
                }
            });
        }
    }

    /**
     * Fallback shared by the exhausted, timed-out and missing-cache paths. It shows the shared
     * cached entry when one exists and a view is attached, then asks the manager to preload a
     * replacement.
     */
    private void handleCommonVideoAd() {
        LogToFile.write("adVideoInfo", "总的广告请求时长超过20s 触发通用广告展现 ");

        if (PreLoadVideoManager.init().isHaveCache("task_tongyong_2")) {
            AdVideoEntity entity = PreLoadVideoManager.init().fetchCashVideo("task_tongyong_2");
            StringBuilder sb = new StringBuilder();
            sb.append("获取出来的通用广告为:").append(entity);
            if (entity != null && getView() != null) {
                PreLoadVideoManager.init().relayShowAdPosition = taskInfo.adPositionId;//用来标识该缓存的广告是中继（首次请求）广告
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("通用广告 容器为:").append(getView());
                getView().onShowVideo(entity.getVideoObj());
                PreLoadVideoManager.init().preLoadVideoToCache();//展示完立即预加载下一条广告

                LogToFile.write("adVideoInfo", "通用广告已使用开始预加载下一条通用广告 ");
                return;
            }
        }
        // Reached when the shared entry is missing or expired, or no view is attached; the view is
        // told the fetch failed and a fallback show event is collected for the position.
        LogToFile.write("adVideoInfo", "缓存队列里面的通用位置的激励视频 adPositionId = task_tongyong_2>>>已过期或不存在");
        adVideoView.onGetAdFail();
        AdCollectUtils.collectDefAdEvent(taskInfo.adPositionId, 2, "show", "视频兜底");

    }

    public void showTonWanVideo(Activity activity, TonWanVideoAdapter tonWanVideoAdapter) {
        ConfigUtils.getConfig();
    }

    public void showDotCVideo(AdChannelBean adChannelBean) {
    }

    /**
     * Request events pass an empty second id and a fixed 1 and 0, whereas show and click events
     * pass the position id twice and 0, 0.
     */
    private void collectReqData(AdChannelBean adChannelBean) {
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, "", adChannelBean.getDspPositionCode(),
                1, 0, 2, adChannelBean.getDspCode(),
                "request", null);
    }

    /**
     * reqSucc is 1 from onADLoad and 0 for an empty response.
     */
    private void collectResData(AdChannelBean adChannelBean, int reqSucc) {
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, "", adChannelBean.getDspPositionCode(),
                1, reqSucc, 2, adChannelBean.getDspCode(),
                "return", null);

    }

    /**
     * Each show sends three reports: the show event, the show action keyed by the task's eventId,
     * and an upload carrying the channel's app and position codes.
     */
    public void collectShowData(AdChannelBean adChannelBean) {
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, taskInfo.adPositionId,
                adChannelBean.getDspPositionCode(),
                0, 0, 2, adChannelBean.getDspCode(),
                "show",
                null);

        AdCollectUtils.collectAdData(AdCollectUtils.AD_SHOW_REPORT_ACTION, 2, adChannelBean.getDspCode(),
                taskInfo.eventId, adChannelBean.getDspPositionCode());
        AdUploadUtil.uploadAdData(taskInfo.adPositionId, adChannelBean.getPositionType(), adChannelBean.getDspCode(),
                adChannelBean.getDspAppCode(), adChannelBean.getDspPositionCode());

    }

    /**
     * Every click is collected as an event; the click action report depends on isClickReported.
     */
    public void collectClickData(AdChannelBean adChannelBean) {
        AdCollectUtils.collectAdEvent(taskInfo.adPositionId, taskInfo.adPositionId,
                adChannelBean.getDspPositionCode(),
                0, 0, 2, adChannelBean.getDspCode(),
                "click",
                null);

        if (!isClickReported) {
            isClickReported = true;
            AdCollectUtils.collectAdData(AdCollectUtils.AD_CLICK_REPORT_ACTION, 2, adChannelBean.getDspCode(),
                    taskInfo.eventId, adChannelBean.getDspPositionCode());
        }
    }

    /**
     * 添加到缓存队列里面
     */
    private void enqueueCache(Object videoObj) {
        // The video is stamped with the current time and added as a one-element list under the
        // task's position.
        AdVideoEntity entity = new AdVideoEntity();
        entity.setTimeSpan(System.currentTimeMillis());
        entity.setVideoObj(videoObj);
        List<AdVideoEntity> adVideoEntities = new ArrayList<>();
        adVideoEntities.add(entity);
        PreLoadVideoManager.init().addAd(taskInfo.adPositionId, adVideoEntities);
        StringBuilder sb = new StringBuilder();
        sb.append("将该广告位置的视频放入缓存队列：")
                .append("adPositionId=").append(taskInfo.adPositionId)
                .append(";缓存大小 size=").append(PreLoadVideoManager.init().getCacheSize());
        LogToFile.write("adVideoInfo",
                "将该广告位置的视频放入缓存队列："
                        + "adPositionId=" + taskInfo.adPositionId
                        + ";缓存大小 size=" + PreLoadVideoManager.init().getCacheSize());
    }
}
