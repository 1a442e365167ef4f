/*
 * Shows a reward-video ad on a loading screen, then sends the user to a follow-up page when it
 * ends. initData reads the task type and TaskInfo from the intent, passes them to the presenter
 * and requests an ad. After that, the IAdVideoView callbacks below hide the loader, show the ad,
 * count clicks and record completion. Three private flags shared by those callbacks (play failed,
 * RewardVideoAD shown, video completed) decide whether onAdVideoClose gives up with a toast or
 * sets an ad position ID and routes onward by task type. The EventBus registration made in
 * initData is undone in onDestroy.
 */
package com.qualavel.adlib.adcontent.view.video;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvenor.advlib.core.IMultiAdObject;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qualavel.adlib.AdFactory;
import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.apiad.adsdkx.inface.Video;
import com.qualavel.adlib.Constants;
import com.qualavel.adlib.R;
import com.qualavel.adlib.adcontent.presenter.AdVideoPresenter;
import com.qualavel.adlib.apiad.adsdkx.bean.ydao.YdaoVideoData;
import com.qualavel.client.fast.SkyDexReward;
import com.belratia.sdk.api.TTRewardVideoOb;

import common.ConvertApp;
import common.biz.service.ad.AdType;
import common.support.base.BaseMvpActivity;
import common.support.constant.ConstantLib;
import common.support.model.GoldTaskType;
import common.support.model.TaskInfo;
import common.support.model.event.PopWindowEvent;
import common.support.model.event.PreVideoAdCloseEvent;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：广告视频基础类
 **/
public class AdInVideoBaseActivity extends BaseMvpActivity<IAdVideoView, AdVideoPresenter> implements IAdVideoView {
    public static final String ACTION_INTENT_AD = "com.qbbq.ime.intent.rewardvideoad";
    public static final String FAST_ACTION_INTENT_AD = "com.intent.fast.rewardvideoad";
    protected static final String TAG = "VideoAd";
    /**
     * Null when the intent carries no TASK_INFO extra, and in that case no ad is requested.
     */
    protected TaskInfo taskInfo;
    /**
     * Defaults to 0 when the intent lacks the extra. It picks the position ID, pop type and route
     * in onAdVideoClose, and the route in showLimitOrNoDialog.
     */
    protected int goldTaskType;
    /**
     * Becomes true on the first ad click, whether direct or reported through the first
     * download-active callback, and is never reset here.
     */
    protected boolean isUpVideoBarCollectAd = false;
    protected LinearLayout llLoad;
    /**
     * Makes a download count as one click until onCSJIdle clears it again.
     */
    protected boolean mHasShowDownloadActive = false;
    /**
     * Set only by onAdVideoComplete and read on close, only when a RewardVideoAD was shown.
     */
    private boolean isVideoComplete = false;
    private boolean isPlayGdtVideo = false;
    /**
     * Once set by onPlayFail, any later close callback does nothing, so the failure path finishes
     * without also navigating.
     */
    private boolean isPlayFail = false;

    @Override
    public int getContentView() {
        return R.layout.layout_loading;
    }

    @Override
    public void initViews() {
        llLoad = (LinearLayout) findViewById(R.id.llLoad);
    }

    @Override
    public void initData() {
        goldTaskType = getIntent().getIntExtra(Constants.POP_PAGE_ACTION, 0);
        taskInfo = (TaskInfo) getIntent().getSerializableExtra(Constants.TASK_INFO);
        // Without a task the ad is never requested, so the loading layout simply stays visible.
        if (taskInfo != null) {
            mPresenter.initTask(taskInfo, goldTaskType);
            mPresenter.requestAd();
        }
        // Red-packet tasks log a show event, adding the task's doubleNum as "times" when a task
        // exists.
        if (GoldTaskType.RED_PACKEGE == goldTaskType) {
            HashMap params = new HashMap<>();
            if (taskInfo != null) {
                params.put("times", String.valueOf(taskInfo.doubleNum));
            }
            CountUtil.doShow(this, 8, 922, params);
        }
        // Registration subscribes onAdCloseEvent, so an external PreVideoAdCloseEvent runs the
        // same close logic.
        EventBus.getDefault().register(this);
    }

    @Override
    protected AdVideoPresenter createPresenter() {
        return new AdVideoPresenter();
    }

    @Override
    public void onVideoHasLimit() {
        // Skips the limit dialog when the activity is already closing, so it is not opened twice.
        if (isFinishing()) return;
        llLoad.setVisibility(View.GONE);
        showLimitOrNoDialog(GoldTaskType.VIDEO_AD_LIMIT_TASK);
        finish();
    }

    @Override
    public void onAdVideoError(int i, String s, int requestCode) {
        // Any error simply requests a new ad; nothing here limits how many times this retries.
        mPresenter.requestAd();
    }

