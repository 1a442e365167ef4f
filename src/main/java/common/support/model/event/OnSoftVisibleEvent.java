package common.support.model.event;

/**
 * Posted when the keyboard's input view is shown or hidden; pop-ups over the keyboard close on it.
 */
public class OnSoftVisibleEvent {
    public boolean isShow;

    public OnSoftVisibleEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
