package common.support.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotia.jb.combusiness.FastAppAdServiceImp;
import com.brinotia.jb.combusiness.FastAppComServiceImp;
import com.brinotia.jb.hybrids.HybridsServiceImpl;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.http.ActionsConfig;
import com.qualavel.client.fast.home.shortvieo.AbilityFromHostForVideoFeed;
import com.qualavel.client.fast.home.shortvieo.HttpWrapperConfig;

import common.biz.ServiceManager;
import common.biz.service.FastAppAdService;
import common.biz.service.FastAppComService;
import common.biz.service.HybridsService;

import common.support.kv.KVStorage;
import common.support.model.UserTask;
import common.support.multiprocess.preference.SharedPreferenceProxy;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.okgo.OKGoHelper;
import common.support.thrid.img.ImageLoaderConfig;
import common.support.thrid.img.ImageLoaderManager;
import common.support.utils.UserUtils;

import skin.support.SkinCompatManager;

/**
 * The application. getContext() hands out this instance to the whole app, set as soon as the base
 * context is attached, so content providers and static initialisers can already use it.
 */
public class BaseApp extends Application {

    private static BaseApp sInstance;

    /** The pinyin engine's last init result. */
    public static boolean isInitSoSuccess;
    /** Main dictionary reload request: 0 none, 1 and 2 as set by DictHelper / DictUpdateHelper. */
    public static int isNeedUpdateDict;
    public static boolean isNeedUpdateBanDic;
    public static boolean isNeedUpdateCityDic;
    public static boolean isNeedUpdatePersonalDict;
    public static boolean isNeedUpdateEmoji;

    /** Whether an activity of the app is in the front (one or more started). */
    public boolean isForeground;
    private int startedActivities;
    /** Set once the user has acknowledged the short-video data-network warning. */
    public boolean shortVideoTip;

    /** True until MainActivity has been destroyed once in this process (cold start). */
    private boolean launcherMode = true;

    private UserTask downAppUserTaskForSmallAct;
    private UserTask downAppUserTaskForTwoAct;

    public static BaseApp getContext() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    /**
     * What every part of the app takes for granted from the start: the key-value store, the
     * server hosts, the HTTP client, the image loader, the skin manager, the router, the
     * services of the business parts (the API ad SDK set up by the ad service) and the short-video
     * feed's host.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        KVStorage.initialize(this);
        Urls.init(this);
        OKGoHelper.getInstance().init(this);
        ImageLoaderManager.getInstance().init(this, new ImageLoaderConfig());
        SkinCompatManager.init(this);
        ARouter.init(this);
        ServiceManager.registerService(FastAppAdService.class, new FastAppAdServiceImp());
        ServiceManager.registerService(FastAppComService.class, new FastAppComServiceImp());
        ServiceManager.registerService(HybridsService.class, new HybridsServiceImpl());
        ServiceManager.getService(FastAppAdService.class).initApiAd(this);
        FeedConfig.init(new AbilityFromHostForVideoFeed());
        ActionsConfig.setConfig(new HttpWrapperConfig());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                isForeground = ++startedActivities > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                isForeground = --startedActivities > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The first launch lasts until MainActivity clears "FIRST_LANUCH_APP" in SPUtils' file.
     */
    public boolean checkIsFirstLaunchApp() {
        return SharedPreferenceProxy.getSharedPreferences(this, "htme_share_data")
                .getBoolean("FIRST_LANUCH_APP", true);
    }

    public boolean getLauncherMode() {
        return launcherMode;
    }

    public void changeLauncherMode(boolean launcherMode) {
        this.launcherMode = launcherMode;
    }

    /** The app-download task of the small (thirty-cent) withdrawal activity, or null. */
    public UserTask getDownAppUserTaskForSmallAct() {
        return downAppUserTaskForSmallAct;
    }

    public void setDownAppUserTaskForSmallAct(UserTask userTask) {
        this.downAppUserTaskForSmallAct = userTask;
    }

    /** The app-download task of the two-yuan withdrawal activity, or null. */
    public UserTask getDownAppUserTaskForTwoAct() {
        return downAppUserTaskForTwoAct;
    }

    /**
     * Called by SplashActivity once the start-up configuration is in: without a stored user the
     * app signs in as a visitor, so that the requests of every part carry a token.
     */
    public void login() {
        if (TextUtils.isEmpty(UserUtils.getToken())) {
            NetUtils.doVisiter(this, null);
        }
    }
}
