package com.norvarel.qukan.lib.account.model;

import android.text.TextUtils;

/**
 * The signed-in user of the account library, stored as JSON. EMPTY stands for no user.
 */
public class UserModel {
    public static final UserModel EMPTY = new UserModel();

    private String memberId;
    private String token;

    public String getMemberIdOrZero() {
        return TextUtils.isEmpty(memberId) ? "0" : memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
