package com.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import common.support.constant.ConstantValues;
import common.support.helper.LoginListener;
import common.support.model.LoginData;
import common.support.model.LoginExtInfo;
import common.support.model.event.LoginEvent;
import common.support.model.response.LoginResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.DeviceUtils;
import common.support.utils.StringUtils;
import common.support.utils.UserUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Login by phone and SMS code or by a third-party account (WeChat 2, QQ 3), and the way to the
 * login page. A login that answers a token saves the user, posts LoginEvent(true) and reports
 * success; any other answer reports the server's code and message (6001 new account, 6002 the
 * third-party account needs a phone, 6003 the phone is bound elsewhere), so the caller can resend
 * with that code as continueCode.
 */
public class LoginHelper {

    /**
     * @param continueCode "" for a first try, or the code the server answered before
     * @param inviteCode   sent when not empty
     * @param from         where the login was started from
     */
    public static void doLogin(Context context, String mobile, String checkcode, String continueCode, String inviteCode,
                               LoginListener listener, String from) {
        CQRequestTool.userLoginMobile(context, LoginResponse.class, new NetUtils.OnPostNetDataListener<LoginResponse>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("isVisitor", 0);
                params.put("mobile", StringUtils.noNull(mobile));
                params.put("checkcode", StringUtils.noNull(checkcode));
                params.put("continueCode", StringUtils.noNull(continueCode));
                putCommon(context, params, inviteCode, from);
                return params;
            }

            @Override
            public void onSuccess(LoginResponse response) {
                handleLogin(response, listener);
            }

            @Override
            public void onFail(int code, String msg, LoginResponse obj) {
                if (listener != null) {
                    listener.onLoginFail(code, msg);
                }
            }
        });
    }

    /**
     * The account comes from extInfo. In the bind flow mobile is the phone and checkcode the SMS
     * code; otherwise both are "".
     */
    public static void doOtherLogin(int type, Context context, String mobile, String checkcode, String continueCode,
                                    String inviteCode, LoginListener listener, String from, LoginExtInfo extInfo) {
        CQRequestTool.thirdPartyUserLogin(context, LoginResponse.class, new NetUtils.OnPostNetDataListener<LoginResponse>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("type", type);
                if (extInfo != null) {
                    params.put("openId", StringUtils.noNull(extInfo.openId));
                    params.put("unionId", StringUtils.noNull(extInfo.unionId));
                    params.put("nickName", StringUtils.noNull(extInfo.nickName));
                    params.put("imgUrl", StringUtils.noNull(extInfo.imgUrl));
                    params.put("sex", StringUtils.noNull(extInfo.sex));
                }
                params.put("mobile", StringUtils.noNull(mobile));
                params.put("checkcode", StringUtils.noNull(checkcode));
                params.put("continueCode", StringUtils.noNull(continueCode));
                putCommon(context, params, inviteCode, from);
                return params;
            }

            @Override
            public void onSuccess(LoginResponse response) {
                handleLogin(response, listener);
            }

            @Override
            public void onFail(int code, String msg, LoginResponse obj) {
                if (listener != null) {
                    listener.onLoginFail(code, msg);
                }
            }
        });
    }

    public static void goPageToLogin(Context context, String from, Class nextClass) {
        goPageToLogin(context, from, nextClass, "", false);
    }

    /**
     * Opens the login page; after login it opens nextClass (when given). A full-screen target
     * opens without its back button.
     */
    public static void goPageToLogin(Context context, String from, Class nextClass, String eventName, boolean isFullscreen) {
        ARouter.getInstance().build("/account/login")
                .withString("from", from)
                .withSerializable("destinationClass", nextClass)
                .withBoolean("key_hide_back", isFullscreen)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    private static void putCommon(Context context, HashMap<String, Object> params, String inviteCode, String from) {
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("inviteCode", inviteCode);
        }
        params.put("from", StringUtils.noNull(from));
        params.put("oaid", ConstantValues.OAID);
        params.put("imei", DeviceUtils.getDeviceId(context));
        params.put("androidid", DeviceUtils.getAndroidId(context));
    }

    private static void handleLogin(LoginResponse response, LoginListener listener) {
        LoginData loginData = response != null ? response.getData() : null;
        if (loginData == null || StringUtils.isEmpty(loginData.getToken())) {
            if (listener != null) {
                listener.onLoginFail(0, "");
            }
            return;
        }
        UserUtils.saveUserData(loginData);
        EventBus.getDefault().post(new LoginEvent(true));
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }
}
