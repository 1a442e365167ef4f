/*
 * Presenter behind the account screen: each request goes through CQRequestTool and reports back to
 * IAccountSettingView only when getView() is non-null. getBindList is the refresh step that
 * bindOtherLogin success and both unBindOtherLogin outcomes end with, so the screen repaints from
 * the server list rather than from local changes. logout clears local user data and then calls
 * NetUtils.doVisiter, closing the screen on either outcome.
 */
package com.qualavel.client.ui.setting;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseApp;
import common.support.base.BasePresenter;
import common.support.helper.LoginListener;
import common.support.model.BaseResponse;
import common.support.model.BindListResponse;
import common.support.model.LoginExtInfo;
import common.support.model.response.BindAccountResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.util.HashMap;

public class AccountSettingPresenter extends BasePresenter<IAccountSettingView> {
    public void getBindList(){
        CQRequestTool.getBindList(BaseApp.getContext(), BindListResponse.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object response) {
                BindListResponse bindListResponse = (BindListResponse)response;
                // A null response body is treated like an empty result: the view gets null and
                // shows both types as unbound.
                if (bindListResponse != null) {
                    if (getView() != null) {
                        getView().OnGetBindsList(bindListResponse.data);
                    }
                } else {
                    if (getView() != null) {
                        getView().OnGetBindsList(null);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object response) {
                if (getView() != null) {
                    // On failure the view still receives null, so the labels revert to unbound,
                    // and the server message is toasted.
                    getView().OnGetBindsList(null);
                }
                ToastUtils.showToast(BaseApp.getContext(),msg);

            }

            @Override
            public HttpParams onParams(HttpParams params) {
                return params;
            }
        });
    }

    public void bindOtherLogin(int type, LoginExtInfo loginExtInfo,String continueCode ){
        CQRequestTool.bindOtherLogin(BaseApp.getContext(), BindAccountResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                params.put("openType",type);
                params.put("extInfo",loginExtInfo);
                // continueCode is sent only when non-empty; the screen passes "6003" after the
                // user confirms a 6003 failure.
                if (!TextUtils.isEmpty(continueCode)) {
                    params.put("continueCode",continueCode);
                }
                return params;
            }

            @Override
            public void onSuccess(Object response) {
                getBindList();

                // For a type other than 2 or 3 the toast text stays an empty string.
                String toastmessage = "";
                if (type == 2) {
                    toastmessage = "绑定成功，后续可直接用微信登录~";
                } else if (type == 3) {
                    toastmessage = "绑定成功，后续可直接用QQ登录~";
                }
                ToastUtils.showToast(BaseApp.getContext(), toastmessage);
            }

            @Override
            public void onFail(int code, String msg, Object response) {
                // 6003 is handed to the view with the original type and login info so it can
                // resend; every other code is only toasted.
                if (code == 6003) {
                    if (getView() != null) {
                        getView().OnBindFailed(code,msg,type, loginExtInfo);
                    }
                }else {
                    ToastUtils.showToast(BaseApp.getContext(), msg);
                }
            }
        });
    }

    public void unBindOtherLogin(int type, String openid){

        CQRequestTool.unBindOtherLogin(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {

            @Override
            public HashMap<String, Object> onParams(HashMap params) {
                params.put("openType",type);
                params.put("openId",openid);
                return params;
            }

            @Override
            public void onSuccess(Object response) {
                // Both outcomes reload the list so the labels match the server whether or not the
                // unbind went through.
                getBindList();
            }

            @Override
            public void onFail(int code, String msg, Object response) {
                getBindList();
                ToastUtils.showToast(BaseApp.getContext(), msg);
            }
        });

    }

    public void logout( ){
        // Local user data is cleared before doVisiter, so the session is gone even if that call
        // fails.
        UserUtils.clearUserData();
        NetUtils.doVisiter(BaseApp.getContext(), new LoginListener() {
            @Override
            public void onLoginSuccess() {
                ToastUtils.showToast(BaseApp.getContext(),"退出成功" );
                if (getView() != null) {
                    getView().OnLogout();
                }
            }

            @Override
            public void onLoginFail(int code, String msg) {
                // The view is closed on failure too; only success shows the toast.
                if (getView() != null) {
                    getView().OnLogout();
                }
            }

        });
    }
}
