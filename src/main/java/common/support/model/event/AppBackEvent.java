package common.support.model.event;

/**
 * Posted when the app goes to the background.
 */
public class AppBackEvent {
}
