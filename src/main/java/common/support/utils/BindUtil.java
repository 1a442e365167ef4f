/*
 * Runs third-party authorization through LoginXShare, choosing WeChat when the type is 2 and QQ
 * otherwise. otherLogin follows a successful authorization with a profile fetch and hands the
 * caller a LoginExtInfo. bindForCash hands back only the WeChat authorization code. Errors,
 * cancels and refusals are shown as toasts instead of reaching the caller.
 */
package common.support.utils;

import android.app.Activity;

import com.bigkoo.pickerview.listener.OnOtherLoginListener;
import com.jk.lgxs.ExtInfo;
import com.jk.lgxs.LoginXShare;
import com.jk.lgxs.PlatformType;
import com.jk.lgxs.listener.AuthListener;
import com.jk.lgxs.listener.ExtInfoCallback;

import common.support.ProxyTransit;
import common.support.base.BaseApp;
import common.support.model.LoginExtInfo;

import java.util.Map;

public class BindUtil {

    /**
     * Returns at once when activity is null, and the listener, which may be null, is called only
     * after a successful profile fetch. Any type other than 2 starts QQ authorization, but only
     * types 2 and 3 are handled on completion, so other values report nothing.
     */
    public static void otherLogin(final int logType, final Activity activity, final OnOtherLoginListener listener) {
        if (activity == null) {
            return;
        }
        final LoginXShare loginXShare = LoginXShare.getInstance(BaseApp.getContext());
        // Marks the flow as not coming from the cash path before authorizing; bindForCash does not
        // set this flag.
        ProxyTransit.setIsFromCash(false);
        loginXShare.doOauthVerify(activity, logType == 2 ? PlatformType.WEIXIN : PlatformType.QQ, new AuthListener() {
            @Override
            public void onComplete(PlatformType type, Map<String, String> params) {
                if (logType == 2) {
                    // The WeChat authorization code is exchanged for the profile in a second call;
                    // if the code is missing, null is passed on.
                    String code = params.get("code");
                    loginXShare.getWeiXinUserInfo(PlatformType.WEIXIN, code, new ExtInfoCallback() {
                        @Override
                        public void onExtInfo(ExtInfo info) {
                            LoginExtInfo mExtInfo = new LoginExtInfo();
                            mExtInfo.nickName = info.nickName;
                            mExtInfo.imgUrl = info.imgUrl;
                            mExtInfo.openId = info.openId;
                            mExtInfo.unionId = info.unionId;
                            mExtInfo.sex = info.sex;
                            if (listener != null)
                                listener.onComplete(mExtInfo);
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.showSafeToast(BaseApp.getContext(), error);
                        }
                    });
                } else if (logType == 3) {
                    loginXShare.getQQUserInfo(activity, new ExtInfoCallback() {
                        @Override
                        public void onExtInfo(ExtInfo info) {
                            LoginExtInfo mExtInfo = new LoginExtInfo();
                            mExtInfo.nickName = info.nickName;
                            mExtInfo.imgUrl = info.imgUrl;
                            mExtInfo.openId = info.openId;
                            // For QQ, the profile's openId value is used for unionId as well.
                            mExtInfo.unionId = info.openId;
                            mExtInfo.sex = info.sex;
                            if (listener != null)
                                listener.onComplete(mExtInfo);
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.showSafeToast(BaseApp.getContext(), error);
                        }
                    });
                }
            }

            @Override
            public void onError(PlatformType type, String error) {
                // Error text containing errcode=-6 is not shown; any other error text is toasted.
                if (!error.contains("errcode=-6"))
                    ToastUtils.showSafeToast(BaseApp.getContext(), error);
            }

            @Override
            public void onCancel(PlatformType type) {
                ToastUtils.showSafeToast(BaseApp.getContext(), "取消授权");
            }

            @Override
            public void onRefused(PlatformType type) {
                ToastUtils.showSafeToast(BaseApp.getContext(), "拒绝授权");
            }
        });
    }

    /**
     * Receives the raw authorization code from bindForCash.
     */
    public interface OnAuthCertification {
        void onAuth(String code);
    }

    /**
     * Only a WeChat completion reaches authCertification, with the raw code and no profile
     * request; a QQ completion ends without any callback.
     */
    public static void bindForCash(final int logType, final Activity activity, final OnAuthCertification authCertification) {
        LoginXShare loginXShare = LoginXShare.getInstance(BaseApp.getContext());
        loginXShare.doOauthVerify(activity, logType == 2 ? PlatformType.WEIXIN : PlatformType.QQ, new AuthListener() {
            @Override
            public void onComplete(PlatformType type, Map<String, String> params) {
                if (logType == 2) {
                    String code = params.get("code");
                    if (authCertification != null)
                        authCertification.onAuth(code);
                }
            }

            @Override
            public void onError(PlatformType type, String error) {
                // Every error is toasted here, including errcode=-6.
                ToastUtils.showSafeToast(BaseApp.getContext(), error);
            }

            @Override
            public void onCancel(PlatformType type) {
                ToastUtils.showSafeToast(BaseApp.getContext(), "取消授权");
            }

            @Override
            public void onRefused(PlatformType type) {
                ToastUtils.showSafeToast(BaseApp.getContext(), "拒绝授权");
            }
        });
    }
}
