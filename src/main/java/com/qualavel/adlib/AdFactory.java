package com.qualavel.adlib;

import android.content.Context;
import android.content.Intent;

import com.qualavel.adlib.adcontent.view.patchad.AdPatchBaseActivity;
import com.qualavel.adlib.adcontent.view.pop.AdPopBaseActivity;
import com.qualavel.adlib.adcontent.view.video.AdInVideoBaseActivity;

import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdListener;
import common.biz.service.ad.AdType;
import common.support.base.BaseApp;
import common.support.model.TaskInfo;

/**
 * Opens the ad screens and holds the listeners of the screen last opened: the ad screens tell
 * adListener when the ad closes and adCoinReceiverLister how the coin request went.
 */
public class AdFactory {
    /**
     * The ad screens by AdType (1 pop, 2 video, 3 patch, 4 vertical video: the video screen), named by class so that the factory does
     * not need them to build.
     */
    private static final Class<?>[] SCREENS = {
            AdPopBaseActivity.class, AdInVideoBaseActivity.class, AdPatchBaseActivity.class, AdInVideoBaseActivity.class};
    private static volatile AdFactory instance;
    public AdListener adListener;
    public AdCoinReceiverLister adCoinReceiverLister;

    private AdFactory() {
    }

    public static AdFactory getInstance() {
        if (instance == null) {
            synchronized (AdFactory.class) {
                if (instance == null) {
                    instance = new AdFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the two listeners (null ones too) and opens the screen of adType (AdType): 1 the coin
     * pop, 2 the reward video, 3 the patch ad, 4 the reward video (a vertical one), with popPageAction and taskInfo as its extras.
     * Other types open nothing.
     */
    public void showAdV2P(int adType, int popPageAction, TaskInfo taskInfo, AdListener adListener,
                          AdCoinReceiverLister adCoinReceiverLister) {
        if (adType < AdType.AD_POPWINDOW || adType > AdType.AD_VERTICAL_VIDEO) {
            return;
        }
        this.adListener = adListener;
        this.adCoinReceiverLister = adCoinReceiverLister;
        Context context = BaseApp.getContext();
        Intent intent = new Intent(context, SCREENS[adType - AdType.AD_POPWINDOW]);
        intent.putExtra(Constants.POP_PAGE_ACTION, popPageAction);
        intent.putExtra(Constants.TASK_INFO, taskInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void unBindAdListener() {
        adListener = null;
        adCoinReceiverLister = null;
    }
}
