package com.norvarel.qukan.lib.account;

import android.content.Context;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.lib.account.model.UserModel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * The account library: the signed-in user kept on the device, and the account calls to the server
 * (login, bind, logout, user info, password). Every method takes a Context first.
 */
public interface IAccountModule {
    void registerStateChangeCallback(Context context, AccountChangeListener listener);

    void invalidateUser(Context context);

    UserModel getUser(Context context);

    String getMemberIdOrZero(Context context);

    void setUser(Context context, UserModel user);

    Completable logout(Context context);

    Completable updateUser(Context context, String key, String value);

    Single<String> updateUserNew(Context context, String key, String value);

    void updateUserInDB(Context context, String key, String value);

    Completable modifyPwd(Context context, String smsCaptcha, String phoneNumber, String password);

    Completable findPwd(Context context, String mobile, String smsCaptcha, String password);

    Single<UserModel> loginTel(Context context, List<NameValueUtils.NameValuePair> data);

    Single<UserModel> loginStrict(Context context, List<NameValueUtils.NameValuePair> data);

    Single<UserModel> bindUniq(Context context, int type, List<NameValueUtils.NameValuePair> data);

    Single<UserModel> loginAccount(Context context, List<NameValueUtils.NameValuePair> data);
}
