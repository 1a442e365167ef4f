package com.qualavel.adlib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qualavel.adlib.adcontent.view.pop.KeyboardGoldBoxDialog;
import com.qualavel.adlib.adcontent.view.pop.KeyboardGoldDialog;
import com.qualavel.adlib.apiad.adsdkx.AdSdkXFa;

import common.biz.service.ad.AdCoinReceiverLister;
import common.biz.service.ad.AdListener;
import common.support.model.TaskInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * The ad module's entry for the rest of the app: the ad screens (through AdFactory), the keyboard's
 * coin and gold box dialogs, the set-up of the API ad SDK and the links of the CPC SDK's pages.
 */
public class AdSdkManager {
    private static volatile AdSdkManager instance;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets up the API ad SDK (channels 5, 7 and 8), which must happen before its first request.
     */
    public void initAd(Context context) {
        AdSdkXFa.getInstance().initAdSdkFa(context);
    }

    /**
     * @see AdFactory#showAdV2P
     */
    public void showAdV2(int adType, int popPageAction, TaskInfo taskInfo, AdListener adListener,
                         AdCoinReceiverLister adCoinReceiverLister) {
        AdFactory.getInstance().showAdV2P(adType, popPageAction, taskInfo, adListener, adCoinReceiverLister);
    }

    /**
     * The keyboard's coin dialog for a task of taskType, over the window of anchor (which must be
     * attached). It closes when the keyboard shows or hides.
     */
    public void showPop(Context context, int taskType, TaskInfo taskInfo, View anchor, AdListener adListener,
                        AdCoinReceiverLister adCoinReceiverLister) {
        AdFactory.getInstance().adListener = adListener;
        AdFactory.getInstance().adCoinReceiverLister = adCoinReceiverLister;
        KeyboardGoldDialog dialog = new KeyboardGoldDialog.Builder(context)
                .setTaskInfo(taskInfo)
                .setGoldTaskType(taskType)
                .create(anchor);
        EventBus.getDefault().register(dialog);
        dialog.setOnDismissListener(d -> EventBus.getDefault().unregister(dialog));
        dialog.show();
    }

    /**
     * The keyboard's gold box dialog over the window of anchor; isExtraReward opens the extra
     * reward of a box already watched for.
     */
    public void showGoldBoxPop(Context context, View anchor, TaskInfo taskInfo, boolean isExtraReward) {
        KeyboardGoldBoxDialog dialog = new KeyboardGoldBoxDialog.Builder(context)
                .setIsExtraReward(isExtraReward)
                .setTaskInfo(taskInfo)
                .create(anchor);
        EventBus.getDefault().register(dialog);
        dialog.setOnDismissListener(d -> EventBus.getDefault().unregister(dialog));
        dialog.show();
    }

    /**
     * The intent that opens a page of the CPC SDK from its link (aiclkdp://nsdk_innerlink/...).
     */
    public Intent getADBrowserIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
