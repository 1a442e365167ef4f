package common.support.model.event;

/**
 * Asks the transparent activity to open the installed app with this package name. The same event
 * as common.support.model.OpenAppEvent, under the package where the keyboard and the transparent
 * activity look for it.
 */
public class OpenAppEvent extends common.support.model.OpenAppEvent {

    public OpenAppEvent(String packageName) {
        super(packageName);
    }
}
