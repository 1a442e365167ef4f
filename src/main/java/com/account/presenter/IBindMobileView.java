/*
 * Callbacks a bind-mobile screen receives from its presenter for SMS code, binding and login
 * results.
 */
package com.account.presenter;

import common.support.base.IBaseView;

public interface IBindMobileView extends IBaseView {
    void onGetCodeSuccess();

    void onBindSuccess();

    void onBindFailed(int code ,String msg);

    void onLoginSuccess();

    void onLoginFailed(int code ,String msg);
}
