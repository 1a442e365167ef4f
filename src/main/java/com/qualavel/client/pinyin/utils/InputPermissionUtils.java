/*
 * Checks Android secure settings for whether this app's accessibility service is turned on. Where
 * a context cannot start activities from the background, it asks the user to grant that permission
 * through an event, shown either by the IME or by a toast.
 */
package com.qualavel.client.pinyin.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.express.LogTagLabel;
import com.qualavel.client.pinyin.express.RsenAccessibilityService;

import common.support.model.event.ShowOpenPermissionEvent;
import common.support.utils.OSUtils;
import common.support.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class InputPermissionUtils {

    // To check if service is enabled
    public static boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;
        // Built as package/canonical class name, the form in which ENABLED_ACCESSIBILITY_SERVICES
        // stores its entries.
        final String service = mContext.getPackageName() + "/" + RsenAccessibilityService.class.getCanonicalName();
        String checkMode = LogTagLabel.PERMISSION_TAG;
        try {
            // If the setting is absent, accessibilityEnabled stays 0 and the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
            checkMode = LogTagLabel.PERMISSION_TAG;
        } catch (Settings.SettingNotFoundException e) {
            checkMode = LogTagLabel.PERMISSION_TAG;
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            checkMode = LogTagLabel.PERMISSION_TAG;
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                // The setting is a colon-separated list. Each entry is compared ignoring case, and
                // the first match returns true; for example, "x/x.A:pkg/pkg.Svc" matches on its
                // second entry when service is "pkg/pkg.Svc".
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    checkMode = LogTagLabel.PERMISSION_TAG;
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        checkMode = LogTagLabel.PERMISSION_TAG;
                        return true;
                    }
                }
            }
        } else {
            checkMode = LogTagLabel.PERMISSION_TAG;
        }
        return false;
    }

    /**
     * Every branch returns false, so only the side effects differ. Activities, and contexts that
     * OSUtils lets start in the background, trigger nothing.
     */
    public static boolean checkOpenPermission(Context context){
        if (context instanceof Activity || OSUtils.canBackgroundStart(context)){
            return false;
        } else {
            if (context instanceof PinyinIME) {
                ((PinyinIME) context).showOpenActivityPermission();
                EventBus.getDefault().post(new ShowOpenPermissionEvent());
                return false;
            } else {
                EventBus.getDefault().post(new ShowOpenPermissionEvent());
                ToastUtils.showToast(context, "请手动打开APP前往设置");
                return false;
            }
        }
    }

}
