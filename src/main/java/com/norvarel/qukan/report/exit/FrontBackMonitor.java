/*
 * Tracks whether the app has any started activity by counting activity starts against stops, and
 * tells each added Callback when that count leaves zero (foreground) or falls to zero
 * (background). A stop caused by a configuration change is charged to bufferCount instead, and
 * later starts repay that first, so a rotating activity does not flip the app to background and
 * back. Listeners run in the order they were added, and null entries are skipped.
 */
package com.norvarel.qukan.report.exit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用前后台监控
 */
public class FrontBackMonitor implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "FrontBackMonitor";
    /**
     * Started minus stopped activities, not counting configuration-change stops; zero or below
     * means background.
     */
    private int foregroundCount = 0;
    /**
     * Zero or negative. Each configuration-change stop takes one and each later start repays one:
     * on a rotation, the stop sets it to -1 and the recreated activity's start returns it to 0
     * without touching foregroundCount.
     */
    private int bufferCount = 0;
    private long appExitTime = 0;
    private int lastPid = 0;
    private List<Callback> callbacks;

    /**
     * 监听列表
     */
    public interface Callback {
        void enterForeground(Activity activity);  // 进入前台

        void enterBackground(Activity activity);  // 进入后台
    }

    public FrontBackMonitor() {
        callbacks = new LinkedList<>();
    }

    public FrontBackMonitor addListener(Callback callback) {
        if (callbacks != null) {
            callbacks.add(callback);
        }
        return this;
    }

    public FrontBackMonitor removeListener(Callback callback){
        if (callbacks != null) {
            callbacks.remove(callback);
        }
        return this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This is checked before either counter changes, so the callback fires when an activity
        // starts from a count of zero or less.
        if (foregroundCount <= 0) {
            enterForeground(activity);
        }

        // 如果当前的数量小于0代表着，缓冲打断的界面更多，所以直接+1
        if (bufferCount < 0) {
            ++bufferCount;
        } else {
            ++foregroundCount;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.d(TAG, activity.getLocalClassName() + "=resume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.d(TAG, activity.getLocalClassName() + "=paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.d(TAG, activity.getLocalClassName() + "=stopped");
        if (activity.isChangingConfigurations()) {
            --bufferCount; // 配置发生变化的activity
        } else {
            --foregroundCount;
        }

        // Fires on each stop that leaves the count at zero or below, and only while App.get()
        // returns non-null.
        if (App.get() != null && foregroundCount <= 0) {
            enterBackground(activity);
        }
    }

    private void enterForeground(Activity activity) {
        Logger.d(TAG, "应用进入前台");
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.enterForeground(activity);
            }
        }
    }

    private void enterBackground(Activity activity) {
        // Wall-clock time of the most recent move to background.
        appExitTime = System.currentTimeMillis();
        Logger.d(TAG, "应用进入后台");
        for (Callback callback : callbacks) {
            if (callback != null) {
                callback.enterBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public int getForegroundCount() {
        return foregroundCount;
    }

    private boolean isHotLaunch(){
        int currentPid = android.os.Process.myPid();
        // True only when this same process has called this method before; the pid is stored for
        // the next call.
        boolean isHot = currentPid == lastPid;
        lastPid = currentPid;
        Logger.d(TAG, "热启动：" + isHot);
        return isHot;
    }

}
