/*
 * Routes navigation requests to activities. Most navigation methods first call
 * InputPermissionUtils.checkOpenPermission and stop when it returns true; jumpToWebActivity,
 * jumpToLogin and the checkIsLogin variants do not. The shorter jumpToActivity overloads funnel
 * into the four-argument version, which treats Integer.MAX_VALUE as "no request code". The
 * checkIsLogin variants intercept a target of LoginActivity. They report a count event carrying a
 * "from" value, hand off to LoginHelper.goPageToLogin, and return true so the caller skips
 * starting the target itself.
 */
package com.brinotia.jb.combusiness.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.account.LoginHelper;
import com.account.ui.BindInviteCodeActivity;
import com.account.ui.LoginActivity;
import com.account.ui.MessageBoxActivity;
import com.business.getcash.CashActivity;
import com.brinotia.jb.combusiness.web.NewsPersonAdverActivity;
import com.brinotia.jb.combusiness.web.QiquanCoinWebActivity;
import com.brinotia.jb.combusiness.web.SignDetailWebActivity;
import com.brinotia.jb.combusiness.web.TaskWebViewActivity;
import com.qualavel.client.pinyin.utils.InputPermissionUtils;
import com.qualavel.client.ui.setting.AccountSettingActivity;

import common.support.base.BaseApp;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;

import java.util.HashMap;

/**
 * 页面跳转工具，目标为登录页时转去登录流程
 **/
public class JumpUitls {

    /**
     * targetClass is not used. Once the permission check passes, this always goes to login with
     * fromTag and passes nextClass as the page to open after login.
     */
    public static void jumpToForUpEvent(Context context, Class targetClass, Class nextClass, String fromTag) {
        //检查输入法权限
        if(InputPermissionUtils.checkOpenPermission(context)) {
            return;
        }
        LoginHelper.goPageToLogin(context,fromTag,nextClass);
    }

    public static void jumpToActivity(Context context, Class targetClass) {
        //检查输入法权限
        if(InputPermissionUtils.checkOpenPermission(context)) {
            return;
        }
        // A target of LoginActivity is rerouted here, with "0" reported as the "from" value.
        if(checkIsLogin(context, targetClass, "0")) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        // The new-task flag is set even when context is an Activity, unlike the four-argument
        // overload.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpToActivity(Context context, Class targetClass, int requestCode) {
        // Passing a null bundle means the four-argument version skips putExtras.
        jumpToActivity(context, targetClass, null, requestCode);
    }

    public static void jumpToActivity(Context context, Class targetClass, Bundle bundle) {
        // Integer.MAX_VALUE makes the four-argument version use a plain startActivity even from an
        // Activity.
        jumpToActivity(context, targetClass, bundle, Integer.MAX_VALUE);
    }

