package common.support.model.event;

/**
 * Asks the app to open this URL (from the keyboard's toolbar or expression panel).
 */
public class OpenUrlEvent {
    public String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
