package common.support.model.event;

/**
 * Asks the transparent activity to open the installed app with this package name.
 */
public class OpenAppEvent {
    public String packageName;

    public OpenAppEvent(String packageName) {
        this.packageName = packageName;
    }
}
