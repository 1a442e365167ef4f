/*
 * Login screen callbacks, where onLoginFailed's type tells which login method failed.
 */
package com.account.presenter;

import common.support.base.IBaseView;

public interface ILoginView extends IBaseView {
    void onGetCodeSuccess();

    void onLoginSuccess();

    void onLoginFailed(int type , int code,String msg);
}
