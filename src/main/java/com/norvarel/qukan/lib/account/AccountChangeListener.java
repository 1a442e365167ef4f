package com.norvarel.qukan.lib.account;

/**
 * Hears the user log in and out.
 */
public interface AccountChangeListener {
    void onAccountLogin();

    void onAccountLogout();
}
