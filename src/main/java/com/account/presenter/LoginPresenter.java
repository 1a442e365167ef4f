/*
 * Drives the login screen: it requests SMS codes and logs in either with phone and code through
 * LoginHelper.doLogin or with another login type through LoginHelper.doOtherLogin, reporting to an
 * ILoginView. After a successful login, refreshAppConfig is started and the view is then told. A
 * failure whose code, in decimal, starts with "6" reaches the view along with the login type that
 * failed; any other failure only shows a toast.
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

public class LoginPresenter extends BasePresenter<ILoginView> {
    /**
     * Sends phone as the "mobile" parameter. The view hears only of success, while a failure is
     * shown as a toast of the server message.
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
     * This is phone-and-code login. In the failure handler, the int code shadows the String code
     * parameter, so there it means LoginHelper's failure code.
     */
    public void login(String phone, String code, String from, String continueCode) {
        LoginHelper.doLogin(getActivity(), phone, code, continueCode,null, new LoginListener() {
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
                // Passes type 1 for this path. For example, code 602 gives "602", so
                // onLoginFailed(1, 602, msg) runs. Code 500 shows msg instead, or the
                // verification-code error string if msg is null or empty.
                if (String.valueOf(code).startsWith("6")) {
                    if (getView() != null) {
                        getView().onLoginFailed(1, code, msg);
                    }
                } else {
                    //手机验证码错误
                    ToastUtils.showCustomToast(BaseApp.getContext(), TextUtils.isEmpty(msg) ? BaseApp.getContext().getResources().getString(R.string.login_error_verification_code) : msg);
                }
            }
        }, from);
    }


    /**
     * Follows the same flow as login, with extInfo passed along, but a failure starting with "6"
     * hands the view this type instead of 1.
     */
    public void otherLogin(int type, String mobile, String checkcode, String from, String continueCode, LoginExtInfo extInfo) {
        LoginHelper.doOtherLogin(type, getActivity(), mobile, checkcode, continueCode, null, new LoginListener() {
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
                if (String.valueOf(code).startsWith("6")) {
                    if (getView() != null) {
                        getView().onLoginFailed(type, code, msg);
                    }
                } else {
                    //手机验证码错误
                    ToastUtils.showCustomToast(BaseApp.getContext(), TextUtils.isEmpty(msg) ? BaseApp.getContext().getResources().getString(R.string.login_error_verification_code) : msg);
                }
            }
        }, from, extInfo);
    }

    /**
     * Writes nothing unless the response and its data are both non-null. It then saves the
     * ParameterConfig, stores the four OSS values in UserUtils after StringUtils.noNull, and calls
     * GlodRuleHelper's save last. A failed fetch is dropped, so nothing stored earlier is
     * replaced.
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
