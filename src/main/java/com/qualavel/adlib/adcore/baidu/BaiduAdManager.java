/*
 * Singleton channel manager for the Baidu ad network: getInstance builds one shared instance,
 * initAdChannel records initialization once, and getChannelId reports the Baidu channel constant.
 */
package com.qualavel.adlib.adcore.baidu;

import android.content.Context;

import com.qualavel.adlib.interfaces.AdChannelType;
import com.qualavel.adlib.interfaces.IAdChannelManager;

import common.support.utils.Logger;

public class BaiduAdManager implements IAdChannelManager {

    /**
     * Static, so one flag covers every caller; it is set on the first init and never cleared.
     */
    private static boolean sInit;

    public static final String BAIDU_AD_APP_ID = "YOUR_BAIDU_AD_APP_ID";
    public static final String BAIDU_AD_PATCH_ID = "YOUR_BAIDU_AD_PATCH_ID";
    public static final String BAIDU_AD_FEED_POP_ID = "YOUR_BAIDU_AD_FEED_POP_ID";//信息流广告
    public static final String BAIDU_AD_FASTAPP_ID = "YOUR_BAIDU_AD_FASTAPP_ID";

    private static volatile BaiduAdManager baiduAdManager;

    private BaiduAdManager() {

    }

    public static BaiduAdManager getInstance() {
        // The volatile field plus the second null check inside the lock keep two threads from each
        // creating an instance.
        if (baiduAdManager == null) {
            synchronized (BaiduAdManager.class) {
                if (baiduAdManager == null) {
                    baiduAdManager = new BaiduAdManager();
                }
            }
        }
        return baiduAdManager;
    }

    @Override
    public void initAdChannel(Context context) {
        if (!sInit) {
            Logger.d("InitAd", "BaiduAd init");
            sInit = true;
        }
    }

    @Override
    public int getChannelId() {
        return AdChannelType.ADCHANEL_BAIDU;
    }
}