    /**
     * 跳转到webActivity
     * @param context
     * @param url
     * @param isFullscreen
     */
    public static void jumpToWebActivity(Context context, String url, boolean isFullscreen) {
        // No permission or login check happens here. The url and fullscreen flag travel as extras
        // under "key_h5_url" and "key_h5_is_fullscreen".
        Intent intent = new Intent(context, TaskWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("key_h5_url", url);
        bundle.putBoolean("key_h5_is_fullscreen", isFullscreen);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void jumpToActivity(Context context, Class targetClass, Bundle bundle, int requestCode) {
        //检查输入法权限
        if(InputPermissionUtils.checkOpenPermission(context)) {
            return;
        }
        if(checkIsLogin(context, targetClass, "0")) {
            return;
        }
        try {
            Intent intent = new Intent(context, targetClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context; without it startActivity throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if(context instanceof Activity){
                // For example, requestCode 5 from an Activity calls startActivityForResult with 5,
                // while Integer.MAX_VALUE calls startActivity. From a Service or application
                // context, requestCode is ignored.
                if (requestCode != Integer.MAX_VALUE) {
                    ((Activity)context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, such as an activity not declared in the manifest, is swallowed and
            // shown only as a toast.
            ToastUtils.showCustomToast(context,"跳转界面失败");
        }
    }

    /**
     * 目标为登录页时上报并跳转登录，返回 true 表示不再进入目标页面
     **/
    public static boolean checkIsLogin(Context context, Class currentClass, String from) {
        // The check uses class identity, so a subclass of LoginActivity does not match.
        if (currentClass == LoginActivity.class) {
            HashMap<String,String> stringStringHashMap=new HashMap<>();
            stringStringHashMap.put("from",from);
            // The event is reported through the application context from BaseApp rather than the
            // caller's context.
            CountUtil.doShow(BaseApp.getContext(), 28,169,stringStringHashMap);
            // This passes an empty fromTag and a null next page, so no particular page follows
            // login.
            LoginHelper.goPageToLogin(context, "",null);
            return true;
        }
        return false;
    }

    /**
     * 目标为登录页时上报并跳转登录，登录后进入 nextClass
     **/
    private static boolean checkIsLogin(Context context, Class currentClass,Class nextClass, String from) {
        if (currentClass == LoginActivity.class) {
            HashMap<String,String> stringStringHashMap=new HashMap<>();
            stringStringHashMap.put("from",from);
            CountUtil.doShow(BaseApp.getContext(), 28,169,stringStringHashMap);
            // Unlike the public two-class overload, this one forwards nextClass so login continues
            // to that page.
            LoginHelper.goPageToLogin(context, "",nextClass);
            return true;
        }
        return false;
    }

    /**
     * 目标为登录页时跳转登录，登录后进入的页面由 currentActivityTag 路由决定
     **/
    public static boolean checkIsLogin(Context context, Class targetClass, String currentActivityTag, String from, String eventName, boolean mIsFullscreen) {
        if (targetClass == LoginActivity.class) {
            // 登录后要进入的页面
            Class mClass = null;
            // The tags are distinct, so at most one branch sets mClass. An unrecognised or null
            // tag leaves it null, and calling equals on the literal keeps a null tag from
            // throwing.
            if ("/business/cash".equals(currentActivityTag)) {
                mClass = CashActivity.class;
            }
            if ("/combusiness/signdetail".equals(currentActivityTag)) {
                mClass = SignDetailWebActivity.class;
            }
            if ("/combusiness/webview".equals(currentActivityTag)) {
                // 任务
                mClass = TaskWebViewActivity.class;
            }
            if ("/account/bindinvitecode".equals(currentActivityTag)) {
                mClass = BindInviteCodeActivity.class;
            }
            if ("/account/messagebox".equals(currentActivityTag)) {
                mClass = MessageBoxActivity.class;
            }
            if ("/inputmethod/account/setting".equals(currentActivityTag)) {
                mClass = AccountSettingActivity.class;
            }
            if ("/combusiness/newsperson".equals(currentActivityTag)) {
                mClass = NewsPersonAdverActivity.class;
            }
            if ("/combusiness/qiquan".equals(currentActivityTag)) {
                mClass= QiquanCoinWebActivity.class;
            }

            HashMap<String,String> stringStringHashMap=new HashMap<>();
            try {
                stringStringHashMap.put("from",from);
                CountUtil.doShow(BaseApp.getContext(), 28,169,stringStringHashMap);
                // from serves both as the reported value and as the login source, and eventName
                // and the fullscreen flag are forwarded unchanged.
                LoginHelper.goPageToLogin(context, from,mClass,eventName,mIsFullscreen);
            }catch (Exception e){
                stringStringHashMap.put("from",from);
                CountUtil.doShow(BaseApp.getContext(), 28,169,stringStringHashMap);
                LoginHelper.goPageToLogin(context, from,mClass,eventName,mIsFullscreen);
            }

            // This returns true whenever the target is the login page, so the caller must not
            // start targetClass itself.
            return true;
        }
        // For any other target the caller proceeds to start targetClass itself.
        return false;
    }

    public static void jumpToLogin(Context context) {
        HashMap<String,String> stringStringHashMap=new HashMap<>();
        // Unlike the navigation methods, this skips the permission check and always reports "0".
        stringStringHashMap.put("from","0");
        CountUtil.doShow(BaseApp.getContext(), 28,169,stringStringHashMap);
        // Login is opened with an empty event name, no follow-up page and non-fullscreen mode.
        LoginHelper.goPageToLogin(context, "0",null,"",false);
    }
}
