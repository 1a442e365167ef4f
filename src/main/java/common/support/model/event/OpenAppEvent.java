/*
 * Event object carrying one package name in a public field set by its constructor.
 */
package common.support.model.event;

public class OpenAppEvent {
    public String packageName;
    public OpenAppEvent(String packageName) {
        this.packageName=packageName;
    }
}
