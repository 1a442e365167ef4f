/*
 * Holds the process-wide setup of the TTObSdk ad library as an IAdChannelManager. initAdChannel
 * builds a TTObConfig, initializes the SDK and sets the static sInit flag. After that, get() hands
 * out the SDK's manager; called before init, it throws. getInstance() lazily creates the single
 * holder with double-checked locking.
 */
package com.qualavel.adlib.adcore.ttad;

import android.content.Context;

import com.qualavel.adlib.interfaces.AdChannelType;
import com.qualavel.adlib.interfaces.IAdChannelManager;
import com.belratia.sdk.api.config.TTObConfig;
import com.belratia.sdk.api.config.TTObManager;
import com.belratia.sdk.api.config.TTObSdk;

import common.ConvertApp;
import common.support.utils.Logger;

/**
 * 可以用一个单例来保存TTObManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder implements IAdChannelManager {

    public static final String APPID_TTAD = "YOUR_TTAD_APP_ID";
    public static final String FAST_CSJ_APP_ID = "YOUR_FAST_CSJ_APP_ID";
    //视频模版ID
    public static final String TTAD_VIDEO_ID = "YOUR_TTAD_VIDEO_ID";
    //信息流模版ID
    public static final String TTAD_FEED_ID = "YOUR_TTAD_FEED_ID";

    /**
     * Static, so all callers share one init guard; it is set only after TTObSdk.init returns.
     */
    private static boolean sInit;

    /**
     * volatile lets the unlocked null test in getInstance() see a fully built holder.
     */
    private static volatile TTAdManagerHolder ttAdManagerHolder;

    public static TTAdManagerHolder getInstance() {
        if (ttAdManagerHolder == null) {
            synchronized (TTAdManagerHolder.class) {
                if (ttAdManagerHolder == null) {
                    ttAdManagerHolder = new TTAdManagerHolder();
                }
            }
        }
        return ttAdManagerHolder;
    }

    private TTAdManagerHolder() {
    }

    /**
     * Unlike get(), this skips the init check, and the context argument is not used.
     */
    public TTObManager getTTAdManager(Context context) {
        return TTObSdk.getAdManager();
    }

    public static TTObManager get() {
        if (!sInit) {
            // Fails fast rather than returning the manager of an SDK that was never initialized.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTObSdk.getAdManager();
    }

    @Override
    public void initAdChannel(Context context) {
        // Once sInit is set, later calls do nothing, so the SDK is initialized only once.
        if (!sInit) {
            TTObSdk.init(context, buildConfig(context));
            sInit = true;
            // get() succeeds here only because sInit was set just above; swapping these two lines
            // would make it throw.
            Logger.d("InitAd", "TTAd init sdk version:" + get().getSDKVersion());
        }
    }

    private static TTObConfig buildConfig(Context context) {
        return new TTObConfig.Builder()
                .appId(ConvertApp.isFastApp() ? FAST_CSJ_APP_ID : APPID_TTAD)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("示例输入法测试") //用于签约审核
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示 true表示允许
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .build();
    }

    @Override
    public int getChannelId() {
        return AdChannelType.ADCHANNEL_TTAD;
    }
}
