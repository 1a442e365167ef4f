package com.qualavel.adlib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The ad module's activity lifecycle hook, registered by AppFrontBackHelper beside its front/back
 * tracking. The ad screens keep their own state, so no hook has work to do.
 */
public class AdLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
