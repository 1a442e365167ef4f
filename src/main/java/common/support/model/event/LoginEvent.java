/*
 * Event holding one boolean, fixed by the constructor and exposed only through isLoginOk.
 */
package common.support.model.event;

public class LoginEvent {

    private boolean isLoginOk;

    public LoginEvent(boolean isLoginOk) {
        this.isLoginOk = isLoginOk;
    }

    public boolean isLoginOk() {
        return isLoginOk;
    }
}
