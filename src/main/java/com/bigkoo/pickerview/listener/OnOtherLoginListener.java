package com.bigkoo.pickerview.listener;

import common.support.model.LoginExtInfo;

/**
 * The result of a third-party sign-in (BindUtil.otherLogin): the account's open id, union id,
 * nickname, avatar and sex. A project type, kept in the package its callers import.
 */
public interface OnOtherLoginListener {
    void onComplete(LoginExtInfo loginExtInfo);
}
