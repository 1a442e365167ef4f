/*
 * Static helpers around input-method and permission settings: opening the system input-method
 * settings screen, showing the input-method picker, checking whether this app's
 * RsenAccessibilityService is among the enabled accessibility services, handling a context that
 * may not start activities from the background, and checking runtime permission results. No method
 * keeps state between calls; they only read system settings, start screens, or post events and
 * toasts.
 */
package com.qualavel.client.pinyin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.express.LogTagLabel;
import com.qualavel.client.pinyin.express.RsenAccessibilityService;

import common.support.model.event.ShowOpenPermissionEvent;
import common.support.utils.CountUtil;
import common.support.utils.Logger;
import common.support.utils.OSUtils;
import common.support.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PermissionUtils {

    /**
     * 打开设置中的输入法界面
     */
    public static void openInputSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        // The catch swallows start failures, such as no activity handling the intent, so a device
        // without that settings screen just does nothing.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出输入法选择框
     */
    public static void selectInput(Context context) {
        CountUtil.doShow(context, 7, 407, null);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the system dialog where the user picks the active input method; the choice itself
        // is made outside this app.
        imm.showInputMethodPicker();
    }

    /**
     * 检查无障碍权限是否获取
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        int accessibilityEnabled = 0;
        // The expected entry has the form package/fully.qualified.ClassName, and each
        // enabled-service entry is compared against it.
        final String service = context.getPackageName() + "/" + RsenAccessibilityService.class.getCanonicalName();
        Logger.i(LogTagLabel.PERMISSION_TAG, "service:" + service);
        try {
            // If the setting is absent the exception is logged and accessibilityEnabled stays 0,
            // so the method falls through to false.
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Logger.i(LogTagLabel.PERMISSION_TAG, "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Logger.i(LogTagLabel.PERMISSION_TAG, "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Logger.i(LogTagLabel.PERMISSION_TAG, "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                // The setting holds colon-separated entries, so a value "a/a.X:b/b.Y" is walked as
                // "a/a.X" then "b/b.Y"; the first case-insensitive match returns true.
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    Logger.i(LogTagLabel.PERMISSION_TAG, "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Logger.i(LogTagLabel.PERMISSION_TAG, "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Logger.i(LogTagLabel.PERMISSION_TAG, "***ACCESSIBILITY IS DISABLED***");
        }

        return false;
    }

    public static boolean checkOpenPermission(Context context){
        // Only a non-Activity context that OSUtils reports as unable to start activities from the
        // background takes this branch; an Activity context skips it.
        if(!(context instanceof Activity)&&!OSUtils.canBackgroundStart(context)){
            // Inside the input method the prompt is shown on the keyboard itself, and the event is
            // still posted, but no toast is shown.
            if(context instanceof PinyinIME){
                ((PinyinIME) context).showOpenActivityPermission();
                EventBus.getDefault().post(new ShowOpenPermissionEvent());
                return false;
            }
            EventBus.getDefault().post(new ShowOpenPermissionEvent());
            ToastUtils.showToast(context,"请手动打开APP前往设置");
            return false;
        }
        return false;
    }
    /**
     * 判断权限集合
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        // Returns true when the array is not empty and no entry is PERMISSION_DENIED.
        if (grantResults.length == 0) {
            return false;
        }
        // A single denied entry decides the result, so {GRANTED, DENIED} gives false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

}
