/*
 * Opens InputMethodGuideActivity whenever an observed change arrives and
 * BasePermissionUtils.checkInList passes for the application context.
 */
package com.qualavel.client.pinyin;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import common.support.base.BaseApp;
import common.support.utils.BasePermissionUtils;

public class SettingValueChangeContentObserver extends ContentObserver {

    public SettingValueChangeContentObserver() {
        // The no-argument Handler binds to the constructing thread's Looper, so this must be
        // created on a thread that has one.
        super(new Handler());
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (BasePermissionUtils.checkInList(BaseApp.getContext())) {
            Intent loginIntent = new Intent();
            // This flag is required because the activity is started from the application context
            // rather than an activity.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.setClass(BaseApp.getContext(), InputMethodGuideActivity.class);
            BaseApp.getContext().startActivity(loginIntent);
        }
    }
}
