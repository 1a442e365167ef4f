package common.support.helper;

/**
 * Outcome of a login (visitor, mobile or third-party).
 */
public interface LoginListener {

    void onLoginSuccess();

    void onLoginFail(int code, String msg);
}