    @Override
    public void onAdVideoClick() {
        CountUtil.doCount(this, 3, 24);
        if (!isUpVideoBarCollectAd) {
            isUpVideoBarCollectAd = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdCloseEvent(PreVideoAdCloseEvent event) {
        onAdVideoClose();
    }

    @Override
    public void onAdVideoClose() {
        if (isPlayFail) {
            return;
        }
        // Only a RewardVideoAD must play to the end. Closing it early shows the failure toast and
        // finishes, without notifying adListener or routing anywhere.
        if (isPlayGdtVideo && !isVideoComplete) {
            ToastUtils.showSafeToast(AdInVideoBaseActivity.this, "好可惜，视频未播放完成，获取金币失败～");
            finish();
            return;
        }
        if (AdFactory.getInstance().adListener != null) {
            AdFactory.getInstance().adListener.OnAdClosed();
        }
        // Type 0 posts a PopWindowEvent with position "key_coin_1" instead of navigating. The
        // listed types just count and finish. Every other type sets a position ID and opens a
        // page.
        switch (goldTaskType) {
            case 0:
                PopWindowEvent event = new PopWindowEvent();
                taskInfo.adPositionId = "key_coin_1";
                event.taskInfo = taskInfo;
                event.goldTaskType = goldTaskType;
                EventBus.getDefault().post(event);
                break;
            case 4:
            case 9:
            case 16:
            case 17:
            case 18:
            case -1:
            case 36:
            case 37:
                break;
            default:
                // Type 2 gets the small-video ID. Types 13, 15, 20, 21, 23, 27, 29 and 30 get
                // their own IDs, and any other type falls back to "key_coin_1".
                if (goldTaskType != 2) {
                    if (goldTaskType == 13) {
                        taskInfo.adPositionId = "signin_doublecoin_1";//激励视频位ID
                    } else if (goldTaskType == 15) {
                        taskInfo.adPositionId = "timeaward_doublecoin_1";//激励视频位ID
                    } else if (20 == goldTaskType) {
                        taskInfo.adPositionId = "signin_new_extracoin_1";//激励视频位ID
                    } else if (21 == goldTaskType) {
                        taskInfo.adPositionId = "signin_extracoin_1";//激励视频位ID
                    } else if (23 == goldTaskType) {
                        taskInfo.adPositionId = "act_money_doublecoin_1";//激励视频位ID
                    } else if (27 == goldTaskType) {
                        taskInfo.adPositionId = "act_money_cnvert_1";//激励视频位ID
                    } else if (29 == goldTaskType) {
                        taskInfo.adPositionId = "task_money_addcoin_1";//激励视频位ID
                    } else if (30 == goldTaskType) {
                        taskInfo.adPositionId = "key_super_doublecoin_1";//激励视频位ID
                    } else {
                        taskInfo.adPositionId = "key_coin_1";//激励视频位ID
                    }
                } else {
                    taskInfo.adPositionId = "task_smallvideo_coin_1";
                }
                // Pop type starts at 6 and is remapped for some types. For example, type 10
                // becomes 11, 7 becomes 8 and 27 becomes 28. Types 20, 21 and 13 keep their own
                // value, and a type such as 15 stays at 6.
                int popType = 6;
                if (goldTaskType == 10) {
                    popType = 11;
                } else if (goldTaskType == 7) {
                    popType = 8;
                } else if (goldTaskType == 19) {
                    popType = 19;
                } else if (goldTaskType == 23) {
                    popType = 23;
                } else if (goldTaskType == 27) {
                    popType = 28;
                } else if (goldTaskType == 29) {
                    popType = 29;
                } else if (goldTaskType == 30) {
                    popType = 30;
                } else if (goldTaskType == 39) {
                    popType = 39;
                } else if (goldTaskType == 20 || goldTaskType == 21 || goldTaskType == 13) {
                    popType = goldTaskType;
                }
                // Type 20 opens sign-in detail with its pop type, and 34 opens it without the
                // main-ad flag and with the raw type. Type 38 opens the skin list without task
                // data. The rest go to the home page, whose route depends on ConvertApp.isMainApp.
                if (goldTaskType == 20) {
                    ARouter.getInstance()
                            .build("/combusiness/signdetail")
                            .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, true)
                            .withInt(Constants.POP_PAGE_ACTION, popType)
                            .withSerializable(Constants.TASK_INFO, taskInfo)
                            .navigation();
                } else if (goldTaskType == 34) {
                    ARouter.getInstance()
                            .build("/combusiness/signdetail")
                            .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                            .withInt(Constants.POP_PAGE_ACTION, goldTaskType)
                            .withSerializable(Constants.TASK_INFO, taskInfo)
                            .navigation();
                } else if (goldTaskType == 38) {
                    ARouter.getInstance()
                            .build("/skin/list")
                            .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, true)
                            .navigation();
                } else {
                    // 打开主页
                    ARouter.getInstance().build(ConvertApp.isMainApp() ? "/main/index" : "/main/fastindex")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, true)
                    .withInt(Constants.POP_PAGE_ACTION, popType)
                    .withSerializable(Constants.TASK_INFO, taskInfo)
                    .navigation();
                }
                break;
        }
        // Reached by every close that passes the two early returns, whichever switch branch ran.
        CountUtil.doCount(this, 3, 22);
        finish();
    }

    @Override
    public void onAdVideoComplete() {
        CountUtil.doCount(this, 3, 23);
        isVideoComplete = true;
    }

    @Override
    public void onVideoShow() {
        llLoad.setVisibility(View.GONE);
    }

    @Override
    public void onCSJRewardVideoCached(TTRewardVideoOb tt) {
        if (tt != null) {
            // The show call is delayed 500 ms on the current thread's looper, and the loader is
            // hidden only after it.
            new Handler().postDelayed(() -> {
                tt.showRewardVideoOb(AdInVideoBaseActivity.this);
                llLoad.setVisibility(View.GONE);
            }, 500);
        }
    }

    @Override
    public void onCSJIdle() {
        mHasShowDownloadActive = false;
    }

    @Override
    public void onCSJDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Only the first download-active event since the last idle counts as a click, so repeated
        // progress updates are not counted again.
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
            onAdVideoClick();
        }
    }

    @Override
    public void onGetAdFail() {
        // The activity finishes before the dialog opens, because the dialog is shown through
        // routing or a popup ad and not inside this activity.
        llLoad.setVisibility(View.GONE);
        finish();
        showLimitOrNoDialog(33);
    }

    @Override
    public void onGetYDVideoData(YdaoVideoData ydaoVideoData) {

    }

    @Override
    public void onShowVideo(Object rewardObject) {
        // Clears the loading view first. Unknown object types are ignored, and any Throwable from
        // an SDK show call is printed and handled as a play failure.
        try {
            llLoad.setVisibility(View.GONE);
            if (rewardObject instanceof RewardVideoAD) {//优量汇
                // The flag is set before showAD, so a close without completion is treated as a
                // failed play even if the ad plays only partly.
                isPlayGdtVideo = true;
                RewardVideoAD rewardVideoAD = (RewardVideoAD) rewardObject;
                rewardVideoAD.showAD();
            } else if (rewardObject instanceof TTRewardVideoOb) {//穿山甲
                ((TTRewardVideoOb) rewardObject).showRewardVideoOb(this);
            } else if (rewardObject instanceof SkyDexReward) {
                ((SkyDexReward) rewardObject).show();
            } else if (rewardObject instanceof IMultiAdObject) {
                ((IMultiAdObject) rewardObject).showRewardVideo(this);
            } else if (rewardObject instanceof Video) {//API 广告
                ((Video) rewardObject).showDisplayVideo(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onPlayFail();
        }
    }

    @Override
    public void onPlayFail() {
        // The flag is set before finishing so that an SDK close callback arriving afterwards
        // returns early in onAdVideoClose.
        isPlayFail = true;
        ToastUtils.showSafeToast(AdInVideoBaseActivity.this, "好可惜，视频未播放完成，获取金币失败～");
        finish();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return false;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {

    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering close events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A fresh TaskInfo is built for the dialog: VIDEO_AD_LIMIT_TASK gets "video_openlimit_1", 33
     * gets "video_openfailed_1", and any other type leaves the ID unset. The route follows
     * goldTaskType: 38 or 9 show a popup ad through AdSdkManager, 34 opens sign-in detail, 36
     * opens the scratch card, and the rest open the home page.
     */
    private void showLimitOrNoDialog(int type) {
        TaskInfo taskInfo = new TaskInfo();
        if (type == GoldTaskType.VIDEO_AD_LIMIT_TASK) {
            taskInfo.adPositionId = "video_openlimit_1";
        } else if (type == 33) {
            taskInfo.adPositionId = "video_openfailed_1";
        }
        if (goldTaskType == 38 || goldTaskType == 9) {
            AdSdkManager.getInstance().showAdV2(AdType.AD_POPWINDOW, type, taskInfo, null, null);
        } else if (goldTaskType == 34) {
            ARouter.getInstance()
                    .build("/combusiness/signdetail")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, true)
                    .withInt(Constants.POP_PAGE_ACTION, type)
                    .withSerializable(Constants.TASK_INFO, taskInfo)
                    .navigation();
        } else if (goldTaskType == 36) {
            ARouter.getInstance()
                    .build("/scratch/card")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, true)
                    .withInt(Constants.POP_PAGE_ACTION, type)
                    .withSerializable(Constants.TASK_INFO, taskInfo)
                    .navigation();
        } else {
            //打开主页
            ARouter.getInstance()
                    .build(ConvertApp.isMainApp() ? "/main/index" : "/main/fastindex")
                    .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, true)
                    .withInt(Constants.POP_PAGE_ACTION, type)
                    .withSerializable(Constants.TASK_INFO, taskInfo)
                    .navigation();
        }

    }

}
