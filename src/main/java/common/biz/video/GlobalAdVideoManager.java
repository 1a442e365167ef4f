/*
 * Singleton holding one video ad remaining time, given in milliseconds to saveVideoLeftTime. The
 * value is cached in memory and persisted through a multiprocess shared-preference proxy.
 */
package common.biz.video;

import android.content.SharedPreferences;

import common.support.base.BaseApp;
import common.support.multiprocess.preference.SharedPreferenceProxy;

/**
 * 视频广告播放时间管理类
 */
public class GlobalAdVideoManager {

    private static final String STORAGE_MODEL_NAME = "model.adVideoCountDown";

    private static final String KEY_AD_VIDEO_LEFT_TIME = "key.adVideoCountDown";

    private static final GlobalAdVideoManager INSTANCE = new GlobalAdVideoManager();

    /**
     * Boxed so that null means not yet loaded; the first getAdVideoLeftTime call reads storage,
     * which returns 0 when nothing was saved.
     */
    private Long mVideoLeftTime;

    private GlobalAdVideoManager () {

    }

    public static GlobalAdVideoManager getInstance() {
        return INSTANCE;
    }

    public long getAdVideoLeftTime() {
        if (mVideoLeftTime == null) {
            mVideoLeftTime = getSavedAdVideoLeftTime();
        }
        return mVideoLeftTime;
    }

    private long getSavedAdVideoLeftTime() {
        return getPref().getLong(KEY_AD_VIDEO_LEFT_TIME, 0);
    }

    public void saveVideoLeftTime(long millis) {
        mVideoLeftTime = millis;
        // The cache is set first, so later reads on this instance return the new value without
        // going back to storage.
        getPref().edit().putLong(KEY_AD_VIDEO_LEFT_TIME, millis).apply();
    }


    private SharedPreferences getPref() {
        return SharedPreferenceProxy.getSharedPreferences(BaseApp.getContext(), STORAGE_MODEL_NAME);
    }
}
