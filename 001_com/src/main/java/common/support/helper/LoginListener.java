package common.support.helper;

/**
 * Result of a login (visitor login in NetUtils.doVisiter, phone or third-party login). code and
 * msg come from the server response, or 0 and an empty message when the server gave none.
 */
public interface LoginListener {
    void onLoginSuccess();

    void onLoginFail(int code, String msg);
}
