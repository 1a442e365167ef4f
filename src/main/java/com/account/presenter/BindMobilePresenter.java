/*
 * Drives the bind-mobile screen by requesting an SMS code and then either binding the number
 * through LoginHelper.doOtherLogin or logging in through LoginHelper.doLogin, with results going
 * to an IBindMobileView. Every result arrives in a callback, and each callback checks getView()
 * for null before touching the view. After either path succeeds, refreshAppConfig is started and
 * the view is then told of success. Failures whose code, written in decimal, starts with "6" go to
 * the view; all others become a toast.
 */
package com.account.presenter;

import android.text.TextUtils;

import com.account.LoginHelper;
import com.account.R;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.base.BasePresenter;
import common.support.helper.GlodRuleHelper;
import common.support.helper.LoginListener;
import common.support.model.BaseResponse;
import common.support.model.LoginExtInfo;
import common.support.model.config.AppConfig;
import common.support.model.config.ParameterConfig;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.util.HashMap;

public class BindMobilePresenter extends BasePresenter<IBindMobileView> {
    /**
     * Sends phone as the "mobile" parameter. Success reaches the view only if one is attached,
     * while a failure never reaches the view and shows the server message as a toast.
     */
    public void getSmsCode(String phone) {
        CQRequestTool.checkcodeSend(getActivity(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, String> onParams(HashMap params) {
                params.put("mobile", phone);
                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                //发送验证码成功
                if (getView() != null) {
                    getView().onGetCodeSuccess();
                }
            }

            @Override
            public void onFail(int statusCode, String message, Object obj) {
                //验证码发送失败
                ToastUtils.showCustomToast(BaseApp.getContext(), message);
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param type         登录类型
     * @param mobile       手机号
     * @param checkcode    验证码
     * @param from         来源
     * @param continueCode "" for a first try, or the code the server answered before
     * @param extInfo      补充信息
     */
    public void bindMobile(int type, String mobile, String checkcode, String from, String continueCode, LoginExtInfo extInfo) {
        // The code, continue code and extra info go to LoginHelper as given. Nothing here checks
        // them for empty values.
        LoginHelper.doOtherLogin(type, getActivity(), mobile, checkcode, continueCode, null, new LoginListener() {
            // The view is told of success right after the refresh is started, and a failed refresh
            // is dropped by its empty onFail.
            @Override
            public void onLoginSuccess() {
                refreshAppConfig();
                if (getView() != null) {
                    getView().onBindSuccess();
                }
            }

            @Override
            public void onLoginFail(int code, String msg) {
                // Routes by the first character of the code's decimal text. For example, 601 gives
                // "601", so onBindFailed handles it. 400 or -1 do not start with "6", so a toast
                // shows msg, or the verification-code error string when msg is null or empty.
                // Codes such as 6 or 6000 also match.
                if (String.valueOf(code).startsWith("6")) {
                    if (getView() != null) {
                        getView().onBindFailed(code, msg);
                    }
                } else {
                    //手机验证码错误
                    ToastUtils.showCustomToast(BaseApp.getContext(), TextUtils.isEmpty(msg) ? BaseApp.getContext().getResources().getString(R.string.login_error_verification_code) : msg);

                }
            }
        }, from, extInfo);
    }

    /**
     * Inside onLoginFail, the int code parameter shadows this method's String code, so there it is
     * LoginHelper's failure code, not the SMS code.
     */
    public void login(String phone, String code, String from, String continueCode) {
        LoginHelper.doLogin(getActivity(), phone, code, continueCode, null, new LoginListener() {
            @Override
            public void onLoginSuccess() {
                //登陆成功后刷新配置
                refreshAppConfig();
                if (getView() != null) {
                    getView().onLoginSuccess();
                }
            }

            @Override
            public void onLoginFail(int code, String msg) {
                // This is the same split as in bindMobile, but a failure starting with "6" reaches
                // the view through onLoginFailed.
                if (String.valueOf(code).startsWith("6")) {
                    if (getView() != null) {
                        getView().onLoginFailed(code, msg);
                    }
                } else {
                    //手机验证码错误
                    ToastUtils.showCustomToast(BaseApp.getContext(), TextUtils.isEmpty(msg) ? BaseApp.getContext().getResources().getString(R.string.login_error_verification_code) : msg);
                }
            }
        }, from);
    }

    /**
     * Stores config only when both the response and its data are non-null. It saves the whole
     * ParameterConfig, copies the four OSS values into UserUtils (each through
     * StringUtils.noNull), and calls GlodRuleHelper last. A null response, null data or a failed
     * request stores nothing.
     */
    private void refreshAppConfig() {
        CQRequestTool.getConfig(getActivity(), AppConfig.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object obj) {
                //获取配置成功
                if (obj != null) {
                    AppConfig dataResponse = (AppConfig) obj;
                    ParameterConfig parameterConfig = dataResponse.data;
                    if (parameterConfig != null) {
                        ConfigUtils.saveConfig(parameterConfig);
                        UserUtils.setOssEndpoint(StringUtils.noNull(parameterConfig.ossEndpoint));
                        UserUtils.setOssBucket(StringUtils.noNull(parameterConfig.ossBucket));
                        UserUtils.setOssAccessKeyId(StringUtils.noNull(parameterConfig.ossAccessKeyId));
                        UserUtils.setOssAccessKeySecret(StringUtils.noNull(parameterConfig.ossAccessKeySecret));
                        GlodRuleHelper.getInstance().saveConfiGlodRuleData();
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String message, Object obj) {

            }
        });
    }
}
