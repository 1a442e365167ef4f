/*
 * Tracks whether the app is in the foreground by counting started activities, and tells one
 * listener when the count rises to 1 or falls to 0. register installs the counter and an
 * AdLifeCycleCallback on the Application, and unRegister removes both, so the same Application
 * should be passed to each. Transparent activities and three login screens are left out of the
 * count so they never flip the state. The same callbacks keep ActivityStack in step with activity
 * creation and destruction.
 */
package com.brinotia.jb.combusiness;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jk.core.qjpsped.AdChannelBean;
import com.qualavel.adlib.utils.AdLifeCycleCallback;
import com.qualavel.adlib.utils.ProbabilityProcessor;
import com.tencent.bugly.crashreport.BuglyLog;

import common.support.base.BaseTransparentActivity;
import common.support.model.event.AppBackEvent;
import common.support.utils.ActivityStack;
import common.support.utils.ConfigUtils;
import common.support.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * APP前后台状态帮助类
 */

public class AppFrontBackHelper {

    public interface OnAppStatusListener {
        /**
         * 应用程序回到前台
         */
        void onFront();

        /**
         * 应用程序回到后台
         */
        void onBack();
    }

    /**
     * Only one listener is held; a later register call replaces it.
     */
    private OnAppStatusListener mOnAppStatusListener;

    private AdLifeCycleCallback adLifeCycleCallback = new AdLifeCycleCallback();

    public void register(Application application, OnAppStatusListener onAppStatusListener) {
        this.mOnAppStatusListener = onAppStatusListener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(adLifeCycleCallback);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        application.unregisterActivityLifecycleCallbacks(adLifeCycleCallback);
    }

    /**
     * The start count lives inside this anonymous object, so each helper instance keeps its own
     * count.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        private int activityStartCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Matching is by simple class name, so a class with one of these names in any package
            // is excluded from ActivityStack.
            if (!activity.getClass().getSimpleName().equals("OAuthActivity")
                    && !activity.getClass().getSimpleName().equals("LoginAuthActivity")
                    && !activity.getClass().getSimpleName().equals("CtLoginActivity")) {
                ActivityStack.getInstance().register(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            BuglyLog.i("ActivityStack", activity.getClass().getName() + " Started");
            // The empty branches skip counting for transparent and login activities;
            // onActivityStopped excludes the same set, which keeps starts and stops paired.
            if (activity instanceof BaseTransparentActivity) {
            } else if (activity.getClass().getSimpleName().equals("OAuthActivity")
                    || activity.getClass().getSimpleName().equals("LoginAuthActivity")
                    || activity.getClass().getSimpleName().equals("CtLoginActivity")) {
            } else {
                activityStartCount++;
                // onFront and checkOpenAd run only on the 0-to-1 transition. For example, starting
                // A fires them (count 1) and starting B does not (2). Stopping A drops the count
                // to 1, and stopping B reaches 0 and fires onBack.
                if (activityStartCount == 1) {
                    if (mOnAppStatusListener != null) {
                        mOnAppStatusListener.onFront();
                    }
                    checkOpenAd(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            BuglyLog.i("ActivityStack", activity.getClass().getName() + " Stopped");
            if (activity instanceof BaseTransparentActivity
                    || activity.getClass().getSimpleName().equals("OAuthActivity")
                    || activity.getClass().getSimpleName().equals("LoginAuthActivity")
                    || activity.getClass().getSimpleName().equals("CtLoginActivity")) {
                return;
            }
            // The login screens are skipped on start and on stop. The clamp keeps the next counted
            // start at 1 so that it still fires onFront.
            activityStartCount--;
            activityStartCount = activityStartCount < 0 ? 0 : activityStartCount;
            if (activityStartCount == 0) {
                // The EventBus AppBackEvent is posted before the listener's onBack, so event
                // subscribers run first.
                EventBus.getDefault().post(new AppBackEvent());
                if (mOnAppStatusListener != null) {
                    mOnAppStatusListener.onBack();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Every destroyed activity is passed here, including login screens that
            // onActivityCreated never registered.
            ActivityStack.getInstance().unRegister(activity);
        }
    };


    /**
     * Asks a ProbabilityProcessor keyed "open" for the next channel and returns when none is
     * available. Otherwise it reads the channel's hot-start time and the milliseconds elapsed
     * since ConfigUtils last recorded an open ad.
     */
    private void checkOpenAd(Activity activity) {
        ProbabilityProcessor processor = new ProbabilityProcessor("open");
        AdChannelBean channelBean = processor.nextRequestChannel();
        if (channelBean == null) return;
        int time = StringUtils.parseInt(channelBean.getHotStartTime());
        long delay = System.currentTimeMillis() - ConfigUtils.getLastOpenAdTime();
    }
}
